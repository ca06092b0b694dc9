package com.elvevan.android.push_lite.extentions

/**
 * Folds a long id into the Int range, e.g. for notification ids.
 */
fun Long.toModInt(): Int = (this % Int.MAX_VALUE).toInt()
