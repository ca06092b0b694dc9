/*
 * Turns a raw push Bundle into a PushNotification: the mapper builds it, downloaded images become
 * its icons, and the result is posted to the main looper for the library event handler.
 */
package com.elvevan.android.push_lite.notification.dispatcher

import android.content.Context
import android.os.Bundle
import android.os.Handler

import com.elvevan.android.push_lite.event.SettingsManager
import com.elvevan.android.push_lite.network.ImageDownloader
import com.elvevan.android.push_lite.notification.entity.LARGE_IMAGE
import com.elvevan.android.push_lite.notification.entity.PushNotification
import com.elvevan.android.push_lite.notification.entity.SMALL_IMAGE
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper

/**
 * It builds entity [PushNotification] and passes it to the library event handler.
 */
internal class LiteNotificationDispatcher(
    private val context: Context,
    private val pushSettingsManager: SettingsManager,
    private val imageDownloader: ImageDownloader,
    private val mapper: NotificationMapper
) : NotificationDispatcher {

    override fun processRemoteMessage(bundle: Bundle) {
        // Folding starts from the mapped message and copies it once per image, so a later image of
        // the same type overwrites an earlier one; any type other than SMALL_IMAGE or LARGE_IMAGE
        // throws and nothing is delivered.
        val pushMessage = mapper.map(bundle).let { pushMessage ->
            imageDownloader.downloadImages(bundle).fold(pushMessage) { message, imageData ->
                when (imageData.type) {
                    SMALL_IMAGE -> message.copy(smallIcon = imageData.bitmap)
                    LARGE_IMAGE -> message.copy(largeIcon = imageData.bitmap)
                    else -> throw IllegalArgumentException("Unknown image type: ${imageData.type}")
                }
            }
        }
        // callback is delivered on the main thread
        Handler(context.mainLooper).post {
            // The handler is looked up when the posted task runs.
            pushSettingsManager.libEventHandler.onNewPushMessage(pushMessage)
        }
    }
}
