/*
 * Carries a single terms-of-use URL string, with data class equality.
 */
package ru.velrefen.repository.models.request

data class InstanceSettings(
    val termsOfUseUrl: String
)
