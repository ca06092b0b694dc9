package ru.velrefen.repository.models

/**
 * Tenant auth token returned by login, registration and the short e-mail/password steps.
 */
class Token(
    val token: String
)
