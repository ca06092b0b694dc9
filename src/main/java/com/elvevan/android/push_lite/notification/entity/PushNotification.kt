/*
 * Immutable content and display settings of one push message as handed to the host app; every
 * field but id and messageId has a default, and icons are filled in later by copy.
 */
package com.elvevan.android.push_lite.notification.entity

import android.graphics.Bitmap

/**
 * Class whose instance will be sent to the host app.
 * It contains the message content and its display settings.
 */
data class PushNotification(
    val id: Int,
    val messageId: String,
    val title: String? = null,
    val bigTitle: String? = null,
    val message: String? = null,
    val bigMessage: String? = null,
    val smallIcon: Bitmap? = null,
    val largeIcon: Bitmap? = null,
    val lights: Int = 0,
    val soundFileName: String? = null,
    val vibration: List<Long> = emptyList(),
    val setWhen: Long = System.currentTimeMillis(),
    val deepLink: String? = null,
    val actions: List<NotificationAction> = emptyList(),
    val priority: Int = DEFAULT_PRIORITY,
    val channelId: String = DEFAULT_CHANNEL_NAME,
    val channelName: String = DEFAULT_CHANNEL_NAME,
    val channelPriority: Int = DEFAULT_CHANNEL_PRIORITY,
    val customParams: Map<String, String> = mutableMapOf(),
) {
    companion object {
        /**
         * Serves as both the default channelId and the default channelName; it is public, unlike
         * the two priority defaults.
         */
        const val DEFAULT_CHANNEL_NAME = "Default channel"
        private const val DEFAULT_CHANNEL_PRIORITY = 4
        private const val DEFAULT_PRIORITY = 1
    }
}
