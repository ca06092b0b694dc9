/*
 * Stores a set of feature flags and two URLs as a Realm record keyed by id, and lets that record
 * cross Android component boundaries as a Parcelable. Each private field is read and changed only
 * through its own getter and setter pair. writeToParcel flattens the fields into ints and strings
 * in a fixed order, and Creator.createFromParcel reads them back in that same order straight into
 * the constructor, so the two sequences must be edited together. The nullable account-system flag
 * takes one or two ints depending on whether it is null, which shifts the position of every value
 * after it.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Realm needs to create instances; the class is open because Realm subclasses its model
 * classes.
 */
open class Properties(
        @PrimaryKey
        private var id: Int = 0,
        private var autoUtilitiesCheck: Boolean = false,
        private var isContactPersonActive: Boolean = false,
        private var velrefenHomeless: Boolean = false,
        private var isAddressesActive: Boolean = true,
        private var isRepairActive: Boolean = true,
        private var isOpenRequisiteActive: Boolean = true,
        private var isMetersActive: Boolean = true,
        private var isOpenRequisiteTerminalCorrect: Boolean = true,
        private var isFastTicketCreationUIEnable: Boolean = false,
        private var isMobileItemInfoUIenable: Boolean = false,
        private var isMeterValueTransferActive: Boolean = false,
        private var isAccountSystemIntegrationEnable: Boolean? = false,
        private var isAccountReceiptExternalEnable: Boolean = false,
        private var isNewsCommentNotificationClientEnable: Boolean = false,
        private var isTariffsEnabled: Boolean = false,
        private var mirCashbackUrl: String = "",
        private var bonusBeforePayServiceUrl: String? = null) : RealmObject(), Parcelable {

    fun getAutoUtilitiesCheck() : Boolean = autoUtilitiesCheck

    fun setAutoUtilitiesCheck(autoUtilitiesCheck: Boolean){
        this.autoUtilitiesCheck = autoUtilitiesCheck
    }

    fun isContactPersonActive() : Boolean = isContactPersonActive

    fun setContactPersonActive(isContactPersonActive: Boolean){
        this.isContactPersonActive = isContactPersonActive
    }

    fun getVelrefenHomeless() : Boolean = velrefenHomeless

    fun setVelrefenHomeless(velrefenHomeless: Boolean){
        this.velrefenHomeless = velrefenHomeless
    }

    fun isAddressesActive() : Boolean = isAddressesActive

    fun setAddressesActive(isAddressesActive: Boolean){
        this.isAddressesActive = isAddressesActive
    }

    fun isRepairActive() : Boolean = isRepairActive

    fun setRepairActive(isRepairActive: Boolean){
        this.isRepairActive = isRepairActive
    }

    fun isOpenRequisiteActive() : Boolean = isOpenRequisiteActive

    fun setOpenRequisiteActive(isOpenRequisiteActive: Boolean){
        this.isOpenRequisiteActive = isOpenRequisiteActive
    }

    fun isMetersActive() : Boolean = isMetersActive

    fun setMetersActive(isMetersActive: Boolean){
        this.isMetersActive = isMetersActive
    }

    fun isOpenRequisiteTerminalCorrect() : Boolean = isOpenRequisiteTerminalCorrect

    fun setOpenRequisiteTerminalCorrect(isOpenRequisiteTerminalCorrect: Boolean){
        this.isOpenRequisiteTerminalCorrect = isOpenRequisiteTerminalCorrect
    }

    fun isFastTicketCreationUIEnable() : Boolean = isFastTicketCreationUIEnable

    fun setFastTicketCreationUIEnable(isFastTicketCreationUIEnable: Boolean){
        this.isFastTicketCreationUIEnable = isFastTicketCreationUIEnable
    }

    fun isMobileItemInfoUIenable() : Boolean = isMobileItemInfoUIenable

    fun setMobileItemInfoUIenable(isMobileItemInfoUIenable: Boolean){
        this.isMobileItemInfoUIenable = isMobileItemInfoUIenable
    }

    fun isMeterValueTransferActive() : Boolean = isMeterValueTransferActive

    fun setMeterValueTransferActive(isMeterValueTransferActive: Boolean){
        this.isMeterValueTransferActive = isMeterValueTransferActive
    }

    /**
     * Callers get a three-state value and must treat null separately from false.
     */
    fun isAccountSystemIntegrationEnable() : Boolean? = isAccountSystemIntegrationEnable

    fun setAccountSystemIntegrationEnable(isAccountSystemIntegrationEnable: Boolean?){
        this.isAccountSystemIntegrationEnable = isAccountSystemIntegrationEnable
    }

    fun isAccountReceiptExternalEnable() : Boolean = isAccountReceiptExternalEnable

    fun setAccountReceiptExternalEnable(isAccountReceiptExternalEnable: Boolean){
        this.isAccountReceiptExternalEnable = isAccountReceiptExternalEnable
    }

    fun isNewsCommentNotificationClientEnable() : Boolean = isNewsCommentNotificationClientEnable

    fun setNewsCommentNotificationClientEnable(isNewsCommentNotificationClientEnable: Boolean){
        this.isNewsCommentNotificationClientEnable = isNewsCommentNotificationClientEnable
    }

    fun isTariffsEnabled() : Boolean = isTariffsEnabled

    fun setTariffsEnabled(isTariffsEnabled: Boolean){
        this.isTariffsEnabled = isTariffsEnabled
    }

    fun getMirCashbackUrl(): String = mirCashbackUrl

    fun setMirCashbackUrl(mirCashbackUrl: String) {
        this.mirCashbackUrl = mirCashbackUrl
    }

    fun getBonusBeforePayServiceUrl(): String? = bonusBeforePayServiceUrl

    fun setBonusBeforePayServiceUrl(bonusBeforePayServiceUrl: String?){
        this.bonusBeforePayServiceUrl = bonusBeforePayServiceUrl
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 ints. For example, id 5 with only autoUtilitiesCheck true
     * starts the parcel as 5, 1, 0, 0, 1, 1, 1, 1, 1, because the address, repair, open requisite,
     * meters and terminal flags default to true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if(autoUtilitiesCheck) 1 else 0)
        parcel.writeInt(if(isContactPersonActive) 1 else 0)
        parcel.writeInt(if(velrefenHomeless) 1 else 0)
        parcel.writeInt(if(isAddressesActive) 1 else 0)
        parcel.writeInt(if(isRepairActive) 1 else 0)
        parcel.writeInt(if(isOpenRequisiteActive) 1 else 0)
        parcel.writeInt(if(isMetersActive) 1 else 0)
        parcel.writeInt(if(isOpenRequisiteTerminalCorrect) 1 else 0)
        parcel.writeInt(if(isFastTicketCreationUIEnable) 1 else 0)
        parcel.writeInt(if(isMobileItemInfoUIenable) 1 else 0)
        parcel.writeInt(if(isMeterValueTransferActive) 1 else 0)
        // Nullable flag: presence marker followed by the value
        val accountSystemIntegrationEnable = isAccountSystemIntegrationEnable
        // The marker makes the flag take a variable number of ints: true writes 1, 1, false writes
        // 1, 0, and null writes a single 0. The readers of the following flags depend on this
        // count being right.
        if (accountSystemIntegrationEnable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(accountSystemIntegrationEnable) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if(isAccountReceiptExternalEnable) 1 else 0)
        parcel.writeInt(if(isNewsCommentNotificationClientEnable) 1 else 0)
        parcel.writeInt(if(isTariffsEnabled) 1 else 0)
        // Both strings go last. writeString accepts null, so a null bonusBeforePayServiceUrl comes
        // back as null.
        parcel.writeString(mirCashbackUrl)
        parcel.writeString(bonusBeforePayServiceUrl)
    }

    /**
     * Declared as a nested class so the companion CREATOR field can hold an instance of it.
     */
    class Creator : Parcelable.Creator<Properties> {
        /**
         * Kotlin evaluates arguments left to right, so each readInt takes the next value in the
         * order writeToParcel wrote it, and any nonzero int counts as true. The nullable flag
         * reads its marker first and reads a second int only when the marker is nonzero.
         */
        override fun createFromParcel(parcel: Parcel) = Properties(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()
        )

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable contract
         * asks.
         */
        override fun newArray(size: Int) = arrayOfNulls<Properties>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Properties> = Creator()
    }
}
