package ru.velrefen.repository.models.request

/**
 * Body holding only an e-mail address.
 */
class EmailRequest(
    val email: String?
)
