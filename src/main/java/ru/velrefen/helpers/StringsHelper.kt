/*
 * Provides stateless string helpers: joining, file-name and extension handling, ruble price
 * formatting, loose text and number comparison, e-mail masking and stripping Russian address
 * abbreviations. Most functions are pure. getRubSymbol and the Uri-based extension lookup call
 * App.getContext(), so the application context must exist before they run. The name-based
 * getExtension feeds fileIsImage(String), while the Uri overload feeds generateRandomFileName and
 * fileIsImage(Uri).
 */
package ru.velrefen.helpers

import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic
import ru.velrefen.App
import ru.velrefen.R

object StringsHelper {

    /**
     * DecimalFormat pattern that always prints two fraction digits, so 123.0 becomes "123.00".
     */
    const val PRICE_FORMAT_WITH_KOPECKS = "0.00"
    /**
     * Fraction digits are optional here, so 123.0 prints as "123" and 123.4 as "123.4".
     */
    const val PRICE_FORMAT_NO_KOPECKS = "0.##"

    @JvmStatic
    fun join(strings: List<String>, token: String?): String {
        // The token goes between items only: ["a", "b", "c"] with ", " gives "a, b, c", and an
        // empty list gives an empty string.
        return buildString {
            for (i in strings.indices) {
                append(strings[i])
                if (i < strings.size - 1) {
                    append(token)
                }
            }
        }
    }

    fun equals(string1: String, string2: String?): Boolean {
        return TextUtils.isEmpty(string1) && TextUtils.isEmpty(string2) || (!TextUtils.isEmpty(string1) && !TextUtils.isEmpty(
            string2
        )) && string1.equals(string2, ignoreCase = true)
    }

    @JvmStatic
    fun generateRandomFileName(fileUri: Uri): String {
        // A fresh UUID keeps each name unique; the extension comes from the content's MIME type,
        // not from the Uri path.
        return UUID.randomUUID().toString() + "." + getExtension(fileUri)
    }

    fun getExtension(filename: String): String {
        // Only a dot after the last '/' and '\\' counts, so "photo.JPG" gives "jpg" and
        // "dir.v2/file" gives an empty string; fileIsImage relies on the lower-casing.
        if (filename.lastIndexOf('.') == -1) return ""
        val dotPos = filename.lastIndexOf('.')
        if (dotPos > filename.lastIndexOf('/') && dotPos > filename.lastIndexOf('\\')) {
            return filename.substring(filename.lastIndexOf('.') + 1).lowercase(Locale.getDefault())
        }
        return ""
    }

