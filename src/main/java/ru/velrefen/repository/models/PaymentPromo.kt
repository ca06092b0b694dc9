/*
 * This is a Gson-mapped promo response. The JSON key auto_return maps to autoReturn, and promo
 * carries a url and an amount.
 */
package ru.velrefen.repository.models

import com.google.gson.annotations.SerializedName

data class PaymentPromo(
    @SerializedName("auto_return") val autoReturn: Int,
    val promo: Promo
) {
    data class Promo(
        val url: String,
        val amountFrom: String
    )
}
