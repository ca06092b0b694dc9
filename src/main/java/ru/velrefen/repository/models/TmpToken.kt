package ru.velrefen.repository.models

/**
 * Temporary token returned once a confirmation code is accepted.
 */
class TmpToken(
    val token: String?
)
