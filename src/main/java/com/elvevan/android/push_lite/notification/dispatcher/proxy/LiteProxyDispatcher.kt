/*
 * Receives short push messages and forwards each payload bundle to the injected dispatcher; the
 * context, message id and alert arguments are not used.
 */
package com.elvevan.android.push_lite.notification.dispatcher.proxy

import android.content.Context
import android.os.Bundle

import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher

import javax.inject.Inject

class LiteProxyDispatcher(context: Context) : ProxyDispatcher {

    @Inject
    lateinit var notificationDispatcher: NotificationDispatcher

    override fun onShortPushReceived(
        context: Context,
        messageId: String?,
        alert: String?,
        bundle: Bundle
    ) {
        notificationDispatcher.processRemoteMessage(bundle)
    }

    /**
     * Injection runs in the constructor, so notificationDispatcher is set before any call that
     * reads it.
     */
    init {
        DaggerInjector.getOrCreatePushComponent(context)
            .inject(this)
    }
}
