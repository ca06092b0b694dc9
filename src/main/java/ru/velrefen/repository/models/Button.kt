/*
 * Parcels a text and url pair as two strings and offers helpers that detect or strip a trailing
 * "мир" in the text.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class Button(val text: String, val url: String) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * Compares only the text after the last space, ignoring case, so "Кэшбэк Мир" gives true; text
     * with no space is compared whole.
     */
    fun containWordMirForCashback() =
        text.substringAfterLast(" ").equals("мир", ignoreCase = true)

    /**
     * For "Кэшбэк Мир" this returns "кэшбэк " with the trailing space kept; text without "мир"
     * comes back whole but lowercased.
     */
    fun getTextWithoutWordMir() =
        text.toLowerCase(Locale("ru")).substringBeforeLast("мир")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Button> {
        override fun createFromParcel(parcel: Parcel): Button {
            return Button(parcel)
        }

        override fun newArray(size: Int): Array<Button?> {
            return arrayOfNulls(size)
        }
    }
}
