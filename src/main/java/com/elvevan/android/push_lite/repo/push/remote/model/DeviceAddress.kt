package com.elvevan.android.push_lite.repo.push.remote.model

/**
 * Address the push server gave this device.
 */
data class DeviceAddress(val deviceAddress: String)
