package app.util

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Formats amounts, distances, ratings and phone numbers for display. */
object MoneyFormat {
    private const val REGION_VN = "VN"
    private val VN_MOBILE = Regex("^(0|\\+?84)[35789]\\d{8}$")
    private val VN_OLD_MOBILE = Regex("^(0|\\+?84)1\\d{9}$")

    private fun pattern(pattern: String, separators: Locale = Locale.US) =
        DecimalFormat(pattern, DecimalFormatSymbols.getInstance(separators)).apply {
            roundingMode = RoundingMode.HALF_UP
        }

    /** Whole amount with comma grouping: 1234567.0 gives "1,234,567". */
    @JvmStatic
    fun formatAmount(amount: Number): String = pattern("#,##0").format(amount.toDouble())

    @JvmStatic
    fun getAmount(amount: Number): String = formatAmount(amount)

    /** Whole number with comma grouping, the form that amount inputs show and strip again. */
    @JvmStatic
    fun formatWholeNumber(value: Number): String = formatAmount(value)

    /** Whole amount with the Vietnamese dot grouping: 1234567.0 gives "1.234.567". */
    @JvmStatic
    fun formatVN(amount: Number): String =
        pattern("#,##0", Locale("vi", "VN")).format(amount.toDouble())

    @JvmStatic
    fun formatCurrency(context: Context, currencySymbol: String?, amount: Number): String =
        currencySymbol.orEmpty() + formatAmount(amount)

    /** "-" for a negative amount, else nothing; the amount itself is shown unsigned. */
    @JvmStatic
    fun signSymbol(amount: Number): String = if (amount.toDouble() < 0) "-" else ""

    /** At most [decimals] digits after the point, no grouping: 2.50 gives "2.5". */
    @JvmStatic
    fun formatDecimals(value: Number, decimals: Int): String =
        pattern("0." + "#".repeat(decimals)).format(value.toDouble())

    /** At most [decimals] digits after the point, with comma grouping. */
    @JvmStatic
    fun formatGroupedDecimals(value: Number, decimals: Int): String =
        pattern("#,##0." + "#".repeat(decimals)).format(value.toDouble())

    /** Exactly [decimals] digits after the point: 2.0 gives "2.0". */
    @JvmStatic
    fun formatNDecimal(value: Number, decimals: Int): String =
        pattern(if (decimals > 0) "0." + "0".repeat(decimals) else "0").format(value.toDouble())

    @JvmStatic
    fun formatOneDecimal(value: Number): String = formatNDecimal(value, 1)

    /** A fraction as a percent: "0.85" gives "85%". Throws NumberFormatException for other text. */
    @JvmStatic
    fun formatPercent(score: String): String = pattern("0.#%").format(score.trim().toDouble())

    @JvmStatic
    fun isVnMobile(phone: String?): Boolean = phone != null && VN_MOBILE.matches(phone.trim())

    /** The old eleven-digit mobile numbers, 01x after the leading 0 or 84. */
    @JvmStatic
    fun isVnNumberStartingWithOne(phone: String?): Boolean =
        phone != null && VN_OLD_MOBILE.matches(phone.trim())

    /** A stored number such as "84912345678" in national form, "0912 345 678"; else as given. */
    @JvmStatic
    fun formatPhoneNumber(context: Context?, phone: String?): String {
        if (phone.isNullOrBlank()) return ""
        return try {
            val util = PhoneNumberUtil.getInstance()
            val digits = phone.trim()
            val parsed = util.parse(if (digits.startsWith("84")) "+$digits" else digits, REGION_VN)
            util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        } catch (e: Exception) {
            phone
        }
    }
}

fun Number.formatAmount(): String = MoneyFormat.formatAmount(this)

fun Number.formatWholeNumber(): String = MoneyFormat.formatWholeNumber(this)

fun formatPhoneNumber(context: Context?, phone: String?): String = MoneyFormat.formatPhoneNumber(context, phone)
