/*
 * Holds one optional error code, which is null when none is given.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

data class SystemError(val errorCode: String? = null)
