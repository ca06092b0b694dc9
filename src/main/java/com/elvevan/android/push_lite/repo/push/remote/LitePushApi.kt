package com.elvevan.android.push_lite.repo.push.remote

import android.content.Context
import com.elvevan.android.push_lite.repo.push.remote.model.MessagesResponse
import com.elvevan.android.push_lite.repo.push.remote.model.RegistrationResponse

/**
 * Calls of the push server. All block and throw PushServerErrorException or
 * PushServerInteractionException on failure.
 */
interface LitePushApi {

    /**
     * Registers the device with its push token (a plain token or a JSON map of PNS name to token).
     */
    fun register(context: Context, pushToken: String): RegistrationResponse

    /**
     * Acknowledges one push by its id, server and PNS; pnsName may be null.
     */
    fun markPushAsReceived(serverMessageId: String, serverId: String, pnsName: String?)

    /**
     * Returns nothing: the call either returns or throws, with no report of which ids the server
     * took.
     */
    fun markMessagesAsReceived(messageIds: Set<String>)

    /**
     * @return the ids the server marked as read
     */
    fun markMessagesAsRead(messageIds: Set<String>): List<String>

    /**
     * One page of the messages the device has not had since [syncToken]; null when there is none.
     */
    fun getMessages(sessionKey: String?, syncToken: String?, serverId: String): MessagesResponse?

    /**
     * As [getMessages], with the server adding the messages for the device's location.
     */
    fun getMessagesWithEnrichment(
        sessionKey: String?,
        syncToken: String?,
        serverId: String,
        geoMessageId: String?,
        longitude: String?,
        latitude: String?
    ): MessagesResponse?
}
