/*
 * Contract for receiving a short push: its id, alert text and payload bundle.
 */
package com.elvevan.android.push_lite.notification.dispatcher.proxy

import android.content.Context
import android.os.Bundle

interface ProxyDispatcher {
    fun onShortPushReceived(
        context: Context,
        messageId: String?,
        alert: String?,
        bundle: Bundle
    )
}
