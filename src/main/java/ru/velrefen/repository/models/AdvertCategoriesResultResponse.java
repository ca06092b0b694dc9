/*
 * Wraps a list of category responses so it can pass through a Parcel. The list is written with
 * writeTypedList and rebuilt with createTypedArrayList using AdvertCategoryResponse.CREATOR, so
 * each element is flattened and restored by its own parcel code.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdvertCategoriesResultResponse implements Parcelable {
    private List<AdvertCategoryResponse> results;

    protected AdvertCategoriesResultResponse(Parcel in) {
        results = in.createTypedArrayList(AdvertCategoryResponse.CREATOR);
    }

    public static final Creator<AdvertCategoriesResultResponse> CREATOR =
            new Creator<AdvertCategoriesResultResponse>() {
                @Override
                public AdvertCategoriesResultResponse createFromParcel(Parcel in) {
                    return new AdvertCategoriesResultResponse(in);
                }

                @Override
                public AdvertCategoriesResultResponse[] newArray(int size) {
                    return new AdvertCategoriesResultResponse[size];
                }
            };

    /**
     * Returns the stored list itself, so changes made by callers show up in this object.
     */
    public List<AdvertCategoryResponse> getResults() {
        return results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(results);
    }
}
