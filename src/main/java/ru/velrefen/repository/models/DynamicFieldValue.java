/*
 * A single string value of a dynamic field, kept as its own Realm object so that a field can hold
 * a list of them in a RealmList. It is parcelled as one string, and copy builds a new unmanaged
 * instance holding the same string.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class DynamicFieldValue extends RealmObject implements Parcelable {

  private String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Realm needs a public no-argument constructor to create instances.
   */
  public DynamicFieldValue() { }

  public DynamicFieldValue(String value) {
    this.value = value;
  }

  protected DynamicFieldValue(final Parcel in) {
    value = in.readString();
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<DynamicFieldValue> CREATOR = new Creator<DynamicFieldValue>() {
    @Override
    public DynamicFieldValue createFromParcel(final Parcel in) {
      return new DynamicFieldValue(in);
    }

    @Override
    public DynamicFieldValue[] newArray(final int size) {
      return new DynamicFieldValue[size];
    }
  };

  public DynamicFieldValue copy() {
    DynamicFieldValue dynamicFieldValueCopy = new DynamicFieldValue();
    dynamicFieldValueCopy.setValue(this.getValue());
    return dynamicFieldValueCopy;
  }
}
