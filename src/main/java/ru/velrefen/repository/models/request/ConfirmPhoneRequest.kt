package ru.velrefen.repository.models.request

/**
 * Body confirming a new phone number with the code sent to it.
 */
class ConfirmPhoneRequest(
    val code: String?
)
