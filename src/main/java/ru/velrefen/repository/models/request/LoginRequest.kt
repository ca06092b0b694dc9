package ru.velrefen.repository.models.request

/**
 * Body of the v2 login: the phone or the e-mail, with the password (or a code).
 */
class LoginRequest(
    val phone: String? = null,
    val email: String? = null,
    val password: String? = null,
    val code: String? = null
)
