/*
 * Routes taps on library notifications to the injected NotificationClickConsumer: a button tap
 * goes to clickOnAction and a body tap goes to clickOnPush.
 */
package com.elvevan.android.push_lite.notification.action

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.NotificationGenerator
import javax.inject.Inject

/**
 * Receives the taps sent by the PendingIntents of NotificationGenerator.
 */
class ActionNotificationReceiver : BroadcastReceiver() {

    @Inject
    lateinit var notificationClickConsumer: NotificationClickConsumer

    override fun onReceive(context: Context, intent: Intent) {
        // The system creates receivers, so the lateinit field is filled here on every broadcast
        // before it is read.
        DaggerInjector.getOrCreatePushComponent(context).inject(this)

        val messageId = intent.getStringExtra("serverMessageId") ?: "0"
        when (intent.getSerializableExtra(NotificationGenerator.EXTRA_ACTION) as? ActionType) {
            ActionType.BUTTON -> {
                // A button intent carries its action as the Intent action and its title as a
                // string extra keyed by that same action. Without an action, the tap is dropped
                // silently.
                val action = intent.action ?: return
                notificationClickConsumer.clickOnAction(messageId, action, intent.getStringExtra(action) ?: "")
            }
            ActionType.DEEP_LINK -> notificationClickConsumer.clickOnPush(messageId, intent.getStringExtra("deeplink"))
            null -> Logger.d("Unknown notification action")
        }
    }
}
