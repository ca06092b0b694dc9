/*
 * Persists the library's state in one private SharedPreferences file. It keeps the device address,
 * push token, library version, a sync token per server, and several id sets that keep a message
 * from being shown or reported twice. Scalar values are read and written straight through. The
 * sets are read as copies and grown by a synchronized read-add-write in addToSet. Writes use
 * apply(), so they reach memory at once and disk later.
 */
package com.elvevan.android.push_lite.repo.push.local

import android.content.Context
import android.content.SharedPreferences
import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress

/**
 * The library's data on the device, in its own SharedPreferences file.
 */
class PreferenceStore(context: Context) {

    companion object {
        const val PREFERENCES_NAME = "com.pushserver.android.PreferencesStore"

        private const val KEY_DEVICE_ADDRESS = "deviceAddress"
        private const val KEY_LOCAL_PUSH_TOKEN = "localPushToken"
        private const val KEY_LIB_VERSION = "libVersion"
        /**
         * Ends with a dot because the server id is appended: for server id main the key is
         * syncToken.main, so each server has its own token.
         */
        private const val KEY_SYNC_TOKEN = "syncToken."
        private const val KEY_RECEIVED_MESSAGE_IDS = "receivedMessageIds"
        private const val KEY_UNREAD_MESSAGE_IDS = "unreadMessageIds"
        private const val KEY_RECEIVED_PUSH_IDS = "receivedPushIds"
        private const val KEY_TECHNICAL_PUSH_IDS = "technicalPushIds"
        private const val KEY_SESSION_KEYS = "sessionKeys"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Stored as its raw string. A missing entry reads as null, and setting null removes the key,
     * as putString with null does.
     */
    var deviceAddress: DeviceAddress?
        get() = preferences.getString(KEY_DEVICE_ADDRESS, null)?.let { DeviceAddress(it) }
        set(value) = preferences.edit().putString(KEY_DEVICE_ADDRESS, value?.deviceAddress).apply()

    var localPushToken: String?
        get() = preferences.getString(KEY_LOCAL_PUSH_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_LOCAL_PUSH_TOKEN, value).apply()

    var libVersion: String?
        get() = preferences.getString(KEY_LIB_VERSION, null)
        set(value) = preferences.edit().putString(KEY_LIB_VERSION, value).apply()

    /**
     * Token to resume the message sync of a server from.
     */
    fun getSyncToken(serverId: String): String? = preferences.getString(KEY_SYNC_TOKEN + serverId, null)

    fun setSyncToken(syncToken: String, serverId: String) =
        preferences.edit().putString(KEY_SYNC_TOKEN + serverId, syncToken).apply()

    /**
     * Ids of received messages not yet acknowledged to the server. Each is also kept as had, so its
     * own push, when it comes later, is not shown again.
     */
    val receivedMessageIds: Set<String>
        get() = getSet(KEY_RECEIVED_MESSAGE_IDS)

    /**
     * Adds to both sets so an id received through the message sync is also found by
     * isPushReceived, and a later push with that id is not handled as new.
     */
    fun addReceivedMessageIds(messageIds: Set<String>) {
        addToSet(KEY_RECEIVED_MESSAGE_IDS, messageIds)
        addToSet(KEY_RECEIVED_PUSH_IDS, messageIds)
    }

    /**
     * Clears only the pending-acknowledgement set; the same ids stay in the received-push set.
     */
    fun removeReceivedMessages() = preferences.edit().remove(KEY_RECEIVED_MESSAGE_IDS).apply()

    /**
     * Ids of messages read on the device, not yet reported to the server.
     */
    val unreadMessageIds: Set<String>
        get() = getSet(KEY_UNREAD_MESSAGE_IDS)

    fun addUnreadMessageIds(messageIds: Set<String>) = addToSet(KEY_UNREAD_MESSAGE_IDS, messageIds)

    fun removeUnreadMessages() = preferences.edit().remove(KEY_UNREAD_MESSAGE_IDS).apply()

    /**
     * A null id is never treated as received.
     */
    fun isPushReceived(serverMessageId: String?): Boolean =
        serverMessageId != null && getSet(KEY_RECEIVED_PUSH_IDS).contains(serverMessageId)

    fun markPushReceived(serverMessageId: String?) {
        serverMessageId?.let { addToSet(KEY_RECEIVED_PUSH_IDS, setOf(it)) }
    }

    fun isTechnicalPushReceived(serverMessageId: String?): Boolean =
        serverMessageId != null && getSet(KEY_TECHNICAL_PUSH_IDS).contains(serverMessageId)

    fun markTechnicalPushReceived(serverMessageId: String?) {
        serverMessageId?.let { addToSet(KEY_TECHNICAL_PUSH_IDS, setOf(it)) }
    }

    fun containsSessionKey(sessionKey: String?): Boolean =
        sessionKey != null && getSet(KEY_SESSION_KEYS).contains(sessionKey)

    fun addSessionKey(sessionKey: String?) {
        sessionKey?.let { addToSet(KEY_SESSION_KEYS, setOf(it)) }
    }

    /**
     * Returns a new HashSet because the set SharedPreferences hands back must not be modified; a
     * missing key gives an empty set.
     */
    private fun getSet(key: String): Set<String> =
        HashSet(preferences.getStringSet(key, null) ?: emptySet())

    /**
     * Synchronized so two concurrent additions can't both read the old set and overwrite each
     * other. For example, with {a} stored, adding {b} and {c} at once could otherwise leave {a,b}
     * instead of {a,b,c}.
     */
    @Synchronized
    private fun addToSet(key: String, values: Set<String>) {
        preferences.edit().putStringSet(key, getSet(key) + values).apply()
    }
}
