package com.elvevan.android.push_lite.exception

/**
 * The push server could not be reached or its answer could not be read.
 */
class PushServerInteractionException(message: String?, cause: Throwable?) : Exception(message, cause)
