package com.garrefen.supplier.orderdetail

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.texts
import testsupport.layOut

/** The group screen loads the driver's order from the server, lists its stops and applies the saved stop-accept choice. */
@RunWith(RobolectricTestRunner::class)
class GroupOrderDetailActivityTest : AppServerTest() {
    @Test
    fun theAcceptedOrdersStopsAreListedWithContinue() {
        val token = AppServer.login().token
        val id = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        AppServer.http("POST", "api/v3/private/orders/accept?token=$token", """{"order_id":"$id"}""")
        // The driver chose earlier to accept every stop of a group (as the footer's switch saves it).
        AppServer.http("GET", "v1/supplier/submit_assign?type=stop_accept&enable=true&token=$token")

        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupOrderDetailActivity::class.java)
            .putExtra(GroupOrderDetailActivity.orderIdExtra, id)
        val activity = Robolectric.buildActivity(GroupOrderDetailActivity::class.java, intent).setup().get()
        // The in-layout fragment's root (the stop list) takes the <fragment> tag's id.
        val list = activity.findViewById<RecyclerView>(R.id.fgt_order_detail)
        AppServer.waitUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 4000)
        val shown = texts(list).joinToString("|")
        assertTrue(shown, "Pick-up street" in shown && "Drop-off street" in shown)
        assertEquals(activity.getString(R.string.continue_text), texts(activity.findViewById(R.id.continueBtn)).single())
        // The saved choice comes back with the profile and checks the footer.
        AppServer.waitUntil {
            layOut(list, 4000)
            list.findViewById<CheckBox>(R.id.stopOrderCbx)?.isChecked == true
        }
    }
}
