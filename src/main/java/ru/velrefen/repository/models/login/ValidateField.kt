/*
 * Holds three flags describing the state of the login and password inputs.
 */
package ru.velrefen.repository.models.login

data class ValidateField(
        val isLoginEmpty: Boolean,
        val isPasswordEmpty: Boolean,
        val isLoginCorrect: Boolean
)
