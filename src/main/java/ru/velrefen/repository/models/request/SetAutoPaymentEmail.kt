/*
 * Pairs an auto payment id with an email string.
 */
package ru.velrefen.repository.models.request

class SetAutoPaymentEmail(
    val autoPaymentId: Int,
    val email: String
)
