package ru.velrefen.repository.models.request

/**
 * Body of the short registration's password step.
 */
class PasswordRequest(
    val password: String?
)
