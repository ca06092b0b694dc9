/*
 * Posts a PushNotification to the system tray: a NotificationCompat builder on the message's
 * channel is filled by the injected generator and shown under the message id.
 */
package com.elvevan.android.push_lite.notification.creator

import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.entity.PushNotification

class NewPushMessageNotifier(
    private val context: Context,
    private val notifyGenerator: NotificationGenerator
) {
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun notify(message: PushNotification) {
        val notificationBuilder = NotificationCompat.Builder(context, message.channelId)
        // Posting again with an id already shown replaces that notification.
        notificationManager.notify(
            message.id,
            notifyGenerator.generate(message, notificationBuilder)
        )
    }
}
