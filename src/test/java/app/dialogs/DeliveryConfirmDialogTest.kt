/*
 * Checks DeliveryConfirmDialog shown over a stop detail screen. Each test sets the required flags
 * and any values on the dialog before show(), then reads the labels and the confirm button's state
 * from its view. A fail listener records every object the dialog sends back, in order. The tests
 * cover handing the fields on after confirm, a missing required photo that keeps confirm disabled,
 * and a redelivery note that hides the time row and the confirm button.
 */
package app.dialogs

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.content.Intent
import app.util.DialogHelper
import com.garrefen.library.model.Order
import com.garrefen.library.model.RedeliveryNote
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.stopdetail.StopDetailV1Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DeliveryConfirmDialogTest {

    /**
     * Shared by the tests below, so each test's assertion sees only its own dialog's results.
     */
    private val results = mutableListOf<Any?>()
    private val listener = object : DialogHelper.FailActionListener {
        override fun onDialogResult(`object`: Any?) { results += `object` }
    }

    /** Shown over the stop screen (a Hilt activity: the dialog's members come from its component). */
    private fun show(dialog: DeliveryConfirmDialog): DeliveryConfirmDialog {
        // The stop screen is given an order with one stop through its "order" extra.
        val order = Order().apply { id = "A1"; path = listOf(RouteStop(name = "Shop")) }
        val intent = Intent(App.getInstance(), StopDetailV1Activity::class.java).putExtra("order", order)
        val activity = Robolectric.buildActivity(StopDetailV1Activity::class.java, intent).setup().get()
        dialog.show(activity.supportFragmentManager, "confirm")
        // Idling commits the dialog's transaction, so its view exists when the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun confirmHandsTheFieldsOnOnceEveryRequiredPieceIsSet() {
        val handed = mutableListOf<Triple<String?, Date?, String?>>()
        // A fixed instant, so the confirm callback can be compared against it exactly.
        val time = Date(1_700_000_000_000)
        // Location and time are required, and both are set, so confirm should be enabled.
        val dialog = show(DeliveryConfirmDialog(locationRequired = true, timeRequired = true, failListener = listener).apply {
            failReason = "wrong_address"
            deliveryTime = time
            routeStop = RouteStop(address = "12 Main St")
            onConfirmCallback = { reason, date, url -> handed += Triple(reason, date, url) }
        })
        val view = dialog.requireView()
        // The raw reason code "wrong_address" is shown as the label "Wrong address".
        assertEquals("Wrong address", view.findViewById<TextView>(R.id.reasonTxt).text.toString())
        assertEquals("12 Main St", view.findViewById<TextView>(R.id.addressTxt).text.toString())
        val confirm = view.findViewById<TextView>(R.id.confirmBtn)
        assertTrue(confirm.isEnabled)

        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The third value is null because no photo was set.
        assertEquals(listOf(Triple("wrong_address", time, null)), handed)
        // The dialog closes after confirming.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aMissingRequiredPhotoKeepsConfirmOffAndEditingGoesBackToTheListener() {
        // A photo is required but none is given, so confirm must stay disabled.
        val dialog = show(DeliveryConfirmDialog(photoRequired = true, failListener = listener).apply {
            failReason = "other"
        })
        val view = dialog.requireView()
        assertFalse(view.findViewById<TextView>(R.id.confirmBtn).isEnabled)
        assertEquals("Other", view.findViewById<TextView>(R.id.reasonTxt).text.toString())

        view.findViewById<TextView>(R.id.reasonTxt).performClick()
        view.findViewById<TextView>(R.id.timeTxt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The two taps reach the listener as 1 and then "other", the reason code, and the dialog
        // closes.
        assertEquals(listOf<Any?>(1, "other"), results)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aRedeliveryNoteShowsItsAddressAndHidesConfirm() {
        val note = RedeliveryNote(address = "New address")
        // No fail listener is passed here; the address shown comes from the note, not from a route
        // stop.
        val dialog = show(DeliveryConfirmDialog(locationRequired = true, redeliveryNote = note))
        val view = dialog.requireView()
        assertEquals("New address", view.findViewById<TextView>(R.id.addressTxt).text.toString())
        // With a note, both the time row and the confirm button are gone rather than disabled.
        assertEquals(View.GONE, view.findViewById<View>(R.id.timeLayout).visibility)
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.confirmBtn).visibility)
    }
}
