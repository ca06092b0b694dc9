/*
 * Models one comment on an advert, with its author and last editor, removal details and attached
 * files, and turns its creation time into a short relative label. Dates are kept as the strings
 * they arrive in. getCreationDate parses them through DatesHelper and reads string resources from
 * App.getContext(). The copy constructor makes an independent attachment list, and the Parcel
 * round trip carries the id, dates, text, removal state and files in a fixed order.
 */
package ru.velrefen.repository.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class AdvertComment implements Parcelable {
    private long id;
    private String text;
    private String creationDate;
    private String editingDate;
    private String removedDate;
    private boolean removed;
    private String removeReason;
    private Author author;
    private Author lastEditor;
    /**
     * Starts empty, so addAttachment works without an earlier setAttachments call.
     */
    private List<AttachedFile> files = new ArrayList<>();

    public static final Creator<AdvertComment> CREATOR = new Creator<AdvertComment>() {
        @Override
        public AdvertComment createFromParcel(final Parcel in) {
            return new AdvertComment(in);
        }

        @Override
        public AdvertComment[] newArray(final int size) {
            return new AdvertComment[size];
        }
    };

    public AdvertComment() {
    }

    /**
     * Reads in the order writeToParcel writes. The attachments come back as a new ArrayList built
     * with AttachedFile.CREATOR.
     */
    private AdvertComment(final Parcel in) {
        id = in.readLong();
        creationDate = in.readString();
        editingDate = in.readString();
        removedDate = in.readString();
        text = in.readString();
        removed = in.readByte() != 0;
        removeReason = in.readString();
        files = in.createTypedArrayList(AttachedFile.CREATOR);
    }

    public AdvertComment(final AdvertComment commentsEntity) {
        id = commentsEntity.id;
        creationDate = commentsEntity.creationDate;
        editingDate = commentsEntity.editingDate;
        removedDate = commentsEntity.removedDate;
        text = commentsEntity.text;
        author = commentsEntity.author;
        lastEditor = commentsEntity.lastEditor;
        removed = commentsEntity.removed;
        removeReason = commentsEntity.removeReason;
        // A fresh list, so adding or removing attachments on the copy leaves the source untouched.
        // The AttachedFile objects, author and lastEditor are shared between the two comments, not
        // cloned.
        files = new ArrayList<>(commentsEntity.files);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(creationDate);
        dest.writeString(editingDate);
        dest.writeString(removedDate);
        dest.writeString(text);
        dest.writeByte((byte) (removed ? 1 : 0));
        dest.writeString(removeReason);
        dest.writeTypedList(files);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    /**
     * Returns a display label rather than the stored string. Under 60 seconds it gives just now,
     * and under 60 minutes it gives N minutes ago. After that it shows a time of day if
     * DatesHelper counts the date as today, a yesterday label when under 48 hours have passed, or
     * else a full date and time. A comment from 30 hours ago on the previous date gives days = 1
     * and the yesterday label.
     */
    public String getCreationDate() {
        final Date creationDateObject = DatesHelper.initDates(creationDate);

        final long now = System.currentTimeMillis();
        // Elapsed whole seconds. A creation time in the future gives a negative value and
        // therefore the just-now label.
        final long since = (now - creationDateObject.getTime()) / 1000;

        final long minutes = since / 60;
        final long hours = minutes / 60;
        final long days = hours / 24;

        final Context context = App.getContext();

        String resultText;

        if (since < 60) {
            resultText = context.getString(R.string.advert_comment_time_just_now);
        } else if (minutes < 60) {
            resultText = context.getString(R.string.advert_comment_time_mins_ago, minutes);
        } else {
            if (DatesHelper.isNowDay(creationDateObject)) {
                resultText = DatesHelper.getFormattedTime(creationDateObject);
            } else {
                if (days < 2) {
                    final String formattedTime = DatesHelper.getFormattedTime(creationDateObject);
                    resultText = context.getString(R.string.advert_comment_time_yesterday,
                            formattedTime);
                } else {
                    resultText = DatesHelper.getFormattedDateTime(creationDateObject);
                }
            }
        }
        return resultText;
    }

    public void setCreationDate(final String creationDate) {
        this.creationDate = creationDate;
    }

    public String getEditingDate() {
        return editingDate;
    }

    public void setEditingDate(final String editingDate) {
        this.editingDate = editingDate;
    }

    public String getRemovedDate() {
        return removedDate;
    }

    public void setRemovedDate(final String removedDate) {
        this.removedDate = removedDate;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(final Author author) {
        this.author = author;
    }

    public Author getLastEditor() {
        return lastEditor;
    }

    public void setLastEditor(final Author lastEditor) {
        this.lastEditor = lastEditor;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(final boolean removed) {
        this.removed = removed;
    }

    public String getRemoveReason() {
        return removeReason;
    }

    public void setRemoveReason(final String removeReason) {
        this.removeReason = removeReason;
    }

    public List<AttachedFile> getAttachments() {
        return files;
    }

    /**
     * Replaces the list reference, so later addAttachment calls modify the list passed in.
     */
    public void setAttachments(final List<AttachedFile> attachments) {
        this.files = attachments;
    }

    /**
     * Skips a file already in the list by AttachedFile.equals, so repeated adds keep a single
     * entry.
     */
    public void addAttachment(final AttachedFile file) {
        if (!files.contains(file)) {
            files.add(file);
        }
    }
}
