/*
 * A serializable address whose parts getFullAddress joins into one display string.
 */
package ru.velrefen.repository.models

import java.io.Serializable

data class CheckAddressData(
    val city: String,
    val street: String,
    val house: String,
    val housing: String? = null,
    val number: String? = null,
    val roomType: String? = null
) : Serializable {

    /**
     * Parts are joined with fixed separators, and empty ones are skipped. For example, "Kazan",
     * "Lenina", "5", "к1", "12" gives "Kazan, Lenina, 5 к1 - 12". If city is empty, the result
     * starts with ", ".
     */
    fun getFullAddress(): String {
        val result = StringBuilder()
        if (!city.isNullOrEmpty()) {
            result.append(city)
        }
        if (!street.isNullOrEmpty()) {
            result.append(", ").append(street)
        }
        if (!house.isNullOrEmpty()) {
            result.append(", ").append(house)
        }
        if (!housing.isNullOrEmpty()) {
            result.append(" ").append(housing)
        }
        if (!number.isNullOrEmpty()) {
            result.append(" - ").append(number)
        }
        return result.toString()
    }
}
