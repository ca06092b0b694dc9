package com.elvevan.android.push_lite.notification.action

/**
 * What was tapped on a notification drawn by the library.
 */
enum class ActionType {
    /**
     * Sent as a Serializable extra by name; renaming breaks pending intents.
     */
    BUTTON,
    DEEP_LINK
}
