/*
 * Describes a building: living and common area; counts of flats, parking places, lifts, entrances
 * and floors; project and cadastral numbers; and two date strings. Each nullable number goes into
 * the Parcel as a presence byte, followed by the value only when one exists, so reading and
 * writing must walk the fields in the same order. The area getters return text with at most two
 * decimals and a square-metre suffix. The date getters parse the stored strings through
 * DatesHelper and format them again.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

import ru.velrefen.helpers.DatesHelper;

public class AdditionalHouseInfo implements Parcelable {

    /**
     * The numeric fields are boxed so that an absent value stays null through parceling and does
     * not become zero.
     */
    private Double livingSpace;
    private Double commonSpace;
    private Integer flatsCount;
    private Integer parkingPlacesCount;
    private Integer liftsCount;
    private Integer entrancesCount;
    private Integer floorsCount;
    private String projectedNumber;
    private String cadastralNumber;
    private String dateOfConstruction;
    private String commissioning;

    /**
     * Private, so in this class instances are built only through CREATOR.
     */
    private AdditionalHouseInfo(Parcel in) {
        // Byte 0 means null and no value follows, while any other byte means a double follows.
        // Skipping the read on 0 keeps every later field aligned.
        if (in.readByte() == 0) {
            livingSpace = null;
        } else {
            livingSpace = in.readDouble();
        }
        if (in.readByte() == 0) {
            commonSpace = null;
        } else {
            commonSpace = in.readDouble();
        }
        if (in.readByte() == 0) {
            flatsCount = null;
        } else {
            flatsCount = in.readInt();
        }
        if (in.readByte() == 0) {
            parkingPlacesCount = null;
        } else {
            parkingPlacesCount = in.readInt();
        }
        if (in.readByte() == 0) {
            liftsCount = null;
        } else {
            liftsCount = in.readInt();
        }
        if (in.readByte() == 0) {
            entrancesCount = null;
        } else {
            entrancesCount = in.readInt();
        }
        if (in.readByte() == 0) {
            floorsCount = null;
        } else {
            floorsCount = in.readInt();
        }
        // The strings are read directly, because readString and writeString carry null themselves.
        projectedNumber = in.readString();
        cadastralNumber = in.readString();
        dateOfConstruction = in.readString();
        commissioning = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for null, or 1 followed by the value: a livingSpace of 54.3 writes byte 1 and
        // then the double, while null writes only byte 0.
        if (livingSpace == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(livingSpace);
        }
        if (commonSpace == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(commonSpace);
        }
        if (flatsCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(flatsCount);
        }
        if (parkingPlacesCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parkingPlacesCount);
        }
        if (liftsCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(liftsCount);
        }
        if (entrancesCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(entrancesCount);
        }
        if (floorsCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(floorsCount);
        }
        dest.writeString(projectedNumber);
        dest.writeString(cadastralNumber);
        dest.writeString(dateOfConstruction);
        dest.writeString(commissioning);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdditionalHouseInfo> CREATOR = new Creator<AdditionalHouseInfo>() {
        @Override
        public AdditionalHouseInfo createFromParcel(Parcel in) {
            return new AdditionalHouseInfo(in);
        }

        @Override
        public AdditionalHouseInfo[] newArray(int size) {
            return new AdditionalHouseInfo[size];
        }
    };

    public Double getLivingSpace() {
        return livingSpace;
    }

    public Double getCommonSpace() {
        return commonSpace;
    }

    /**
     * The pattern 0.## keeps at most two fraction digits and drops trailing zeros, so 54.30 gives
     * "54.3 м²", 54.0 gives "54 м²" and 54.256 gives "54.26 м²". The decimal separator follows the
     * default locale. A null livingSpace makes format throw IllegalArgumentException, which is
     * caught and turned into "".
     */
    public String getFormattedLivingSpace() {
        try {
            return String.format("%s м²",
                    new DecimalFormat("0.##").format(livingSpace));

        } catch (IllegalArgumentException ex) {
            return "";
        }
    }

    /**
     * Follows the same rules as getFormattedLivingSpace, including "" for a null value.
     */
    public String getFormattedCommonSpace() {
        try {
            return String.format("%s м²",
                    new DecimalFormat("0.##").format(commonSpace));

        } catch (IllegalArgumentException ex) {
            return "";
        }
    }

    public Integer getFlatsCount() {
        return flatsCount;
    }

    public Integer getParkingPlacesCount() {
        return parkingPlacesCount;
    }

    public Integer getLiftsCount() {
        return liftsCount;
    }

    public Integer getEntrancesCount() {
        return entrancesCount;
    }

    public Integer getFloorsCount() {
        return floorsCount;
    }

    public String getProjectedNumber() {
        return projectedNumber;
    }

    public String getCadastralNumber() {
        return cadastralNumber;
    }

    public String getDateOfConstruction() {
        // Returns a reformatted value rather than the raw string, so the result depends on how
        // DatesHelper parses and formats it.
        return DatesHelper.getFormattedDate(DatesHelper.convertToDateWithTimezone(dateOfConstruction));
    }

    public String getCommissioning() {
        // Formatted the same way as getDateOfConstruction.
        return DatesHelper.getFormattedDate(DatesHelper.convertToDateWithTimezone(commissioning));
    }
}
