package com.elvevan.android.push_lite.notification.entity

/**
 * A button of a notification: the action sent back on tap and its title.
 */
data class NotificationAction(
    val action: String,
    val title: String
)
