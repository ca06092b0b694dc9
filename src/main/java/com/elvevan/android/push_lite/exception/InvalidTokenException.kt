package com.elvevan.android.push_lite.exception

/**
 * The push token of a PNS is missing or not valid yet.
 */
class InvalidTokenException(message: String?) : Exception(message)
