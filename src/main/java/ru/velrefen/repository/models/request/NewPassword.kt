package ru.velrefen.repository.models.request

/**
 * Body setting a new password after a confirmed code.
 */
class NewPassword(
    val password: String?
)
