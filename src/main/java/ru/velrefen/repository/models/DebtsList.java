/*
 * Wraps a list of AccountPaymentStatus so the whole list can pass as one Parcelable. Elements are
 * written with writeTypedList and rebuilt with AccountPaymentStatus.CREATOR, so each element goes
 * through its own writeToParcel.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DebtsList implements Parcelable {

  private List<AccountPaymentStatus> debtsList;

  public DebtsList(final List<AccountPaymentStatus> debtsList) {
    this.debtsList = debtsList;
  }

  protected DebtsList(final Parcel in) {
    debtsList = in.createTypedArrayList(AccountPaymentStatus.CREATOR);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // A null list is written as a length of -1 and read back as null, not as an empty list.
    dest.writeTypedList(debtsList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<DebtsList> CREATOR = new Creator<DebtsList>() {
    @Override
    public DebtsList createFromParcel(final Parcel in) {
      return new DebtsList(in);
    }

    @Override
    public DebtsList[] newArray(final int size) {
      return new DebtsList[size];
    }
  };

  public List<AccountPaymentStatus> getDebtsList() {
    return debtsList;
  }
}
