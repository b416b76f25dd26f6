/*
 * Checks that a Country built from a region code gives the upper-case ISO code and the dial code
 * used as its group key, and that regions sharing a dial code share a key.
 */
package app.country

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aCountryLineGivesTheIsoCodeAndTheDialCodeTheRegisterScreenGroupsBy() {
        val vn = Country(context, "vn", 3)
        // The lower-case "vn" passed in comes back as "VN".
        assertEquals("VN", vn.countryISO)
        // 84 is Vietnam's international dial code.
        assertEquals(84, vn.groupKey)
        // Countries that share a dial code land under one key (the screen's countriesByCode).
        assertEquals(Country(context, "US", 0).groupKey, Country(context, "CA", 1).groupKey)
    }
}
