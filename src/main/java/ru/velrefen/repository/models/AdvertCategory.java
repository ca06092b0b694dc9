/*
 * Describes an advert category: its name, a visibility status, an optional message and attached
 * file, a sort order and a selection flag. A new category starts with FAKE_ID and visibility ALL
 * until setters or the Parcel fill them in. Identity rests on the id alone, so all categories
 * still carrying FAKE_ID compare equal.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertCategory implements Parcelable {
    private long id = FAKE_ID;
    private String name;
    /**
     * Stored as a string rather than the enum, so any value can be set; only isPrivate interprets
     * it.
     */
    private String visibility = AdvertCategory.VisibilityStatuses.ALL.name();
    private boolean showMessage;
    private String visibilityMessage;
    private AttachedFile file;
    private int order;
    private boolean selected;

    /**
     * Marks a category without a real id; categories built with the name constructor keep it until
     * setId is called.
     */
    public static final int FAKE_ID = -1;

    public AdvertCategory(final String name) {
        this.name = name;
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    protected AdvertCategory(Parcel in) {
        id = in.readLong();
        name = in.readString();
        visibility = in.readString();
        showMessage = in.readByte() != 0;
        visibilityMessage = in.readString();
        file = in.readParcelable(AttachedFile.class.getClassLoader());
        order = in.readInt();
        selected = in.readByte() != 0;
    }

    public static final Creator<AdvertCategory> CREATOR = new Creator<AdvertCategory>() {
        @Override
        public AdvertCategory createFromParcel(Parcel in) {
            return new AdvertCategory(in);
        }

        @Override
        public AdvertCategory[] newArray(int size) {
            return new AdvertCategory[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Case-insensitive, so VERIFIED_CLIENTS and verified_clients both count as private. Null or
     * any other status gives false.
     */
    public boolean isPrivate() {
        return VisibilityStatuses.VERIFIED_CLIENTS.name().equalsIgnoreCase(this.visibility);
    }

    public boolean isShowMessage() {
        return showMessage;
    }

    public String getVisibilityMessage() {
        return visibilityMessage;
    }

    public AttachedFile getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    public void setVisibilityMessage(String visibilityMessage) {
        this.visibilityMessage = visibilityMessage;
    }

    public void setFile(AttachedFile file) {
        this.file = file;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdvertCategory that = (AdvertCategory) o;
        return id == that.id;
    }

    /**
     * Consistent with equals: the result is 31 * 7 + (int) id, so FAKE_ID hashes to 216. The cast
     * keeps only the lower 32 bits of the id.
     */
    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + (int) id;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(visibility);
        dest.writeByte((byte) (showMessage ? 1 : 0));
        dest.writeString(visibilityMessage);
        dest.writeParcelable(file, flags);
        dest.writeInt(order);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Only the constant names matter here; they are compared against the visibility string.
     */
    private enum VisibilityStatuses {
        ALL,
        VERIFIED_CLIENTS,
        NOT_VERIFIED_CLIENTS,
        EMPLOYEES
    }
}
