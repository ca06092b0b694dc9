/*
 * Applies an input mask to phone fields and normalises phone strings. It can strip everything
 * except digits, with or without a leading plus, or insert spaces and hyphens into a bare string
 * of digits.
 */
package ru.velrefen.utils

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

fun TextInputEditText.setMask(mask: Mask) {
    when (mask) {
        Mask.PHONE -> setPhoneMask(this)
    }
}

fun setPhoneMask(editText: TextInputEditText) {
    editText.addTextChangedListener(
        MaskedTextChangedListener(
            "+7 [000] [000]-[00]-[00]",
            true,
            editText,
            null,
            null
        )
    )
}

fun correctPhoneWithoutPlus(phone: String): String {
    var correctPhone = phone
    val charArray = correctPhone.toCharArray()
    val sb = StringBuilder()

    for (ch in charArray) {
        val code = ch.toInt()
        // 48..57 are the character codes of '0' through '9'.
        if (code in 48..57) sb.append(ch)
    }

    correctPhone = sb.toString()

    return correctPhone
}

fun correctPhoneWithPlus(phone: String): String {
    var correctPhone = phone

    val charArray = correctPhone.toCharArray()

    val sb = StringBuilder("+")

    //уберем все, кроме цифр
    for (ch in charArray) {
        val code = ch.toInt()
        if (code in 48..57) {
            sb.append(ch)
        }
    }

    correctPhone = sb.toString()

    return correctPhone
}

fun correctPhoneWithSeparates(phone: String): String {
    var correctPhone = phone

    // A string that already contains a plus or a hyphen is returned unchanged.
    if (phone.contains('+') || phone.contains('-')) {
        return correctPhone
    }

    val charArray = correctPhone.toCharArray()

    val sb = StringBuilder("+")

    // Separators go before indices 1, 4, 7 and 9, so "79001234567" becomes "+7 900 123-45-67".
    charArray.forEachIndexed { index, ch ->
        when (index) {
            1 -> sb.append(" ")
            4 -> sb.append(" ")
            7 -> sb.append("-")
            9 -> sb.append("-")
        }
        sb.append(ch)
    }

    correctPhone = sb.toString()

    return correctPhone
}
