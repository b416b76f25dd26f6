/*
 * Text helpers that remove accent marks and uppercase the first character using the default
 * locale.
 */
package app.util

import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

object TextFormatter {
    @JvmStatic
    fun stripAccents(s: String?): String? {
        if (s == null) {
            return null
        }
        // NFD splits "é" into "e" plus a combining mark, which the pattern then deletes, so "café"
        // becomes "cafe". Letters with no decomposition, such as "ø", stay as they are.
        val normalized = Normalizer.normalize(s, Normalizer.Form.NFD)
        return Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            .matcher(normalized)
            .replaceAll("")
    }

    fun capitalize(str: String): String {
        return when (str.length) {
            0 -> {
                str
            }

            1 -> {
                val locale =
                    Locale.getDefault()
                str.uppercase(locale)
            }

            else -> {
                // Only the first UTF-16 unit changes: "hELLO" becomes "HELLO", and with a Turkish
                // default locale a leading "i" becomes "İ".
                val first =
                    str.substring(0, 1)
                        .uppercase(
                            Locale.getDefault(),
                        )
                val rest =
                    str.substring(1)
                "$first$rest"
            }
        }
    }
}
