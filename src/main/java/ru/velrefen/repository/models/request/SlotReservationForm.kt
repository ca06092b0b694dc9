/*
 * Wraps one optional DateRequest so it can travel in a Parcel, using an int presence flag ahead of
 * the request's own parcel data.
 */
package ru.velrefen.repository.models.request

import android.os.Parcel
import android.os.Parcelable

import ru.velrefen.repository.models.DateRequest

open class SlotReservationForm(val slotReservationForm: DateRequest?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is 1 when a request follows and 0 when it is null; createFromParcel reads the
        // flag first, so this write order must stay in step with it.
        if (slotReservationForm != null) {
            parcel.writeInt(1)
            slotReservationForm.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<SlotReservationForm> {
        override fun createFromParcel(parcel: Parcel): SlotReservationForm {
            return SlotReservationForm(if (parcel.readInt() != 0) DateRequest.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<SlotReservationForm?> {
            return arrayOfNulls(size)
        }

    }
}
