package com.elvevan.android.push_lite.repo.push

import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi

/**
 * The push server and the data kept on the device.
 */
class PushRepo(
    val remoteApi: LitePushApi,
    val localPreferences: PreferenceStore
)
