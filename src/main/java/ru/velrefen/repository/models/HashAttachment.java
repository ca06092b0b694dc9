/*
 * Describes a stored file by its hash, name, size and position in a comment, and builds links from
 * URL templates that take the server endpoint and the hash. The url and originUrl templates start
 * as the comment-image ones and are switched as a pair by setCommentUrl or setReceiptUrl, while
 * initDynamicFieldOriginUrl changes only originUrl. initAttachment turns the current origin link
 * into an Attachment, so the template must be chosen first. Both templates are parcelled, but
 * absoluteUrl and the built attachment are not.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.LocalRepository;

public class HashAttachment implements Parcelable {

    private Long id;
    private Long commentId;
    private String fileHash;
    private String name;
    private boolean image;
    private Integer commentPosition;
    private Integer size;

    /**
     * Each template has two %s slots, filled in order with the endpoint and the file hash.
     */
    private static final String URL_DYNAMIC_FILE = "%s/api/images/ticket_dynamic_fields/%s";
    private static final String URL_DYNAMIC_IMAGE = "%s/api/images/ticket_dynamic_fields/%s";
    private static final String URL_COMMENT_IMAGE = "%s/api/images/public_comments/%s";
    private static final String URL_COMMENT_IMAGE_ORIGIN = "%s/api/images/public_comments/origin_%s";
    private static final String URL_RECEIPT_PDF = "%s/api/images/receipts/%s";
    private static final String URL_RECEIPT_PDF_ORIGIN = "%s/api/images/receipts/%s";


    /**
     * Preview template; it keeps the comment-image form until a setter picks another.
     */
    private String url = URL_COMMENT_IMAGE;
    private String originUrl = URL_COMMENT_IMAGE_ORIGIN;

    /**
     * Kept only through its accessors; getPreviewUrl and getOriginUrl do not use it, and it is not
     * parcelled.
     */
    private String absoluteUrl;

    /**
     * Built by initAttachment and null until then.
     */
    private Attachment attachment;

    public HashAttachment() {

    }

    /**
     * Reads in the exact order writeToParcel writes; boxed fields that were null when written come
     * back as 0, not null.
     */
    private HashAttachment(Parcel in) {
        id = in.readLong();
        commentId = in.readLong();
        fileHash = in.readString();
        name = in.readString();
        image = in.readByte() != 0;
        commentPosition = in.readInt();
        size = in.readInt();
        url = in.readString();
        originUrl = in.readString();
    }

    public static final Creator<HashAttachment> CREATOR = new Creator<HashAttachment>() {
        @Override
        public HashAttachment createFromParcel(Parcel in) {
            return new HashAttachment(in);
        }

        @Override
        public HashAttachment[] newArray(int size) {
            return new HashAttachment[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setCommentUrl() {
        setOriginUrl(URL_COMMENT_IMAGE_ORIGIN);
        setUrl(URL_COMMENT_IMAGE);
    }

    void setReceiptUrl() {
        setOriginUrl(URL_RECEIPT_PDF_ORIGIN);
        setUrl(URL_RECEIPT_PDF);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public Integer getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(Integer commentPosition) {
        this.commentPosition = commentPosition;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getPreviewUrl() {
        // Returns null when no hash is set; otherwise it fills the preview template, e.g. with
        // endpoint E and hash h the comment form gives E/api/images/public_comments/h.
        return fileHash == null ? null : String.format(Locale.US, url, LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    public String getOriginUrl() {
        // Works like the preview link but uses the origin template; for comment images this puts
        // the origin_ prefix before the hash.
        return fileHash == null ? null : String.format(Locale.US, originUrl, LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    public String getSizeStr() {
        // A null or zero size gives an empty string.
        if (size == null || size == 0) return "";
        // For example, 1572864 bytes is 1.5 megabytes and prints as 1.5 followed by the localized
        // unit word.
        return String.format(Locale.US, "%.1f %s", getSizeInMB(), App.getContext().getString(R.string.megabytes));
    }

    /**
     * Picks the origin template from the image flag, so setImage must run first; url is left
     * unchanged.
     */
    void initDynamicFieldOriginUrl() {
        if (image) {
            setOriginUrl(URL_DYNAMIC_IMAGE);
        } else {
            setOriginUrl(URL_DYNAMIC_FILE);
        }
    }

    /**
     * Calls getOriginUrl at this moment, so the hash and origin template must already be set; a
     * null fieldName falls back to the file name as the display name.
     */
    void initAttachment(String fieldName) {
        Attachment attachment = new Attachment();
        attachment.setFileName(getName());
        attachment.setUrl(getOriginUrl());
        attachment.setName(fieldName == null ? getName() : fieldName);
        this.attachment = attachment;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    private float getSizeInMB() {
        // Divides by 1048576 (binary megabytes); size must not be null, which getSizeStr checks
        // before calling.
        return ((float)size) / (1024 * 1024);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null ids, positions and sizes are written as 0 because a parcel has no null for
        // primitive values.
        parcel.writeLong(id == null ? 0 : id);
        parcel.writeLong(commentId == null ? 0 : commentId);
        parcel.writeString(fileHash);
        parcel.writeString(name);
        parcel.writeByte((byte) (image ? 1 : 0));
        parcel.writeInt(commentPosition == null ? 0 : commentPosition);
        parcel.writeInt(size == null ? 0 : size);
        parcel.writeString(url);
        parcel.writeString(originUrl);
    }

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public void setAbsoluteUrl(String absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
    }
}
