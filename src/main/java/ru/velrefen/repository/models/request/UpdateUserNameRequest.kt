package ru.velrefen.repository.models.request

/**
 * Body with the tenant's new first, middle and last name.
 */
class UpdateUserNameRequest(
    val firstName: String?,
    val middleName: String?,
    val lastName: String?
)
