package ru.velrefen.repository.models.request

/**
 * Body carrying the confirmation code typed by the user.
 */
class CheckConfirmCodeRequest(
    val code: String?
)
