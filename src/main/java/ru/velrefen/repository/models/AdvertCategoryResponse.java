/*
 * Pairs a category with a boxed news count. writeToParcel and the Parcel constructor handle only
 * the category field, using AdvertCategory's own parcel format.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertCategoryResponse implements Parcelable {
    private AdvertCategory category;
    /**
     * Boxed, so it may be null.
     */
    private Integer newsCount;

    protected AdvertCategoryResponse(Parcel in) {
        category = in.readParcelable(AdvertCategory.class.getClassLoader());
    }

    public static final Creator<AdvertCategoryResponse> CREATOR = new Creator<AdvertCategoryResponse>() {
        @Override
        public AdvertCategoryResponse createFromParcel(Parcel in) {
            return new AdvertCategoryResponse(in);
        }

        @Override
        public AdvertCategoryResponse[] newArray(int size) {
            return new AdvertCategoryResponse[size];
        }
    };

    public AdvertCategory getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(category, flags);
    }
}
