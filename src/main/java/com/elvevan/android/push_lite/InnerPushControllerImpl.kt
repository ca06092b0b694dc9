/*
 * Implements the inner controller over the push repository and configuration that are injected at
 * construction. The device address is looked up in stored preferences on every read rather than
 * cached. A read mark is passed to MessageReadWorker after a null check and a log line.
 */
package com.elvevan.android.push_lite

import android.content.Context
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo

class InnerPushControllerImpl(
    private val context: Context,
    private val pushRepo: PushRepo,
    private val configuration: Configuration
) : IPushController {

    /**
     * Settable here, though the interface only reads it; it stays null until some holder of this
     * class assigns a provider.
     */
    override var locationProvider: LocationProvider? = null

    /**
     * Two null steps lead here: no stored record, or a record with no address, both yield null.
     */
    override val deviceAddress: String?
        get() = pushRepo.localPreferences.deviceAddress?.deviceAddress

    /**
     * A null id is ignored; otherwise the read mark is sent by MessageReadWorker.
     */
    override fun notifyMessageRead(messageId: String?) {
        if (messageId == null) {
            Logger.d("Empty messageId, can`t mark message as read")
            return
        }
        Logger.d("Mark message as read: messageId = $messageId, primaryServerId = ${configuration.primaryServerId}")
        MessageReadWorker.sendMessageRead(context, messageId)
    }
}
