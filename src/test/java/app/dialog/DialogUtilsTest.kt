/*
 * Opens the day and hour range picker on 9:00 today and confirms it without changing anything. The
 * test then expects the callback to get a Date with the same hour and minute.
 */
package app.dialog

import app.theme.DialogBase
import com.garrefen.supplier.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {
    @Test
    fun theRangePickerConfirmsTheRangeItOpenedOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only the hour and minute are fixed, because only those are asserted.
        val opened = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0) }
        var picked: Date? = null
        val picker = DialogUtils.showDayHourRangePicker(activity, opened.time, 0, 7, object : DialogUtils.ResultCallback {
            override fun onResult(o: Any) {
                // The callback hands the result as Any, and this test expects a Date.
                picked = o as Date
            }
        })
        // The positive button is pressed straight away, so the result must be the time the picker
        // opened on.
        picker.getActionButton(DialogBase.POSITIVE).performClick()
        val time = Calendar.getInstance().apply { time = picked!! }
        assertEquals(9, time.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, time.get(Calendar.MINUTE))
    }
}
