package com.elvevan.android.push_lite.notification.dispatcher

import android.os.Bundle

/**
 * It processes incoming push message data
 */
interface NotificationDispatcher {
    /**
     * Called with the raw push data; implementations decide how it is mapped and delivered.
     */
    fun processRemoteMessage(bundle: Bundle)
}
