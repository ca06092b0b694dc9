/*
 * A group of configuration items stored by Realm: one basic item, owner and operation lists, and a
 * verified flag. Only the basic item and the verified flag go through a Parcel, so an instance
 * built from a parcel has both lists null.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ConfigurationItems extends RealmObject implements Parcelable {
  private ConfigurationItem basicConfigurationItem;

  private RealmList<ConfigurationItem> ownerConfigurationItems;

  private RealmList<ConfigurationItem> operationConfigurationItems;

  private Boolean verified;

  protected ConfigurationItems(final Parcel in) {
    basicConfigurationItem = in.readParcelable(ConfigurationItem.class.getClassLoader());
    verified = in.readByte() != 0;
  }

  public ConfigurationItem getBasicConfigurationItem() {
    return basicConfigurationItem;
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int i) {
    parcel.writeParcelable(basicConfigurationItem, i);
    // Unboxes verified, so it must be non-null when the object is written. The reading side always
    // gets true or false back, never null.
    parcel.writeByte((byte) (verified ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ConfigurationItems> CREATOR = new Creator<ConfigurationItems>() {
    @Override
    public ConfigurationItems createFromParcel(final Parcel in) {
      return new ConfigurationItems(in);
    }

    @Override
    public ConfigurationItems[] newArray(final int size) {
      return new ConfigurationItems[size];
    }
  };

  public ConfigurationItems() {
  }
}
