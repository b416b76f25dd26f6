/*
 * Robolectric tests of OrderViewHolder. Each test inflates the task-list order row, binds an Order
 * without pins and reads the resulting texts and visibilities. A shared builder gives a two-stop
 * accepted order in which only the drop-off's COD status varies. That status decides between the
 * uncollected-COD warning and the normal status with a COD total. The rental test replaces the
 * stops to check which address is shown as the end.
 */
package com.garrefen.supplier.task

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.Order
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import com.squareup.picasso.PicassoProvider
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An order row of the task list: distance and fee, status, COD to collect, the stops. */
@RunWith(RobolectricTestRunner::class)
class OrderViewHolderTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** Android creates the manifest's providers as the app starts; Robolectric only when asked. */
    @Before
    fun startPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * The FrameLayout only supplies layout params; with attachToRoot false, the row is returned
     * unattached.
     */
    private fun row(order: Order): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_order, FrameLayout(context), false)
        OrderViewHolder(view).bind(order, showPinTop = false, showPinBottom = false)
        return view
    }

    /**
     * The pick-up stop is completed and only the drop-off carries COD (120000), so dropCodStatus
     * alone decides the COD case.
     */
    private fun order(dropCodStatus: String?) = Order().apply {
        id = "A1"
        status = "ACCEPTED"
        distance = 3.2
        supplierSubTotalPrice = 30000.0
        path = arrayListOf(
            RouteStop(type = "PICK UP", address = "1 Pick street", status = "COMPLETED"),
            RouteStop(type = "DROP OFF", address = "2 Drop street", cod = 120000.0, codStatus = dropCodStatus),
        )
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aStopWithCodStillToCollectMarksTheRow() {
        val view = row(order("PENDING"))
        assertEquals(context.getString(R.string.cod_not_collected), view.text(R.id.status))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.codWarningTxt).visibility)
        // The distance 3.2 and the fee 30000, shown with a thousands separator.
        assertTrue(view.text(R.id.order_time_distance_fee).contains("3.2"))
        assertTrue(view.text(R.id.order_time_distance_fee).contains("30,000"))
        assertEquals("1 Pick street", view.text(R.id.from_address))
        assertEquals("2 Drop street", view.text(R.id.to_address))
    }

    @Test
    fun otherwiseTheStatusShowsAndTheCodTotalIsSummedFromTheStops() {
        val view = row(order("COMPLETED"))
        assertEquals(context.getString(R.string.order_status_accepted), view.text(R.id.status))
        assertEquals(View.GONE, view.findViewById<View>(R.id.codWarningTxt).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.total_cod).visibility)
        // Only the drop-off has COD, so the total summed over the stops is 120000.
        assertTrue(view.text(R.id.total_cod).contains("120,000"))
    }

    @Test
    fun aRentalOrderEndsAtItsLastShownStop() {
        // The middle stop is hidden, so the last visible stop, "3 Last street", is the one shown
        // as the destination.
        val view = row(order(null).apply {
            provider = ServiceProvider().apply { deliveryType = "RENTAL" }
            path = arrayListOf(
                RouteStop(type = "PICK UP", address = "1 Pick street"),
                RouteStop(type = "DROP OFF", address = "Hidden street", isHidden = true),
                RouteStop(type = "DROP OFF", address = "3 Last street"),
            )
        })
        assertEquals("3 Last street", view.text(R.id.to_address))
    }
}
