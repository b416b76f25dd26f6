package util

object PhoneUtils {
    /** Digits only, with a leading 84 country code written as 0: "+84 912-345-678" gives "0912345678". */
    @JvmStatic
    fun formatPhone(phone: String): String {
        val digits = phone.filter { it.isDigit() }
        return if (digits.startsWith("84") && digits.length > 9) "0" + digits.substring(2) else digits
    }

    /** The number with the 84 country code in place of the leading 0: "0912345678" gives "84912345678". */
    @JvmStatic
    fun getPhoneNumberWithNationalCode(phone: String?): String {
        val digits = formatPhone(phone.orEmpty())
        return if (digits.startsWith("0")) "84" + digits.substring(1) else digits
    }
}
