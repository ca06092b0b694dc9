package ru.velrefen.repository.models

enum class ToggleType(val toggleName: String) {
    AUTH_MOE("auth_logpass_moe_v1"),
    PAYMENT_MOE("payment_moe_v1"),
    AUTH_COMMON("auth_logpass_common_v1"),
    ANALYTICS("analytics");

    companion object {
        /**
         * Matching is exact and case-sensitive. Only the names checked below map to a type; every
         * other name returns null.
         */
        fun getType(name: String): ToggleType? {
            if (name == AUTH_MOE.toggleName) {
                return AUTH_MOE
            }
            if (name == PAYMENT_MOE.toggleName) {
                return PAYMENT_MOE
            }
            if (name == AUTH_COMMON.toggleName) {
                return AUTH_COMMON
            }
            if (name == ANALYTICS.toggleName) {
                return ANALYTICS
            }
            return null
        }
    }
}
