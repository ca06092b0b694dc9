/*
 * Pairs a success flag with a list of Toggle entries.
 */
package ru.velrefen.repository.models

data class ResponseToggle(
    val success: Boolean,
    val toggles: List<Toggle>
)
