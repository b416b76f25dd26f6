package com.garrefen.supplier

import android.app.Activity
import android.view.View
import com.garrefen.library.model.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.findList
import testsupport.texts

/** The order history picker lists the driver's completed orders from the server and hands the picked one back. */
@RunWith(RobolectricTestRunner::class)
class SelectHistoryActivityTest : AppServerTest() {
    @Test
    fun theCompletedTabListsTheDeliveredOrder() {
        val token = AppServer.login().token
        val id = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street, D1", "Drop-off street"))
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        for (step in listOf("accept", "pickup", "complete")) {
            AppServer.http("POST", "api/v3/private/orders/$step?token=$token", """{"order_id":"$id"}""")
        }
        // A second order still waiting for a driver is not history.
        AppServer.server.store().placeOrder("bike-delivery", 9000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.79, 106.72)), arrayOf("Other street", "Far street"))

        // Android creates the manifest's providers as the app starts; Robolectric only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(SelectHistoryActivity::class.java).setup().get()
        val list = findList(activity.findViewById(R.id.containerFrame))!!
        AppServer.waitUntil { list.adapter?.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(row).toString(), "Pick-up street" in texts(row))
        // The order's fee, summed from its parts.
        assertTrue(texts(row).toString(), "₫30,000" in texts(row))
        // Picking it hands the order back to the help screen that asked (taps within 1.2 s of the
        // clock's start count as repeats).
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        row.performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(id, result.resultIntent.getParcelableExtra<Order>("order")?.id)
    }
}
