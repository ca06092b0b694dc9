package com.elvevan.android.push_lite.event

import android.content.Context

import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier
import com.elvevan.android.push_lite.notification.entity.PushNotification

/**
 *
 * Default implementation of lib`s [SettingsManager.getLibEventHandler]
 *
 * You can provide your implementation of this class that will make custom actions on event.
 *
 */

open class EventHandler(context: Context) {

    /**
     * Creates a notification
     */
    open fun onNewPushMessage(message: PushNotification) {
        messageNotifier.notify(message)
    }

    /**
     * Resolved during construction, so the push component is created or reused as soon as a
     * handler is built.
     */
    private val messageNotifier: NewPushMessageNotifier =
        DaggerInjector.getOrCreatePushComponent(context).newPushMessageNotifier()
}
