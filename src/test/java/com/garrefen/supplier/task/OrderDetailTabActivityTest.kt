/*
 * A Robolectric test of OrderDetailTabActivity. It places an order on the app server and accepts
 * it as an online driver, then opens the tab screen for that order id. It waits until the single
 * OrderDetailFragment2's list has loaded, then checks that both stop addresses are shown.
 */
package com.garrefen.supplier.task

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderDetailFragment2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut
import testsupport.texts

/** The order tabs (opened from a matched order): each tab loads its order from the server and lists its stops. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTabActivityTest : AppServerTest() {
    @Test
    fun theAcceptedOrderOpensInItsTabWithItsStops() {
        // Order rows load images through Picasso, whose provider Robolectric creates only on
        // request.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val token = AppServer.login().token
        App.getInstance().supplierName = "Driver One"
        val id = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        // Accepting uses the v3 API with the order id in a JSON body, after the driver was set
        // online.
        AppServer.http("POST", "api/v3/private/orders/accept?token=$token", """{"order_id":"$id"}""")

        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderDetailTabActivity::class.java).putExtra("order_id", id)
        val activity = Robolectric.buildActivity(OrderDetailTabActivity::class.java, intent).setup().get()
        // single() fails unless exactly one order page is attached.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<OrderDetailFragment2>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.orderRecyclerView)
        AppServer.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // A 4000 px height lays out enough rows for both stops to be bound.
        layOut(list, 4000)
        // The joined text doubles as the failure message, so a failure shows what was on screen.
        val shown = texts(list).joinToString("|")
        assertTrue(shown, "Pick-up street" in shown && "Drop-off street" in shown)
    }
}
