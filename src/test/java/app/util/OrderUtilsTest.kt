/*
 * Exercises OrderUtils on orders built in memory: the rows of the order detail list, the
 * cash-on-delivery total and whether it still has to be handed over, which orders keep their
 * actions, and status texts, plus Order's Parcel round trip. The order helper gives every order
 * the same id, the current time as its order time and the given stops as its path, so each test
 * varies only status, stops and requests.
 */
package app.util

import android.content.Context
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import api.request.ServiceRequest
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.Tooltip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderUtilsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun order(status: String, vararg stops: RouteStop) = Order().apply {
        id = "A1"
        this.status = status
        orderTime = System.currentTimeMillis() / 1000.0
        path = stops.toList()
    }

    @Test
    fun orderDetailListHasTheCustomerEachStopAndThePriceSummary() {
        val order = order("IN PROCESS", RouteStop(status = "COMPLETED"), RouteStop(), RouteStop())
        val rows = OrderUtils.buildReportSections(order, true)!!
        // One order gives a row of type 0, then one type 7 row per stop, then a type 2 row; a null
        // order gives null instead of a list.
        assertEquals(listOf(0, 7, 7, 7, 2), rows.map { it.type })
        assertNull(OrderUtils.buildReportSections(null, true))
    }

    @Test
    fun codOfACompletedOrderIsToHandOverUntilTheSupplierPaymentIsMade() {
        val order = order("COMPLETED", RouteStop(), RouteStop(status = "COMPLETED").apply { cod = 150000.0 },
            RouteStop(status = "FAILED").apply { cod = 50000.0 })
        // The COD rules below depend on this request id; a completed order without it has no COD
        // text, as the next test shows.
        order.requests = listOf(ServiceRequest().apply { objectId = "SGN-TRANSFER-COD" })
        // Only COMPLETED stops count: 150,000 from the second stop, while the FAILED stop's 50,000
        // is left out.
        assertEquals(150000.0, OrderUtils.sumCompletedCod(order), 0.0)
        order.path!!.forEach { it.codStatus = "PENDING" }
        // With every stop's codStatus PENDING, the COMPLETED stop counts as pending and the FAILED
        // one does not.
        assertTrue(OrderUtils.isCodPending(order, order.path!![1]))
        assertFalse(OrderUtils.isCodPending(order, order.path!![2]))
        // This text takes the COD of both stops that carry one, the completed and the failed:
        // 150,000 + 50,000 = 200,000, grouped with a comma.
        assertEquals("200,000", OrderUtils.getCodAmountText(order))
        // Once a supplier payment transaction id is set, the COD counts as transferred and no
        // amount text is given.
        order.supplierPaymentTransId = "T9"
        assertTrue(OrderUtils.hasTransferredCod(order))
        assertNull(OrderUtils.getCodAmountText(order))
    }

    @Test
    fun aCompletedOrderWithoutRequestsHasNoCodToHandOver() {
        val order = order("COMPLETED", RouteStop(), RouteStop(status = "COMPLETED").apply { cod = 150000.0 })
        assertNull(OrderUtils.getCodAmountText(order))
    }

    @Test
    fun anOrderPassedThroughAParcelKeepsItsDriverTrackingAndTooltip() {
        val parcel = Parcel.obtain()
        order("CANCELLED").apply {
            cancelBy = "supplier"; supplierAvatar = "a.png"; trackingLink = "https://t/A1"
            plateNumber = "59X1"; vehicleType = "Bike"; vehicleColor = "red"
            tooltip = mapOf("cod" to Tooltip().apply { title = "COD" })
        }.writeToParcel(parcel, 0)
        // Reading must start where writeToParcel began, at position 0.
        parcel.setDataPosition(0)
        val got = Order.CREATOR.createFromParcel(parcel)
        // supplierAvatar comes back as driverAvatar, and vehicleInfo joins plate, type and "màu"
        // plus the colour with commas.
        assertEquals(listOf("supplier", "a.png", "https://t/A1", "59X1, Bike, màu red", "COD"),
            listOf(got.cancelBy, got.driverAvatar, got.trackingLink, got.vehicleInfo, got.tooltip?.get("cod")?.title))
    }

    @Test
    fun actionsStayForRunningOrdersAndRecentlyCompletedOnes() {
        assertTrue(OrderUtils.isActiveOrRecentlyCompleted(order("ACCEPTED")))
        assertTrue(OrderUtils.isActiveOrRecentlyCompleted(order("COMPLETED")))
        // Eight days before the current time is outside the recent window, while the fresh
        // COMPLETED order above is inside it.
        val old = order("COMPLETED").apply { orderTime -= 8 * 24 * 3600 }
        assertFalse(OrderUtils.isActiveOrRecentlyCompleted(old))
        assertFalse(OrderUtils.isActiveOrRecentlyCompleted(order("CANCELLED")))
        assertEquals("In process", OrderUtils.getStatusText(context, "IN PROCESS"))
        // A status with no known text is returned as given.
        assertEquals("PAYING", OrderUtils.getStatusText(context, "PAYING"))
    }
}
