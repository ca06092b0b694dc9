/*
 * Stores an attachment record in Realm, keyed by id, with a file name, uuid, url and a nullable
 * byte size. index, sizeLoadingStarted and name are marked @Ignore, so Realm does not persist
 * them, but they are still carried through the parcel. Every persisted getter and setter goes
 * through a realmGet$/realmSet$ pair. A Realm proxy subclass can override that pair to read or
 * write the database for managed objects, while an unmanaged instance just uses the fields.
 * Display helpers build an icon id and a "name (extension. size)" label from the stored file name
 * and size.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_velrefen_repository_models_AttachmentRealmProxyInterface;

import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;

public class Attachment extends RealmObject implements Parcelable,
        ru_velrefen_repository_models_AttachmentRealmProxyInterface {

    @PrimaryKey
    private long id;
    private String fileName;
    private String uuid;
    private String url;
    private Integer size;
    @Ignore
    private int index;
    @Ignore
    private boolean sizeLoadingStarted;
    @Ignore
    private String name;

    /**
     * When this instance is a Realm proxy, its object context is injected before any field access.
     */
    public Attachment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Uses the setters so a proxy instance stores the values through its accessors; the read order
     * must mirror writeToParcel.
     */
    protected Attachment(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(in.readLong());
        setFileName(in.readString());
        setUuid(in.readString());
        setUrl(in.readString());
        // A presence byte comes before size: 0 restores null, and otherwise an int follows.
        if (in.readByte() == 0) {
            setSize(null);
        } else {
            setSize(in.readInt());
        }
        this.index = in.readInt();
        this.sizeLoadingStarted = in.readByte() != 0;
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getFileName());
        dest.writeString(getUuid());
        dest.writeString(getUrl());
        if (getSize() == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(getSize());
        }
        dest.writeInt(index);
        dest.writeByte((byte) (this.sizeLoadingStarted ? 1 : 0));
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Starts from the generic attachment icon; only the "pdf" extension switches it to the PDF
     * icon.
     */
    public int getIconId() {
        int iconId = R.drawable.ic_attachment_24dp;
        String extension = StringsHelper.INSTANCE.getExtension(getFileName());

        switch (extension) {
            case "pdf":
                iconId = R.drawable.ic_pdf_24dp;
                break;
        }
        return iconId;
    }

    /**
     * Adds a suffix in parentheses when there is an extension or a size text. With base B,
     * extension E and size S it gives "B (E. S)", with only E "B (E)", with only S "B (S)", and
     * with neither just B.
     */
    public String getFullFilename() {
        String fullFileName = StringsHelper.getFilenameWithoutExtension(getFileName());
        String extension = StringsHelper.INSTANCE.getExtension(getFileName());
        String size = getSizeStr();

        if (!TextUtils.isEmpty(extension) || !TextUtils.isEmpty(size)) {
            fullFileName += " (";
            if (!TextUtils.isEmpty(extension)) {
                fullFileName += extension;
                if (!TextUtils.isEmpty(size)) {
                    fullFileName += ". " + size;
                }
            } else if (!TextUtils.isEmpty(size)) {
                fullFileName += size;
            }
            fullFileName +=  ")";
        }
        return fullFileName;
    }

    /**
     * Returns an empty string for a null or zero size. Otherwise it gives megabytes with one
     * decimal plus the localized unit: 1572864 bytes gives "1.5 " followed by the unit string.
     * Locale.US keeps the dot as the separator.
     */
    public String getSizeStr() {
        String res = "";
        if (getSize() != null && getSize() != 0) {
            res = String.format(Locale.US, "%.1f %s",
                    getSizeInMB(),
                    App.getContext().getString(R.string.megabytes));
        }
        return res;
    }

    /**
     * Divides by 1048576, so 524288 bytes give 0.5. It unboxes getSize(), so the size must be
     * non-null, as getSizeStr checks first.
     */
    public float getSizeInMB() {
        return (float) getSize() / (1024 * 1024);
    }

    /**
     * Reads through realmGet$id rather than the field so that a managed proxy returns the stored
     * value.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(String uuid) {
        realmSet$uuid(uuid);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public Integer getSize() {
        return realmGet$size();
    }

    public void setSize(Integer size) {
        realmSet$size(size);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSizeLoadingStarted() {
        return sizeLoadingStarted;
    }

    public void setSizeLoadingStarted(boolean sizeLoadingStarted) {
        this.sizeLoadingStarted = sizeLoadingStarted;
    }

    /**
     * These plain field accessors serve unmanaged instances; a proxy subclass replaces them.
     */
    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$size(Integer size) {
        this.size = size;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
}
