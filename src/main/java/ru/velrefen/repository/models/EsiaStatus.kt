/*
 * Two statuses, each carrying a string value identical to its name.
 */
package ru.velrefen.repository.models

enum class EsiaStatus(val value: String) {
    TENANT_LOGGED_IN("TENANT_LOGGED_IN"),
    TENANT_NOT_FOUND("TENANT_NOT_FOUND")
}
