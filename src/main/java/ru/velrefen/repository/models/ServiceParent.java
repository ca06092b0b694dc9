/*
 * Stores a parent service as a Realm object keyed by id, which can also travel through a Parcel as
 * the id followed by the name.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ServiceParent extends RealmObject implements Parcelable {

    @PrimaryKey
    private long id;
    private String name;

    /**
     * Realm needs this public no-argument constructor to create its managed instances.
     */
    public ServiceParent() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the long id first, then the name
     * string.
     */
    protected ServiceParent(final Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ServiceParent> CREATOR = new Creator<ServiceParent>() {
        @Override
        public ServiceParent createFromParcel(final Parcel in) {
            return new ServiceParent(in);
        }

        @Override
        public ServiceParent[] newArray(final int size) {
            return new ServiceParent[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }
}
