/*
 * Holds one advert as a Parcelable model and turns its title and description into HTML fragments
 * for display. The text fields are stored raw. The HTML getters wrap them in spans or in a whole
 * page whose colours come from app colour resources, read through App.getContext(), so the
 * application context must be available when they run. The Parcel constructor and writeToParcel
 * must keep the same field order, including the nested Service, AdvertCategory and Button
 * parcelables. Equality uses only the id and the raw title.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.Objects;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class Advert implements Parcelable {

    private long id;
    private String title;
    private String preview;
    private String description;
    private boolean read = false;
    private boolean archived = false;
    private String postDate;
    private String firstImageHref;
    private Service service;
    private boolean commentsAvailable;
    private int commentsCount;

    private AdvertCategory category;
    private boolean pinned;
    private Button button;
    private boolean notificationsEnable;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Booleans travel as one
     * byte, and any nonzero byte reads as true. Nested objects are rebuilt with their own class
     * loaders.
     */
    protected Advert(Parcel in) {
        id = in.readLong();
        title = in.readString();
        preview = in.readString();
        description = in.readString();
        read = in.readByte() != 0;
        archived = in.readByte() != 0;
        postDate = in.readString();
        firstImageHref = in.readString();
        service = in.readParcelable(Service.class.getClassLoader());
        commentsAvailable = in.readByte() != 0;
        commentsCount = in.readInt();
        notificationsEnable = in.readByte() != 0;
        category = in.readParcelable(AdvertCategory.class.getClassLoader());
        pinned = in.readByte() != 0;
        button = in.readParcelable(Button.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild adverts from a Parcel; newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<Advert> CREATOR = new Parcelable.Creator<Advert>() {
        @Override
        public Advert createFromParcel(Parcel in) {
            return new Advert(in);
        }

        @Override
        public Advert[] newArray(int size) {
            return new Advert[size];
        }
    };

    public Advert() {
    }

    public String getHtmlDescription() {
        return getFormattedHtmlText(description);
    }

    public String getHtmlTitle() {
        return getFormattedHtmlText(title);
    }

    /**
     * Builds a whole HTML page around the text: the viewport meta tag, then the asset stylesheet
     * link, then an inline style block, then the body. Each colour is the resource ARGB int masked
     * with 0x00ffffff to drop alpha before hex formatting, so 0xFF336699 becomes 336699 and the
     * CSS gets #336699. The text is inserted unchanged, so it must already be HTML.
     */
    public String getFormattedHtmlText(String text) {
        final String stylesheetLink =
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/advert_description.css\" />";
        String editText = stylesheetLink + "<head><style type=\"text/css\">body{" + "color: #" +
                Integer.toHexString(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_basic) & 0x00ffffff) +
                "; word-break: break-word;}" +

                "a{color: #" +
                Integer.toHexString(ContextCompat.getColor(App.getContext(), R.color.on_bkg_link) & 0x00ffffff) +
                "}" +
                "</style></head>";
        // Prepended after the style block is built, so it ends up first in the page.
        final String metaTagView = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">";
        editText = metaTagView + editText;

        editText = editText + "<body>" + text + "</body>";
        return editText;
    }

    public long getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    /**
     * Returns the styled span from the private correctTitle(), not the plain title text.
     */
    public String getTitle() {
        return correctTitle();
    }

    /**
     * Same span as getTitle(), but coloured for text drawn over a photo.
     */
    public String getTitleWithImageBackground() {
        return "<span style=\"color:" +
                correctColor(App.getContext()
                        .getResources()
                        .getString(R.color.on_bkg_main_on_photo)) +
                "; font-size:16px\">" +
                title + "</span>";
    }

    private String correctTitle() {
        return "<span style=\"color:" +
                correctColor(App.getContext()
                        .getResources()
                        .getString(R.color.on_bkg_main_basic)) +
                "; font-size:16px\">" +
                title + "</span>";
    }

    /**
     * Cuts the title at the last occurrence of correctWords and appends an ellipsis inside the
     * styled span. With the title "Water outage on Main street" and "on", the match is at 13 and
     * the cut is at 15, giving "Water outage on...". An empty or missing correctWords keeps the
     * whole title plus the ellipsis.
     */
    public String correctTitle(String correctWords) {
        int position = title.lastIndexOf(correctWords);
        if (position == -1) {
            position = title.length();
        } else {
            // A match that starts with a space is cut before it; any other match is kept in full,
            // so " Main" also gives "Water outage on...".
            if (correctWords.indexOf(" ") != 0) {
                position += correctWords.length();
            }
        }
        String correctTitle = title.substring(0, position) + "...";
        return "<span style=\"color:" +
                correctColor(App.getContext()
                        .getResources()
                        .getString(R.color.on_bkg_main_basic)) +
                "; font-size:16px\">" +
                correctTitle + "</span>";
    }

    /**
     * Like getTitle(), but at 20px.
     */
    public String getBigSizeTitle() {
        return "<span style=\"color:" +
                correctColor(App.getContext()
                        .getResources()
                        .getString(R.color.on_bkg_main_basic)) +
                "; font-size:20px\">" +
                title + "</span>";
    }

    /**
     * Turns a nine-character #AARRGGBB string into #RRGGBB by deleting the two characters after #,
     * so #ff112233 becomes #112233. Strings of any other length pass through unchanged.
     */
    private String correctColor(String color) {
        StringBuilder colorBuilder = new StringBuilder(color);

        if (color.length() == 9) {
            colorBuilder.replace(1, 3, "");
        }
        return colorBuilder.toString();
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public boolean getPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(final boolean read) {
        this.read = read;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(final boolean archived) {
        this.archived = archived;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(final String postDate) {
        this.postDate = postDate;
    }

    /**
     * Parsing of the stored string is left to DatesHelper.convertToDateWithTimezone; postDate
     * itself keeps the raw string.
     */
    public Date getPostDateObject() {
        return DatesHelper.convertToDateWithTimezone(postDate);
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(final String preview) {
        this.preview = preview;
    }

    public String getFirstImageHref() {
        return firstImageHref;
    }

    public void setFirstImageHref(final String firstImageHref) {
        this.firstImageHref = firstImageHref;
    }

    public Service getService() {
        return service;
    }

    public boolean isCommentsAvailable() {
        return commentsAvailable;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public boolean isNotificationsEnable() {
        return notificationsEnable;
    }

    public void setNotificationsEnable(final boolean notificationsEnable) {
        this.notificationsEnable = notificationsEnable;
    }

    public AdvertCategory getCategory() {
        return category;
    }

    /**
     * Two adverts are equal when both id and title match. hashCode uses the same two fields, so
     * hash-based collections stay consistent.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Advert advert = (Advert) o;
        return id == advert.id &&
                Objects.equals(title, advert.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title);
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the contract with the Parcel constructor. A new field must be written
     * here and read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(preview);
        dest.writeString(description);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeByte((byte) (archived ? 1 : 0));
        dest.writeString(postDate);
        dest.writeString(firstImageHref);
        dest.writeParcelable(service, flags);
        dest.writeByte((byte) (commentsAvailable ? 1 : 0));
        dest.writeInt(commentsCount);
        dest.writeByte((byte) (notificationsEnable ? 1 : 0));
        dest.writeParcelable(category, flags);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeParcelable(button, flags);
    }
}
