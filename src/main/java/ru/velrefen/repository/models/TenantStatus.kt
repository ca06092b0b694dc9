/*
 * Holds activation and reregistration flags plus an optional token.
 */
package ru.velrefen.repository.models

class TenantStatus (
    val activated: Boolean,
    val reregistrationRequired: Boolean,
    val token: String?
)