    /**
     * Both the MIME lookup and its mapping to an extension may produce null, which is passed on
     * unchanged.
     */
    private fun getExtension(fileUri: Uri): String? {
        val context = App.getContext()
        val contentResolver = context.contentResolver
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(fileUri))
    }

    @JvmStatic
    fun getFilenameWithoutExtension(filename: String): String {
        if (filename.lastIndexOf('.') == -1) return filename
        val dotPos = filename.lastIndexOf('.')
        var result = ""
        if (dotPos > filename.lastIndexOf('/') && dotPos > filename.lastIndexOf('\\')) {
            result = filename.substring(0, filename.lastIndexOf('.'))
        }
        return result
    }

    @JvmStatic
    fun getAddressWithoutCity(input: String): String {
        // Drops the first comma-separated part and trims the rest: "Moscow, Lenina 5, 12" becomes
        // "Lenina 5, 12", and input with no comma yields an empty string.
        val parts = input.split(",").toTypedArray()
        val result = StringBuilder()
        for (i in 1 until parts.size) {
            result.append(parts[i].trim { it <= ' ' })
            if (i < parts.size - 1) {
                result.append(", ")
            }
        }
        return result.toString()
    }

    @JvmStatic
    fun getFormattedPrice(price: Long, format: String, withRub: Boolean): String {
        // The Long is taken as kopecks, so 12345 is formatted as 123.45.
        return getFormattedPrice(price / 100.0, format, withRub)
    }

    @JvmStatic
    fun getFormattedPrice(price: Double, format: String, withRub: Boolean): String {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        // Forcing '.' stops the device locale from putting a comma in the price; 123.45 with
        // PRICE_FORMAT_WITH_KOPECKS and withRub gives "123.45 ₽".
        symbols.decimalSeparator = '.'
        val decimalFormat = DecimalFormat(format, symbols)
        var result = decimalFormat.format(price)
        if (withRub) {
            result = String.format("%s \u20bd", result)
        }
        return result
    }

    @JvmStatic
    fun getRubSymbol(): String {
        return App.getContext().getString(R.string.rub_symbol)
    }

    @JvmStatic
    fun isValuesEqualsAsDouble(value1: String?, value2: String?): Boolean {
        // Null and empty count as the same empty value, so (null, "") is equal.
        if (TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)) {
            return true
        }
        if (value1 != null && value2 != null) {
            try {
                // A case-insensitive text match is tried first; otherwise both values are parsed,
                // so "1" and "1.0" are equal, and any unparsable value ends in false.
                return if (value1.equals(value2, ignoreCase = true)) {
                    true
                } else value1.toDouble() == value2.toDouble()
            } catch (ignore: NumberFormatException) {
            }
        }
        return false
    }

    fun getDoubleValue(value: String?): Double {
        // Null reads as 0.0, but a non-numeric string throws NumberFormatException to the caller.
        return (value ?: "0").toDouble()
    }

    fun obfuscateEmail(email: String): String {
        if (TextUtils.isEmpty(email)) {
            return ""
        }
        val result = StringBuilder()
        val parts = email.split("@").toTypedArray()
        for (i in parts.indices) {
            var part = parts[i]
            if (part.length > 2) {
                part = part.substring(0, 2)
            }
            result.append(part).append("***")
            if (i < parts.size - 1) {
                result.append('@')
            }
        }
        return result.toString()
    }

    @JvmStatic
    fun getLasAddress(address: String): String {
        var lasAddress = address
        // Each pattern is an abbreviation, an escaped literal dot and a space, removed anywhere in
        // the text and only in the listed case variants; here г., ул., д. and кв. are stripped.
        lasAddress = lasAddress.replace("г\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("Г\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("ул\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("УЛ\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("уЛ\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("Ул\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("д\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("Д\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("кв\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("КВ\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("кВ\\. ".toRegex(), "")
        lasAddress = lasAddress.replace("Кв\\. ".toRegex(), "")
        return lasAddress
    }

    @JvmStatic
    fun getMetaAddress(address: String): String {
        var metaAddress = address
        // Strips the same patterns as getLasAddress, except г., which is kept.
        metaAddress = metaAddress.replace("ул\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("УЛ\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("уЛ\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("Ул\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("д\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("Д\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("кв\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("КВ\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("кВ\\. ".toRegex(), "")
        metaAddress = metaAddress.replace("Кв\\. ".toRegex(), "")
        return metaAddress
    }

    @JvmStatic
    fun getSajvaAddress(address: String): String {
        var sajvaAddress = address
        // Strips the same patterns as getLasAddress, except д., which is kept.
        sajvaAddress = sajvaAddress.replace("Г\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("г\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("ул\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("УЛ\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("уЛ\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("Ул\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("кв\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("КВ\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("кВ\\. ".toRegex(), "")
        sajvaAddress = sajvaAddress.replace("Кв\\. ".toRegex(), "")
        return sajvaAddress
    }

    @JvmStatic
    fun fileIsImage(name: String): Boolean {
        val extension = getExtension(name)
        // Compares the lower-cased extension, so "IMG.HEIC" counts as an image and a name without
        // an extension does not.
        return extension == "png" || extension == "jpg" || extension == "jpeg" || extension == "heic"
    }

    @JvmStatic
    fun fileIsImage(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        // The content resolver reports a MIME type, so map it to an extension first
        val extension = getExtension(uri)
        return extension == "png" || extension == "jpg" || extension == "jpeg" || extension == "heic"
    }
}
