package com.elvevan.android.push_lite.repo.push.remote.model

/**
 * Answer to a registration: the device address, or the error that kept the server from giving one.
 */
data class RegistrationResponse(
    val deviceAddress: DeviceAddress?,
    val serviceError: String?,
    val systemError: SystemError?
)
