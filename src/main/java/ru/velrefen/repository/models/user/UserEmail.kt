/*
 * Email entry whose JSON key "isBasic" Gson maps to basic.
 */
package ru.velrefen.repository.models.user

import com.google.gson.annotations.SerializedName

data class UserEmail(var email: String, @SerializedName("isBasic") val basic: Boolean)
