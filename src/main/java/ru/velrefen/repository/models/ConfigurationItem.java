/*
 * A personal account or premises entry that Realm stores under the primary key id. It is also
 * passed through Parcels and shown in drop-down lists through NamedDropDownType. Only id, name,
 * nameForClient, description, available and address are persisted, while the @Ignore fields live
 * only in memory and in parcels. Equality and hash depend on id alone, so two instances with the
 * same id match in collections whatever their other fields hold.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.meters.MeterIndicationDates;

/**
 * Лицевой счет/помещение
 */
public class ConfigurationItem extends RealmObject implements Parcelable, NamedDropDownType {

  /**
   * isOwner compares this with relationType ignoring case, so "owner" also counts.
   */
  public static final String RELATION_TYPE_OWNER = "OWNER";

  @PrimaryKey
  private long id;
  private String name; // Адресс помещения или название УК
  private String nameForClient; // Адресс помещения или название УК без лицевого счета для client
  private String description; // Описание кода помещения или адрес компании
  private Boolean available; // Показ разрешен
  private Address address;
  @Ignore
  private PersonalAccount personalAccount;
  @Ignore
  private MeterIndicationDates meterIndicationDates;
  @Ignore
  private String relationType;
  @Ignore
  private boolean ableSendMetersEmail;
  @Ignore
  private int metersWithoutValuesCount;
  @Ignore
  private boolean isAutoVerificationEnable; // Автоматическая верификация лицевого счета
  @Ignore
  private boolean isPersonalAccountExist; // Наличие лицевого счета

  // default value false
  @Ignore
  private boolean selected;

  /**
   * Reads fields in the order writeToParcel writes them, so a new field must be written and read
   * at the same position. isAutoVerificationEnable and isPersonalAccountExist are not in the
   * parcel, so they come back false.
   */
  protected ConfigurationItem(final Parcel in) {
    this.id = in.readLong();
    this.name = in.readString();
    this.nameForClient = in.readString();
    this.description = in.readString();
    // 0 - null, 1 - true, other - false
    byte availableVal = in.readByte();
    // Example: byte 0 gives null, 1 gives true and 2 gives false.
    this.available = availableVal == 0x00 ? null : availableVal == 0x01;
    this.address = in.readParcelable(Address.class.getClassLoader());
    this.personalAccount = in.readParcelable(PersonalAccount.class.getClassLoader());
    this.meterIndicationDates = in.readParcelable(MeterIndicationDates.class.getClassLoader());
    this.relationType = in.readString();
    this.ableSendMetersEmail = in.readByte() != 0;
    this.metersWithoutValuesCount = in.readInt();
    this.selected = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeLong(id);
    dest.writeString(name);
    dest.writeString(nameForClient);
    dest.writeString(description);
    // Packs the three-state Boolean into one byte: null as 0, true as 1 and false as 2, matching
    // the decoding in the Parcel constructor.
    dest.writeByte((byte) (available == null ? 0x00 : available ? 0x01 : 0x02));
    dest.writeParcelable(address, flags);
    dest.writeParcelable(personalAccount, flags);
    dest.writeParcelable(meterIndicationDates, flags);
    dest.writeString(relationType);
    dest.writeByte((byte) (ableSendMetersEmail ? 1 : 0));
    dest.writeInt(metersWithoutValuesCount);
    dest.writeByte((byte) (selected ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ConfigurationItem> CREATOR = new Creator<ConfigurationItem>() {
    @Override
    public ConfigurationItem createFromParcel(final Parcel in) {
      return new ConfigurationItem(in);
    }

    @Override
    public ConfigurationItem[] newArray(final int size) {
      return new ConfigurationItem[size];
    }
  };

  public ConfigurationItem() {
  }

  public ConfigurationItem(final long id) {
    this.id = id;
  }

  /**
   * Treats a missing value as false, so callers never unbox null.
   */
  public boolean getAvailable() {
    return available != null && available;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public Address getAddress() {
    return address;
  }

  public void setAddress(final Address address) {
    this.address = address;
  }

  public PersonalAccount getPersonalAccount() {
    return personalAccount;
  }

  public void setPersonalAccount(final PersonalAccount personalAccount) {
    this.personalAccount = personalAccount;
  }

  public MeterIndicationDates getMeterIndicationDates() {
    return meterIndicationDates;
  }

  public void setMeterIndicationDates(final MeterIndicationDates meterIndicationDates) {
    this.meterIndicationDates = meterIndicationDates;
  }

  public boolean isOwner() {
    return RELATION_TYPE_OWNER.equalsIgnoreCase(relationType);
  }

  public String getRelationType() {
    return relationType;
  }

  public boolean isAbleSendMetersEmail() {
    return ableSendMetersEmail;
  }

  public int getMetersWithoutValuesCount() {
    return metersWithoutValuesCount;
  }

  public boolean isAutoVerificationEnable() {
    return isAutoVerificationEnable;
  }

  public boolean isPersonalAccountExist() {
    return isPersonalAccountExist;
  }

  @Override
  public boolean equals(final Object obj) {
    // Matches on id only, and any instance of a subclass with the same id is also equal.
    return obj instanceof ConfigurationItem && id == (((ConfigurationItem) obj).getId());
  }

  @Override
  public int hashCode() {
    // Built from id alone to stay consistent with equals. For id 5 the result is 3 * 53 + 5 = 164.
    // The long is cast to int, so ids that differ only in the upper 32 bits share a hash.
    int hash = 53;
    hash = 3 * hash + (int)id;
    return hash;
  }

  @Override
  public String getLabel() {
    return name;
  }

  @Override
  public String getSubLabel() {
    // The label is the name, and the sub-label is the address location with the city removed by
    // StringsHelper. This needs address to be set.
    return StringsHelper.getAddressWithoutCity(address.getLocation());
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(final boolean selected) {
    this.selected = selected;
  }

  public String getNameForClient() {
    return nameForClient;
  }

  public String getDescription() {
    return description;
  }
}
