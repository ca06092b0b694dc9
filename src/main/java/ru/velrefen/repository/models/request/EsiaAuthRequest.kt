/*
 * Bundles a code string with the URL it was redirected to.
 */
package ru.velrefen.repository.models.request

class EsiaAuthRequest(
    val code: String,
    val redirectedUrl: String
)
