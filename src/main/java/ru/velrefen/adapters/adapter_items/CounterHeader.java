/*
 * Parcelable list item that wraps a CounterComplexInfo so it can travel in a Bundle or Intent.
 * CREATOR rebuilds it through the protected constructor, which reads back the one field that
 * writeToParcel wrote.
 */
package ru.velrefen.adapters.adapter_items;

import android.os.Parcel;
import android.os.Parcelable;

public class CounterHeader implements Parcelable {

    public static final Creator<CounterHeader> CREATOR = new Creator<CounterHeader>() {
        @Override
        public CounterHeader createFromParcel(Parcel in) {
            return new CounterHeader(in);
        }

        @Override
        public CounterHeader[] newArray(int size) {
            return new CounterHeader[size];
        }
    };

    private CounterComplexInfo counterComplexInfo;

    public CounterHeader(CounterComplexInfo counterComplexInfo) {
        this.counterComplexInfo = counterComplexInfo;
    }

    public CounterComplexInfo getCounterComplexInfo() {
        return counterComplexInfo;
    }

    protected CounterHeader(Parcel in) {
        // Uses CounterComplexInfo's class loader so the nested parcelable can be recreated.
        counterComplexInfo = in.readParcelable(CounterComplexInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null value is written as null and read back as null.
        dest.writeParcelable(counterComplexInfo, flags);
    }

    @Override
    public int describeContents() {
        // Zero means the content holds no file descriptors.
        return 0;
    }
}
