/*
 * Decides whether a view is a text field likely to hold private data: a password, card number,
 * name, address, phone number or email. isSensitiveField is the single public entry point and runs
 * the private checks in order, stopping at the first match. Each method first returns false when
 * FensaTix.isReported says so. Each also catches any Throwable, reports it to FensaTix and answers
 * false, so an error reads as not sensitive.
 */
package validation

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import app.fensatix.FensaTix
import com.facebook.appevents.codeless.internal.ViewHierarchy

object InputFieldDetector {
    private fun isPasswordField(v: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        return try {
            val type = v.inputType
            type == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                v.transformationMethod is PasswordTransformationMethod
        } catch (t: Throwable) { FensaTix.report(t, this); false }
    }

    private fun isCardNumber(v: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        return try {
            // Whitespace between digit groups is removed before the length and Luhn checks.
            val raw = ViewHierarchy.getTextOfView(v).replace("\\s".toRegex(), "")
            val len = raw.length
            // Only 12 to 19 characters go on to the checksum; any other length fails at once.
            if (len < 12 || len > 19) return false
            // Luhn checksum
            var sum = 0
            var alt = false
            for (i in len - 1 downTo 0) {
                val c = raw[i]
                // Any non-digit character, such as a dash, rejects the text.
                if (!c.isDigit()) return false
                var n = c.digitToInt()
                // Every second digit from the right is doubled, and a result above 9 loses 9: for
                // example, 7 becomes 14 and then 5.
                if (alt) { n *= 2; if (n > 9) n = (n % 10) + 1 }
                sum += n
                alt = !alt
            }
            sum % 10 == 0
        } catch (t: Throwable) { FensaTix.report(t, this); false }
    }

    private fun isPersonName(v: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        return try { v.inputType == InputType.TYPE_TEXT_VARIATION_PERSON_NAME } catch (t: Throwable) { FensaTix.report(t, this); false }
    }

    private fun isPostalAddress(v: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        return try { v.inputType == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS } catch (t: Throwable) { FensaTix.report(t, this); false }
    }

    private fun isPhoneNumber(v: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        return try { v.inputType == InputType.TYPE_CLASS_PHONE } catch (t: Throwable) { FensaTix.report(t, this); false }
    }

    private fun isEmailAddress(v: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        return try {
            // An email input type is enough on its own; otherwise the current text must match the
            // platform email pattern.
            if (v.inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) return true
            val text = ViewHierarchy.getTextOfView(v)
            !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
        } catch (t: Throwable) { FensaTix.report(t, this); false }
    }

    @JvmStatic
    fun isSensitiveField(v: View?): Boolean {
        if (FensaTix.isReported(InputFieldDetector::class.java)) return false
        return try {
            // Views that are not a TextView, including null, are never treated as sensitive.
            if (v !is TextView) false
            else isPasswordField(v) || isCardNumber(v) || isPersonName(v) ||
                 isPostalAddress(v) || isPhoneNumber(v) || isEmailAddress(v)
        } catch (t: Throwable) { FensaTix.report(t, InputFieldDetector::class.java); false }
    }
}
