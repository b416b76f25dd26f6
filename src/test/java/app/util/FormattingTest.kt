/*
 * Pins the texts the screens show: money amounts with their grouping, rounding and sign, the
 * decimal and percent helpers, Vietnamese mobile number checks and their national display,
 * relative day and countdown texts, and accent folding for search. Nearly every check compares an
 * exact string, so a change of separator, rounding or resource text shows up here.
 */
package app.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.garrefen.library.model.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class FormattingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun amountsAreGroupedAndRoundedAsTheScreensShowThem() {
        // An order's fee as the order screens show it (Order.driverTotalFeeString).
        val order = Order().apply { setCurrency("VND"); distance_fee = 1200000.0; stop_fee = 34567.0 }
        // 1,200,000 + 34,567 = 1,234,567; the order's fee text groups with dots and puts the
        // currency symbol first.
        assertEquals(Currency.getInstance("VND").symbol + "1.234.567", order.driverTotalFeeString)
        // "currency + MoneyFormat.formatAmount(x)" as on the fee and balance screens.
        assertEquals("đ1,234,568", "đ" + MoneyFormat.formatAmount(1234567.5))
        // signSymbol gives "-" for a negative number and nothing for zero, so the amount itself is
        // formatted from its absolute value.
        assertEquals("-" + "đ" + "25,000", MoneyFormat.signSymbol(-25000) + "đ" + MoneyFormat.formatAmount(Math.abs(-25000)))
        assertEquals("", MoneyFormat.signSymbol(0))
        assertEquals("1.234.567", MoneyFormat.formatVN(1234567))
        // Trailing zeros are dropped: 2.50 at one decimal is "2.5", and 2.96 rounds to 3.0, shown
        // as "3".
        assertEquals("2.5", MoneyFormat.formatDecimals(2.50, 1))
        assertEquals("3", MoneyFormat.formatDecimals(2.96, 1))
        assertEquals("4.0", MoneyFormat.formatOneDecimal(4))
        // 1,250.754 at two decimals gives 1,250.75, grouped with a comma.
        assertEquals("1,250.75", MoneyFormat.formatGroupedDecimals(1250.754, 2))
        // The text is read as a fraction: 0.85 shows as 85%; text that is no number throws
        // NumberFormatException, as the next test expects.
        assertEquals("85%", MoneyFormat.formatPercent("0.85"))
    }

    @Test(expected = NumberFormatException::class)
    fun aScoreThatIsNoNumberIsRefused() {
        MoneyFormat.formatPercent("high")
    }

    @Test
    fun phoneNumbersAreCheckedAndShownInNationalForm() {
        assertTrue(MoneyFormat.isVnMobile("0912345678"))
        assertTrue(MoneyFormat.isVnMobile("84912345678"))
        // A leading 02 is refused, while 09 and the 84 country prefix are accepted.
        assertFalse(MoneyFormat.isVnMobile("0212345678"))
        assertFalse(MoneyFormat.isVnMobile(null))
        assertTrue(MoneyFormat.isVnNumberStartingWithOne("01234567890"))
        // The 84 prefix becomes 0 and the digits are split 4-3-3; text that is no phone number
        // comes back unchanged.
        assertEquals("0912 345 678", MoneyFormat.formatPhoneNumber(context, "84912345678"))
        assertEquals("not a number", MoneyFormat.formatPhoneNumber(context, "not a number"))
    }

    @Test
    fun relativeDaysSayNowMinutesOrTomorrow() {
        val now = System.currentTimeMillis() / 1000
        // A minute ahead still counts as "Now".
        assertEquals("Now", DateFormatter.formatRelativeDay(context, now + 60))
        val later = now + 30 * 60 + 30
        // The 30-minute case runs only when now plus 30.5 minutes is still today, so it cannot
        // fail near midnight; the tomorrow case is skipped when tomorrow opens a new year.
        if (DateFormatter.isSameDay(later)) {
            assertEquals("In 30 minutes", DateFormatter.formatRelativeDay(context, later))
        }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        if (tomorrow.get(Calendar.DAY_OF_YEAR) != 1) {
            assertTrue(DateFormatter.formatRelativeDay(context, tomorrow.timeInMillis / 1000).startsWith("Tomorrow "))
        }
    }

    @Test
    fun aCountdownOfAnHourOrMoreShowsItsHours() {
        // 65 minutes shows hours, minutes and seconds; under an hour only minutes and seconds
        // appear.
        assertEquals("01:05:00", DateFormatter.formatDuration(65 * 60_000L))
        assertEquals("05:00", DateFormatter.formatDuration(5 * 60_000L))
    }

    @Test
    fun textIsFoldedForSearching() {
        assertEquals("Ha Noi", TextFormatter.stripAccents("Hà Nội"))
        // "đ" compares like "d" once folded, so "đa" sorts before "db".
        assertTrue(TextViewUtils.compareNormalized("đa", "db") < 0)
    }
}
