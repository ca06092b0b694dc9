/*
 * Bundles one meter with a page of its readings and a flag that says whether more readings exist,
 * and passes them through a Parcel. The order on the parcel is meter, then the hasMore flag, then
 * the readings array.
 */
package ru.velrefen.repository.models.meters;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MeterData implements Parcelable {

    private Meter meter;
    private List<MeterValue> values;
    private boolean hasMore;

    public static final Creator<MeterData> CREATOR = new Creator<MeterData>() {
        @Override
        public MeterData createFromParcel(Parcel in) {
            return new MeterData(in);
        }

        @Override
        public MeterData[] newArray(int size) {
            return new MeterData[size];
        }
    };

    public MeterData() {

    }

    protected MeterData(Parcel in) {
        meter = in.readParcelable(Meter.class.getClassLoader());
        // The boolean travels as a byte, where any nonzero value means true.
        hasMore = in.readByte() != 0;
        // After unparcelling, values is never null and becomes an empty list when the parcel held
        // no array.
        values = new ArrayList<>();
        Parcelable[] temp = in.readParcelableArray(MeterValue.class.getClassLoader());
        if (temp != null)
            for (Parcelable mv : temp)
                values.add((MeterValue) mv);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(meter, flags);
        dest.writeByte((byte) (hasMore ? 1 : 0));
        // This dereferences values, so it must be set before the object is parcelled.
        dest.writeParcelableArray(values.toArray(new MeterValue[values.size()]), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Meter getMeter() {
        return meter;
    }

    public List<MeterValue> getValues() {
        return values;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
