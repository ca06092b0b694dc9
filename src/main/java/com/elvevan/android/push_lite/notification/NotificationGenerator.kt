/*
 * Turns a PushNotification into a posted-ready Notification by filling a supplied
 * NotificationCompat.Builder, and on Android O and later first registers the notification channel.
 * Each action button and the notification body get a broadcast PendingIntent to
 * ActionNotificationReceiver, tagged with an ActionType and the server message id. The payload's
 * images choose between a big-picture and a big-text expanded style. The sound URI built from the
 * payload feeds both the channel and the builder.
 */
package com.elvevan.android.push_lite.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver
import com.elvevan.android.push_lite.notification.action.ActionType
import com.elvevan.android.push_lite.notification.entity.PushNotification
import kotlin.random.Random

class NotificationGenerator(
            private val context: Context
) {

    companion object {
        const val EXTRA_ACTION = "action"
        /**
         * Milliseconds, used for both the LED on and off periods.
         */
        private const val DEFAULT_LIGHTS_DELAY = 1000
    }

    fun generate(
            pushNotification: PushNotification,
            notificationBuilder: NotificationCompat.Builder
    ): Notification {

        // The channel must exist before the notification is shown on O and later. If a channel
        // with this id already exists, the system keeps its sound, light and vibration settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(pushNotification)
        }

        notificationBuilder.setContentTitle(pushNotification.title)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentText(pushNotification.message)
                .setTicker(pushNotification.message)
                .setVibrate(pushNotification.vibration.toLongArray())
                .setLights(pushNotification.lights, DEFAULT_LIGHTS_DELAY, DEFAULT_LIGHTS_DELAY)

        val actionButtons = pushNotification.actions
                .map {
                    // The extra is keyed by the action value itself and holds the button title.
                    // The intent action is also set to that value, so intents for different
                    // buttons differ in their filter fields.
                    val intent = Intent(context, ActionNotificationReceiver::class.java)
                            .putExtra(EXTRA_ACTION, ActionType.BUTTON)
                            .putExtra("serverMessageId", pushNotification.messageId)
                            .putExtra(it.action, it.title)
                            .setAction(it.action)
                    // PendingIntents that match on intent filter fields and request code are
                    // reused with their old extras. A random request code in [0, Int.MAX_VALUE)
                    // makes that unlikely, so each button keeps its own message id and title.
                    val contentIntent = PendingIntent.getBroadcast(
                            context,
                            Random.nextInt(0, Int.MAX_VALUE),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                    )

                    NotificationCompat.Action.Builder(
                            android.R.drawable.ic_menu_send,
                            it.title,
                            contentIntent
                    )
                            .build()

                }

        for (it in actionButtons) {
            notificationBuilder.addAction(it)
        }

        val intent = Intent(context, ActionNotificationReceiver::class.java)
                .putExtra(EXTRA_ACTION, ActionType.DEEP_LINK)
                .putExtra("serverMessageId", pushNotification.messageId)
        // The deep link may be null, in which case the extra is stored as null.
        intent.putExtra("deeplink", pushNotification.deepLink)
        val contentIntent = PendingIntent.getBroadcast(
                context,
                Random.nextInt(0, Int.MAX_VALUE),
                intent,
                PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder.setContentIntent(contentIntent)
        if (pushNotification.largeIcon != null) {
            // With both images present, the small image is the collapsed large icon and the large
            // image is the big picture. With only the large image, it serves as both.
            // bigLargeIcon(null) hides the icon when expanded.
            notificationBuilder.setLargeIcon(pushNotification.smallIcon ?: pushNotification.largeIcon)
                    .setStyle(
                            NotificationCompat.BigPictureStyle()
                                    .bigPicture(pushNotification.largeIcon)
                                    .bigLargeIcon(null)
                                    .setBigContentTitle(pushNotification.bigTitle ?: pushNotification.title)
                                    .setSummaryText(pushNotification.bigMessage ?: pushNotification.message)

                    )
        } else {
            // Without a large image, only the small image, if any, is shown as the icon, and the
            // expanded view shows text.
            pushNotification.smallIcon?.also { notificationBuilder.setLargeIcon(it) }

            notificationBuilder.setStyle(
                    NotificationCompat.BigTextStyle()
                            .setBigContentTitle(pushNotification.bigTitle ?: pushNotification.title)
                            .bigText(pushNotification.bigMessage ?: pushNotification.message)
            )
        }

        // On O and later the channel importance takes precedence over this per-notification
        // priority.
        notificationBuilder.priority = pushNotification.priority
        notificationBuilder
                .setAutoCancel(true)
                .setSound(getSoundUri(pushNotification))
                .build()

        return notificationBuilder.build()
    }

    private fun getSoundUri(pushNotification: PushNotification): Uri {
        // Points to a raw resource of this app named by soundFileName. Nothing checks that the
        // resource exists.
        return Uri.parse("android.resource://${context.packageName}/raw/${pushNotification.soundFileName}")
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(pushNotification: PushNotification) {
        val notificationChannel = NotificationChannel(
                pushNotification.channelId,
                pushNotification.channelName,
                pushNotification.channelPriority
        )
        val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

        notificationChannel.enableLights(true)
        notificationChannel.lightColor = pushNotification.lights
        notificationChannel.enableVibration(true)
        // An empty vibration list leaves the channel's default pattern in place while vibration
        // stays enabled.
        pushNotification.vibration.toLongArray()
                .takeIf { it.isNotEmpty() }
                ?.also {
                    notificationChannel.vibrationPattern = it
                }
        notificationChannel.setSound(
                getSoundUri(pushNotification),
                audioAttributes
        )
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
