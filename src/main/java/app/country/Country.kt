package app.country

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * A country of the registration screen's list, read from one line of the countries.dat asset:
 * the line holds the ISO 3166 code (e.g. "VN"). The dial code comes from libphonenumber and is the
 * key under which countries that share it (US and Canada: 1) are grouped.
 */
class Country(context: Context, line: String?, val index: Int) {
    val countryISO: String = line.orEmpty().trim().uppercase(Locale.ROOT)

    val groupKey: Int = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryISO)

    val name: String = Locale("", countryISO).getDisplayCountry(
        context.resources.configuration.locales[0]
    ).ifEmpty { countryISO }

    override fun toString(): String = "$name (+$groupKey)"
}
