/*
 * Holds a house's name, contact details, description, extra info, documents and photos, and passes
 * them between Android components as a Parcelable. It builds a description preview cut at 500
 * characters, with an ellipsis added when the text was cut. The only constructor reads from a
 * parcel.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseInfo implements Parcelable {

    private static final int SHORT_DESCRIPTION_LENGTH = 500;

    private String name;
    private String description;
    private String phone;
    private String url;
    private String email;
    private AdditionalHouseInfo additionalInfo;
    private List<Document> documents;
    private List<AttachedFile> photos;

    /**
     * Field order must match writeToParcel exactly, including the two typed lists, which are
     * rebuilt with their element types' creators.
     */
    protected HouseInfo(final Parcel in) {
        name = in.readString();
        description = in.readString();
        phone = in.readString();
        url = in.readString();
        email = in.readString();
        additionalInfo = in.readParcelable(AdditionalHouseInfo.class.getClassLoader());
        documents = in.createTypedArrayList(Document.CREATOR);
        photos = in.createTypedArrayList(AttachedFile.CREATOR);
    }

    public static final Creator<HouseInfo> CREATOR = new Creator<HouseInfo>() {
        @Override
        public HouseInfo createFromParcel(final Parcel in) {
            return new HouseInfo(in);
        }

        @Override
        public HouseInfo[] newArray(final int size) {
            return new HouseInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A null description gives an empty string; text longer than the limit is cut to its first 500
     * characters.
     */
    private String getShortDescription() {
        if (description == null) {
            return "";
        }
        return isDescriptionLong() ? description.substring(0, SHORT_DESCRIPTION_LENGTH) : description;
    }

    /**
     * For a 600-character description this returns the first 500 characters plus three dots; text
     * of 500 characters or fewer comes back unchanged.
     */
    public String getFormattedShortDescription() {
        String shortDesc = getShortDescription();
        return isDescriptionLong() ? shortDesc + "..." : shortDesc;
    }

    /**
     * True only above 500 characters, so a description of exactly 500 is not cut.
     */
    public boolean isDescriptionLong() {
        return description != null && description.length() > SHORT_DESCRIPTION_LENGTH;
    }

    public String getUrl() {
        return url;
    }

    public String getEmail() {
        return email;
    }

    public AdditionalHouseInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public List<AttachedFile> getPhotos() {
        return photos;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(phone);
        dest.writeString(url);
        dest.writeString(email);
        dest.writeParcelable(additionalInfo, flags);
        dest.writeTypedList(documents);
        dest.writeTypedList(photos);
    }
}
