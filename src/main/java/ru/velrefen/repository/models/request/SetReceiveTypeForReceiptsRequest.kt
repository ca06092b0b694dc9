/*
 * Carries a nullable email with a boolean flag for receipts.
 */
package ru.velrefen.repository.models.request

class SetReceiveTypeForReceiptsRequest(
    val email: String?,
    val value: Boolean
)
