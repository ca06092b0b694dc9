package com.elvevan.android.push_lite

/**
 * Inner controller of the library: device state and actions behind [PushController].
 */
interface IPushController {

    /**
     * Source of the device location sent with the enriched message sync; null sends no
     * coordinates.
     */
    val locationProvider: LocationProvider?

    /**
     * Address given to this device by the push server, null until registration succeeds.
     */
    val deviceAddress: String?

    fun notifyMessageRead(messageId: String?)
}
