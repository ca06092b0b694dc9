/*
 * A list of configuration items together with a summary status and a verified flag, parcelable for
 * passing between components. Only the summary and the flag are parceled, so the list is null on
 * an instance read from a parcel.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfigurationItemsList implements Parcelable {
  private SummaryAccountsStatus summary;

  private List<ConfigurationItem> configurationItems;

  private Boolean verified;

  protected ConfigurationItemsList(final Parcel in) {
    summary = in.readParcelable(SummaryAccountsStatus.class.getClassLoader());
    verified = in.readByte() != 0;
  }

  /**
   * A null flag counts as not verified.
   */
  public boolean isVerified() {
    return verified == null ? false : verified;
  }

  public SummaryAccountsStatus getSummary() {
    return summary;
  }

  public List<ConfigurationItem> getConfigurationItems() {
    return configurationItems;
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int i) {
    parcel.writeParcelable(summary, i);
    // Goes through isVerified, so a null flag is written as 0 and read back as false.
    parcel.writeByte((byte) (isVerified() ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ConfigurationItemsList> CREATOR = new Creator<ConfigurationItemsList>() {
    @Override
    public ConfigurationItemsList createFromParcel(final Parcel in) {
      return new ConfigurationItemsList(in);
    }

    @Override
    public ConfigurationItemsList[] newArray(final int size) {
      return new ConfigurationItemsList[size];
    }
  };

  public ConfigurationItemsList() {
  }
}
