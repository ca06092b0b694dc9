/*
 * Normalises phone numbers with libphonenumber and prepares phone EditText fields.
 * getCodeForRegion adds a '+' through validateNumber, parses with no default region and maps the
 * country code to a lowercase region code, with "ru" as the fallback. getInternationalPhone and
 * setPhoneNumberTextWatched both use that region code. Each call builds its own PhoneNumberUtil
 * from the given Context, and no state is kept between calls.
 */
package ru.velrefen.utils

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.widget.EditText
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.Locale
import ru.velrefen.R

object UtilsForPhoneNumber {

    private fun validateNumber(number: String): String {
        var phoneNumber = number
        // Only a leading '+' is checked, so "44207" becomes "+44207" and "+44207" comes back
        // unchanged.
        if (!phoneNumber.startsWith("+")) {
            phoneNumber = String.format("+%s", phoneNumber)
        }
        return phoneNumber
    }

    private fun getCodeForRegion(
        number: String, context: Context
    ): String {
        val validatedPhoneNumber = validateNumber(number)
        var code = "ru"
        val phoneUtil = PhoneNumberUtil.createInstance(context)
        var parsedNumber: Phonenumber.PhoneNumber? = null
        try {
            // With a null default region the parser needs the '+' prefix; a failed parse leaves
            // parsedNumber null, so the "ru" default stays.
            parsedNumber = phoneUtil.parse(validatedPhoneNumber, null)
        } catch (ignored: NumberParseException) {
        }

        if (parsedNumber != null) {
            code =
                phoneUtil.getRegionCodeForCountryCode(parsedNumber.countryCode)
                    .toLowerCase(
                        Locale.ROOT
                    )
        }

        return code
    }

    @JvmStatic
    fun getInternationalPhone(phone: String, context: Context): String {
        val code = getCodeForRegion(phone, context)
        var internationalPhone = phone
        val phoneUtil = PhoneNumberUtil.createInstance(context)

        try {
            // The phone string as passed in is parsed here, not the '+'-prefixed copy. If parsing
            // throws, the input is returned unchanged.
            var phoneNumber = phoneUtil.parse(phone, code.toUpperCase())
            internationalPhone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)

        } catch (exception: NumberParseException) {
        }
        return internationalPhone
    }


    @JvmStatic
    fun checkPhoneNumber(phoneEdit: EditText) {
        val flavour = phoneEdit.context.getString(R.string.flavour_nevamanegement)
        if ("NVS" != flavour) {
            // An empty or one-character field is replaced with the pref_7 text, and the cursor
            // moves to the end so typing continues after it.
            if (phoneEdit.text.length == 0 || phoneEdit.text.length == 1) {
                phoneEdit.setText(phoneEdit.context.getString(R.string.pref_7))
                phoneEdit.setSelection(phoneEdit.length())
            }
        }
    }

    @JvmStatic
    fun checkPhoneRequestNumber(phoneEdit: EditText) {
        if (phoneEdit.text.length == 0) {
            phoneEdit.setText(phoneEdit.context.getString(R.string.pref_plus))
            phoneEdit.setSelection(phoneEdit.length())
        }
    }


    @JvmStatic
    fun setPhoneNumberTextWatched(s: CharSequence, count: Int, phoneEdit: EditText, context: Context) {
        val phoneNumber = getPhoneNumber(s.toString())
        // Runs only when the text has exactly five characters and the change inserted one
        // character.
        if (s.length == 5 && count == 1) {
            val phoneNumberCode = getCodeForRegion(phoneNumber, context)
            phoneEdit.addTextChangedListener(PhoneNumberFormattingTextWatcher(phoneNumberCode.toUpperCase())
            )
        }
    }

    @JvmStatic
    fun getPhoneNumber(phoneNumber: String): String {
        return phoneNumber.replace("\\D".toRegex(), "")
    }
}
