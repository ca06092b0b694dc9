/*
 * Carries a success flag and optional business errors, defaulting to failure with no errors.
 */
package ru.velrefen.mvc

data class RegistrationError(val success: Boolean = false,
                             val errors: List<BusinessError>? = null)
