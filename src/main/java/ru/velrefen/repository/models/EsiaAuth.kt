/*
 * Groups a status string, a token and optional EsiaData.
 */
package ru.velrefen.repository.models

data class EsiaAuth(
    val status: String,
    val token: String,
    val esiaData: EsiaData?
)
