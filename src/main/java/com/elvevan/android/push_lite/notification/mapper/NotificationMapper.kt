/*
 * Turns an incoming push payload Bundle into a PushNotification. Keys listed in knownKeySet are
 * read into typed fields, some of them through parseColor, parseVibration and parseActions, and
 * every remaining key is copied as a string into customParams so extra server data is kept. The
 * mapper holds no mutable state, so one instance can map any number of bundles.
 */
package com.elvevan.android.push_lite.notification.mapper

import android.os.Bundle
import com.elvevan.android.push_lite.extentions.toModInt
import com.elvevan.android.push_lite.notification.entity.PushNotification
import com.elvevan.android.push_lite.utils.parseActions
import com.elvevan.android.push_lite.utils.parseColor
import com.elvevan.android.push_lite.utils.parseVibration

internal class NotificationMapper: Mapper<Bundle, PushNotification> {

    companion object {
        const val EXTRA_MESSAGE = "alert"
        const val EXTRA_NEW_MESSAGES_AVAILABLE = "newMessagesAvailable"
        const val EXTRA_SESSION_KEY = "sessionKey"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_SERVER_MESSAGE_ID = "serverMessageId"
        const val EXTRA_SMALL_ICON_URL_KEY = "logoURL"
        const val EXTRA_LARGE_ICON_URL_KEY = "bigContentLogoURL"
        const val EXTRA_PS = "ps"
        const val EXTRA_CHL_SENT_AT = "chlSentAt"
        const val EXTRA_VIBRATE = "vibrate"
        const val EXTRA_ONLY_PUSH = "onlyPush"
        const val EXTRA_SOUND = "sound"
        const val EXTRA_DEEP_LINK = "deeplink"
        const val EXTRA_SET_WHEN = "setWhen"
        const val EXTRA_PUSH_TITLE = "title"
        const val EXTRA_PUSH_BIG_TITLE = "bigContentTitle"
        const val EXTRA_PUSH_BIG_MESSAGE = "bigContentText"
        /**
         * The value under this key becomes both channelName and channelId; when the key is absent,
         * both are "Default channel".
         */
        const val EXTRA_CHANNEL_NAME = "NotificationChannel"
        const val EXTRA_ACTIONS = "actions"
        const val EXTRA_LIGHTS = "lights"
    }

    /**
     * These are the keys consumed by typed fields. map subtracts them from the bundle's keys so
     * they are not copied again into customParams.
     */
    private val knownKeySet = setOf(
        EXTRA_MESSAGE,
        EXTRA_SESSION_KEY,
        EXTRA_MESSAGE_ID,
        EXTRA_SERVER_MESSAGE_ID,
        EXTRA_NEW_MESSAGES_AVAILABLE,
        EXTRA_PS,
        EXTRA_CHL_SENT_AT,
        EXTRA_SOUND,
        EXTRA_DEEP_LINK,
        EXTRA_VIBRATE,
        EXTRA_LARGE_ICON_URL_KEY,
        EXTRA_ONLY_PUSH,
        EXTRA_SMALL_ICON_URL_KEY,
        EXTRA_PUSH_BIG_MESSAGE,
        EXTRA_CHANNEL_NAME,
        EXTRA_PUSH_BIG_TITLE,
        EXTRA_ACTIONS,
        EXTRA_LIGHTS,
        EXTRA_PUSH_TITLE
    )

    override fun map(input: Bundle): PushNotification =
        with(input) {
            // Bundle.getString returns null for non-String values, so such unknown keys map to
            // an empty string.
            val unknownKeys  = keySet().subtract(knownKeySet)
            // For example, a payload with "alert" and "promo" yields customParams holding only
            // "promo" with its string value.
            val map = mutableMapOf<String, String?>()
            unknownKeys.forEach {
                map[it] = getString(it)
            }

            // The id is derived from serverMessageId and defaults to "0" when it is absent; a
            // value that is not a decimal long makes toLong throw NumberFormatException. Sound
            // "ding.mp3" becomes "ding", and a name without a dot is kept whole. A missing setWhen
            // reads as 0 because Bundle.getLong defaults to 0.
            PushNotification(
                id = (getString(EXTRA_SERVER_MESSAGE_ID) ?: "0").toLong().toModInt(),
                messageId = getString(EXTRA_SERVER_MESSAGE_ID) ?: "0",
                title = getString(EXTRA_PUSH_TITLE),
                bigTitle = getString(EXTRA_PUSH_BIG_TITLE),
                message = getString(EXTRA_MESSAGE) ?: "",
                bigMessage = getString(EXTRA_PUSH_BIG_MESSAGE),
                lights = parseColor(getString(EXTRA_LIGHTS)),
                soundFileName = getString(EXTRA_SOUND)?.substringBefore("."),
                vibration = parseVibration(getString(EXTRA_VIBRATE)),
                setWhen = getLong(EXTRA_SET_WHEN),
                deepLink = getString(EXTRA_DEEP_LINK),
                actions = parseActions(getString(EXTRA_ACTIONS)),
                channelName = getString(EXTRA_CHANNEL_NAME) ?: "Default channel",
                channelId = getString(EXTRA_CHANNEL_NAME) ?: "Default channel",
                customParams = map.mapValues { it.value.orEmpty() }
            )
        }
}
