package ru.velrefen.utils

import ru.velrefen.repository.models.PaymentInfo

object PaymentTypeHelper {

    /**
     * Matches the enum name exactly, including case, and returns null instead of throwing when
     * nothing matches.
     */
    fun defineType(value: String): PaymentInfo.Type? {
        for (type in PaymentInfo.Type.values()) {
            if (type.name == value) {
                return type
            }
        }
        return null

    }
}
