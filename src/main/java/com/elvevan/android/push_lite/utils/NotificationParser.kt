/*
 * Parses three string fields of a push payload: a JSON array of actions, a hex color and a
 * bracketed vibration pattern. For the malformed cases each one checks, it returns an empty list
 * or Color.BLACK.
 */
package com.elvevan.android.push_lite.utils

import android.graphics.Color
import android.text.TextUtils
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.entity.NotificationAction
import org.json.JSONArray
import org.json.JSONException

/**
 * Each array element needs string "action" and "title" fields. A JSONException is logged and stops
 * parsing, but actions added before it are kept; for example, a missing title in the second
 * element returns a list of one.
 */
fun parseActions(actions: String?): List<NotificationAction> {
    val notificationActions = mutableListOf<NotificationAction>()
    if (actions == null) return notificationActions

    try {
        val notificationActionsArray = JSONArray(actions)
        (0 until notificationActionsArray.length()).forEach {
            val action = notificationActionsArray.getJSONObject(it)
            val title = action.getString("title")
            notificationActions.add(
                NotificationAction(
                    action.getString("action"),
                    title
                )
            )
        }
    } catch (e: JSONException) {
        Logger.e("Parsing actions failed: ${e.message}")
    }

    return notificationActions
}

/**
 * Only "#" followed by six or eight hex digits is passed to Color.parseColor; e.g. "red", "#" or null give
 * Color.BLACK.
 */
fun parseColor(color: String?): Int =
    color?.takeIf {
        color?.getOrNull(0) == '#'
    }?.let { hex ->
        val value = hex.takeLast(hex.length - 1)
        value.takeIf { (it.length == 6 || it.length == 8) && it.toLongOrNull(16) != null }?.run {
            Color.parseColor(hex)
        }
    } ?: Color.BLACK

fun parseVibration(vibroString: String?): List<Long> {
    if (vibroString == null || vibroString.firstOrNull() != '[' || vibroString.lastOrNull() != ']') {
        return emptyList()
    }
    // For example, "[0, 250, 100]" gives [0, 250, 100], while "[]" or "[1,,2]" contains an empty
    // element and gives an empty list, as does "[-5]" because of the minus sign.
    val value = vibroString.slice(1..(vibroString.length - 2)).split(",").asSequence().map { it.trim() }
    if (value.toList().isNotEmpty() && !value.any { it.isEmpty() || !TextUtils.isDigitsOnly(it) }) {
        return value.toList().map { it.toLong() }
    }

    return emptyList()
}
