/*
 * Holds a company's bank payment details as six strings and carries them between Android
 * components through a Parcel. Besides the empty constructor, the only code that fills the fields
 * is the Parcel constructor, which CREATOR calls, and the getters only read them back. The read
 * order in that constructor must match the write order in writeToParcel field for field, or the
 * values land in the wrong fields.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Реквизиты компании
 */
public class CompanyPaymentInfo implements Parcelable {

  private String bankName; // Банк
  private String ratedBillNumber; // Расчётный счёт
  private String correspondentBillNumber; // Корр. счёт
  private String bankBic; // БИК
  private String paymentReceiver; // Получатель
  private String itn; // ИНН

  public CompanyPaymentInfo() {
  }

  public String getBankName() {
    return bankName;
  }

  public String getRatedBillNumber() {
    return ratedBillNumber;
  }

  public String getCorrespondentBillNumber() {
    return correspondentBillNumber;
  }

  public String getBankBic() {
    return bankBic;
  }

  public String getPaymentReceiver() {
    return paymentReceiver;
  }

  public String getItn() {
    return itn;
  }

  /**
   * Reads the six strings in the order writeToParcel writes them: bank name, rated bill,
   * correspondent bill, BIC, receiver, ITN.
   */
  protected CompanyPaymentInfo(final Parcel in) {
    bankName = in.readString();
    ratedBillNumber = in.readString();
    correspondentBillNumber = in.readString();
    bankBic = in.readString();
    paymentReceiver = in.readString();
    itn = in.readString();
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    parcel.writeString(bankName);
    parcel.writeString(ratedBillNumber);
    parcel.writeString(correspondentBillNumber);
    parcel.writeString(bankBic);
    parcel.writeString(paymentReceiver);
    parcel.writeString(itn);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<CompanyPaymentInfo> CREATOR = new Creator<CompanyPaymentInfo>() {
    @Override
    public CompanyPaymentInfo createFromParcel(final Parcel in) {
      return new CompanyPaymentInfo(in);
    }

    @Override
    public CompanyPaymentInfo[] newArray(final int size) {
      return new CompanyPaymentInfo[size];
    }
  };
}
