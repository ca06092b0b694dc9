package com.elvevan.android.push_lite.notification.action

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.elvevan.android.push_lite.extentions.toModInt
import com.elvevan.android.push_lite.notification.entity.NotificationAction
import kotlin.random.Random

/**
 * Consumer of click action on push notification.
 */
class LiteNotificationClickConsumer(
        private val context: Context
) : NotificationClickConsumer {

    /**
     * Click on push notification action.
     * @param messageId - id of pushNotification
     * @param action - action value
     * @param actionTitle - actionTitle
     */
    override fun clickOnAction(messageId: String, action: String, actionTitle: String) {
        // Opens the app's launch activity with the action set on it, then dismisses the
        // notification.
        val intent = generateActionIntent(NotificationAction(action, actionTitle))
        PendingIntent.getActivity(context, Random.nextInt(0, Int.MAX_VALUE), intent, PendingIntent.FLAG_IMMUTABLE).send()
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification id is derived from the numeric messageId; a non-numeric id throws
        // NumberFormatException before cancel runs.
        notificationManager.cancel(messageId.toLong().toModInt())
    }

    /**
     * Click on push notification
     * @param messageId - id of pushNotification
     * @param deepLink - deepLink from pushNotification
     */
    override fun clickOnPush(messageId: String, deepLink: String?) {
        val intent = generateIntent()
        // The deepLink is attached only when the app has a launch intent; without one, a null
        // intent goes into PendingIntent.
        if (deepLink != null && intent != null) {
            intent.putExtra("deeplink", deepLink)
        }
        PendingIntent.getActivity(context, Random.nextInt(0, Int.MAX_VALUE), intent, PendingIntent.FLAG_IMMUTABLE).send()
    }

    private fun generateIntent(): Intent? {
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
    }

    /**
     * Returns null when the package has no launch activity, and then nothing is set on it.
     */
    private fun generateActionIntent(action: NotificationAction): Intent? =
            generateIntent().apply {
                this?.action = action.action
                this?.putExtra(action.action, action.title)
            }
}
