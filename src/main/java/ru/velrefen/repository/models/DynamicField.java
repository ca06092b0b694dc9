/*
 * A form field with an id, a name, a type from the TYPE_ constants and a list of values, stored by
 * Realm and passed through Parcels. Its values are kept twice. values is a plain string list that
 * Realm ignores, while objectValues wraps each string in a DynamicFieldValue so Realm can store
 * it. processValues fills objectValues from values, copyValuesToArray fills values from
 * objectValues, and the other methods read one side or the other.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;

import java.util.ArrayList;

public class DynamicField extends RealmObject implements Parcelable {

  public static final String TYPE_TEXT = "TEXT";
  public static final String TYPE_DATE = "DATE";
  public static final String TYPE_TIME = "TIME";
  public static final String TYPE_DATETIME = "DATETIME";
  public static final String TYPE_SELECT_LIST = "SELECT_LIST";
  public static final String TYPE_NUMBER = "NUMBER";
  public static final String TYPE_CHECKBOX = "CHECKBOX";
  public static final String TYPE_FILE = "FILE";

  /**
   * This is an index, not a primary key, so several rows may share one id.
   */
  @Index
  private Long id;
  private String name;
  @Ignore
  private ArrayList<String> values;
  private String type;
  private RealmList<DynamicFieldValue> objectValues;

  /**
   * Makes a deep copy: the strings and every DynamicFieldValue go into new containers, so changing
   * the copy leaves this field untouched. A null entry in objectValues stays null in the copy, and
   * a null source list becomes an empty list.
   */
  public DynamicField copy() {
    DynamicField createDynamicField = new DynamicField();
    createDynamicField.setId(this.getId());
    createDynamicField.setName(this.getName());
    createDynamicField.setType(this.getType());
    ArrayList<String> valuesCopy = new ArrayList<>();
    if (this.getValues() != null) {
      for (int i = 0; i < this.getValues().size(); i++) {
        valuesCopy.add(this.getValues().get(i));
      }
    }
    createDynamicField.setValues(valuesCopy);
    RealmList<DynamicFieldValue> objectValuesCopy = new RealmList<>();
    if (this.getObjectValues() != null) {
      for (int i = 0; i < this.getObjectValues().size(); i++) {
        DynamicFieldValue dynamicFieldValue = this.getObjectValues().get(i);
        if (dynamicFieldValue == null) {
          objectValuesCopy.add(null);
        } else {
          objectValuesCopy.add(dynamicFieldValue.copy());
        }
      }
    }
    createDynamicField.setObjectValues(objectValuesCopy);
    return createDynamicField;
  }

  /**
   * Copies only the id; name, type and both value lists stay null.
   */
  public DynamicField copyForCreation() {
    DynamicField dynamicField = new DynamicField();
    dynamicField.setId(this.getId());
    return dynamicField;
  }

  /**
   * Makes an exact, case-sensitive match against the eight TYPE_ constants, so null or any other
   * spelling is invalid.
   */
  public boolean isTypeValid() {
    return getType() != null && (getType().equals(TYPE_TEXT)
        || getType().equals(TYPE_DATE)
        || getType().equals(TYPE_TIME)
        || getType().equals(TYPE_SELECT_LIST)
        || getType().equals(TYPE_NUMBER)
        || getType().equals(TYPE_CHECKBOX)
        || getType().equals(TYPE_FILE)
        || getType().equals(TYPE_DATETIME)
    );
  }

  /**
   * Always replaces objectValues with a new list, empty when values is null. For values ["a", "b"]
   * it gives two DynamicFieldValue entries holding "a" and "b".
   */
  public void processValues() {
    RealmList<DynamicFieldValue> list = new RealmList<>();
    if (values != null) {
      for (int i = 0; i < values.size(); i++) {
        list.add(new DynamicFieldValue(values.get(i)));
      }
    }
    objectValues = list;
  }

  /**
   * Unlike processValues, this leaves values unchanged when objectValues is null.
   */
  public void copyValuesToArray() {
    if (objectValues != null) {
      ArrayList<String> valuesToArray = new ArrayList<>();
      for (int i = 0; i < objectValues.size(); i++) {
        valuesToArray.add(objectValues.get(i).getValue());
      }
      values = valuesToArray;
    }
  }

  public RealmList<DynamicFieldValue> getObjectValues() {
    return objectValues;
  }

  public void setObjectValues(final RealmList<DynamicFieldValue> objectValues) {
    this.objectValues = objectValues;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public ArrayList<String> getValues() {
    return values;
  }

  public void setValues(final ArrayList<String> values) {
    this.values = values;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public DynamicField() {
  }

  /**
   * Returns a new list on each call, empty when objectValues is null. The strings come from
   * objectValues, not from values.
   */
  public ArrayList<CharSequence> getValuesForSelect() {
    ArrayList<CharSequence> arrayList = new ArrayList<>();
    if (objectValues != null) {
      for (int i = 0; i < objectValues.size(); i++) {
        arrayList.add(objectValues.get(i).getValue());
      }
    }
    return arrayList;
  }

  /**
   * Reads in writeToParcel order: id, name, values, type, objectValues. Afterwards objectValues is
   * non-null even when the parcel held a null list.
   */
  protected DynamicField(final Parcel in) {
    id = in.readLong();
    name = in.readString();
    values = in.createStringArrayList();
    type = in.readString();
    objectValues = new RealmList<>();
    ArrayList<DynamicFieldValue> list = in.createTypedArrayList(DynamicFieldValue.CREATOR);
    if (list != null) {
      objectValues.addAll(list);
    }
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // id is a Long that is unboxed here, so it must be set before writing.
    dest.writeLong(id);
    dest.writeString(name);
    dest.writeStringList(values);
    dest.writeString(type);
    dest.writeTypedList(objectValues);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<DynamicField> CREATOR = new Creator<DynamicField>() {
    @Override
    public DynamicField createFromParcel(final Parcel in) {
      return new DynamicField(in);
    }

    @Override
    public DynamicField[] newArray(final int size) {
      return new DynamicField[size];
    }
  };
}
