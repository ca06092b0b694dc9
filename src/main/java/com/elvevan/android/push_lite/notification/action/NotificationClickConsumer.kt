package com.elvevan.android.push_lite.notification.action

/**
 * Handles taps on notifications drawn by the library.
 */
interface NotificationClickConsumer {

    /**
     * actionTitle is empty, not null, when the tap intent lacks it.
     */
    fun clickOnAction(messageId: String, action: String, actionTitle: String)

    fun clickOnPush(messageId: String, deepLink: String?)
}
