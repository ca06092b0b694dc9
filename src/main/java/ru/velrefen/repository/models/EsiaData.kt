/*
 * Plain holder of a person's identity and contact fields, all non-null strings.
 */
package ru.velrefen.repository.models

data class EsiaData(
    val esiaId: String,
    val lastName: String,
    val firstName: String,
    val middleName: String,
    val phone: String,
    val email: String,
    val birthDate: String
)
