package com.elvevan.android.push_lite.exception

/**
 * The push server answered with an error.
 */
class PushServerErrorException(val errorMessage: String?) : Exception(errorMessage)
