/*
 * Holds a count of seconds, which defaults to zero when omitted.
 */
package ru.velrefen.mvc

data class ErrorData(val seconds: Int = 0)
