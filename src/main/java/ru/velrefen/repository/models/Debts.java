/*
 * Two debt counters for a personal account, meters and bills, sent between components as a Parcel.
 * The only constructor reads from a Parcel, so that constructor and writeToParcel must both keep
 * meters first and bills second.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Данные о задолженности лицевого счета
 */
public class Debts implements Parcelable {

  private int meters;
  private int bills;

  protected Debts(final Parcel in) {
    meters = in.readInt();
    bills = in.readInt();
  }

  public int getMeters() {
    return meters;
  }

  public int getBills() {
    return bills;
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    parcel.writeInt(meters);
    parcel.writeInt(bills);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Debts> CREATOR = new Creator<Debts>() {
    @Override
    public Debts createFromParcel(final Parcel in) {
      return new Debts(in);
    }

    @Override
    public Debts[] newArray(final int size) {
      return new Debts[size];
    }
  };
}
