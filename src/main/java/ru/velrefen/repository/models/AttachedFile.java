/*
 * Models a file attached to a public comment. It can be a local file picked by Uri, an already
 * uploaded file built from a HashAttachment, or one filled through setters. Getters fall back
 * along a chain: an empty url or previewUrl is replaced by an address formatted from the
 * repository endpoint and fileHash, and an empty name is replaced by fileName. isImage combines
 * the stored flag, a preview address and the file extension, while getHashUrl looks only at the
 * stored flag. The object is Parcelable so it can pass between Android components, and the parcel
 * carries a subset of the fields in a fixed order.
 */
package ru.velrefen.repository.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.LocalRepository;

public class AttachedFile implements Parcelable {

    /**
     * Each format string takes the endpoint first and then the file hash; the file variant also
     * appends the display name as a fileName query parameter.
     */
    public static final String URL_COMMENT_IMAGE = "%s/api/images/public_comments/%s";
    public static final String URL_COMMENT_IMAGE_ORIGIN = "%s/api/images/public_comments/origin_%s";
    public static final String URL_COMMENT_FILE = "%s/api/images/public_comments/%s?fileName=%s";
    private long id;
    private Uri uri;
    private String url;
    private String previewUrl;
    private String name;
    private int size;
    private boolean image;
    private String date;
    private String fileHash;
    private long requestId;
    private boolean isDynamicImage;
    private Long objectDynamicFieldId;
    private String fileName;
    private boolean uploaded = false;
    private boolean fromCache = false;
    private String value;

    public AttachedFile() {
    }

    /**
     * Marks the file as already uploaded and keeps the attachment's name as fileName, so getName
     * returns it while name is empty.
     */
    public AttachedFile(final HashAttachment attachment) {
        this.uploaded = true;
        this.url = attachment.getUrl();
        this.fileName = attachment.getName();
    }

    public AttachedFile(final Uri uri) {
        this.uri = uri;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; uri, fileHash and value are not
     * in the parcel and stay null here.
     */
    protected AttachedFile(Parcel in) {
        id = in.readLong();
        url = in.readString();
        previewUrl = in.readString();
        name = in.readString();
        size = in.readInt();
        image = in.readByte() != 0;
        date = in.readString();
        requestId = in.readLong();
        isDynamicImage = in.readByte() != 0;
        // A leading byte tells whether the nullable objectDynamicFieldId follows: 0 means null,
        // and anything else means a long comes next.
        if (in.readByte() == 0) {
            objectDynamicFieldId = null;
        } else {
            objectDynamicFieldId = in.readLong();
        }
        fileName = in.readString();
        uploaded = in.readByte() != 0;
        fromCache = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(previewUrl);
        dest.writeString(name);
        dest.writeInt(size);
        dest.writeByte((byte) (image ? 1 : 0));
        dest.writeString(date);
        dest.writeLong(requestId);
        dest.writeByte((byte) (isDynamicImage ? 1 : 0));
        if (objectDynamicFieldId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(objectDynamicFieldId);
        }
        dest.writeString(fileName);
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeByte((byte) (fromCache ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachedFile> CREATOR = new Creator<AttachedFile>() {
        @Override
        public AttachedFile createFromParcel(Parcel in) {
            return new AttachedFile(in);
        }

        @Override
        public AttachedFile[] newArray(int size) {
            return new AttachedFile[size];
        }
    };

    /**
     * True if any of three signals holds: the explicit flag, a non-empty preview address, or an
     * image extension on fileName.
     */
    public boolean isImage() {
        return image || !TextUtils.isEmpty(previewUrl) || isImage(fileName);
    }

    /**
     * Matches the end of the lowercased name, so "Photo.JPEG" becomes "photo.jpeg" and matches
     * "jpeg"; a null name gives false.
     */
    public boolean isImage(String fileName) {
        if (fileName == null) {
            return false;
        }

        final String[] IMAGE_EXTENSIONS = new String[]{"jpg", "png", "gif", "jpeg", "heic"};
        for (String extension: IMAGE_EXTENSIONS) {
            if (fileName.toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    /**
     * A null or empty url falls back to the hash address, so callers get a value even for files
     * known only by hash.
     */
    public String getUrl() {
        return TextUtils.isEmpty(url) ? getHashUrl() : url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Uses the same fallback as getUrl, but always with the preview image pattern, whatever the
     * file type.
     */
    public String getPreviewUrl() {
        return TextUtils.isEmpty(previewUrl) ? getImagePreviewHashUrl() : previewUrl;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? fileName : name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    /**
     * Decided by StringsHelper from the Uri, not from the image flag or the name, so it need not
     * be the opposite of isImage.
     */
    public boolean isFile() {
        return !StringsHelper.fileIsImage(uri);
    }

    public void setImage(final boolean image) {
        this.image = image;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(final Uri uri) {
        this.uri = uri;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public boolean isDynamicImage() {
        return isDynamicImage;
    }

    public void setDynamicImage(boolean dynamicImage) {
        isDynamicImage = dynamicImage;
    }

    public Long getObjectDynamicFieldId() {
        return objectDynamicFieldId;
    }

    public void setObjectDynamicFieldId(Long objectDynamicFieldId) {
        this.objectDynamicFieldId = objectDynamicFieldId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * Locale.US keeps the formatting independent of the device locale.
     */
    public String getImagePreviewHashUrl() {
        return String.format(Locale.US, URL_COMMENT_IMAGE, LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    /**
     * Chooses the pattern from the stored image flag only; with image false, hash h and name
     * "a.pdf" it yields the endpoint followed by "/api/images/public_comments/h?fileName=a.pdf".
     */
    public String getHashUrl() {
        return image ? getImageHashUrl() : getFileHashUrl();
    }

    public String getImageHashUrl() {
        return String.format(Locale.US, URL_COMMENT_IMAGE_ORIGIN, LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    public String getFileHashUrl() {
        return String.format(Locale.US, URL_COMMENT_FILE, LocalRepository.getInstance().getEndpoint(), fileHash, name);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
