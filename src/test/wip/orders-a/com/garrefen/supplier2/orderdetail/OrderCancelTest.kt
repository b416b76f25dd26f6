package com.garrefen.supplier2.orderdetail

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.CancelReasonDialog
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer

@RunWith(RobolectricTestRunner::class)
class OrderCancelTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppServer.start()
        }
    }

    @Test
    fun anAcceptedOrderIsCancelledWithTheChosenReason() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val driver = AppServer.login()
        val orderId = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        fun status() = JsonParser.parseString(AppServer.http("GET", "api/v3/private/orders/$orderId?token=${driver.token}"))
            .asJsonObject["status"].asString
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=${driver.token}")
        AppServer.http("GET", "v1/order/accept?order_id=$orderId&token=${driver.token}")
        val intent = Intent(App.getInstance(), OrderDetailActivity::class.java).putExtra("order_id", orderId)
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        AppServer.waitUntil { (activity.findViewById<RecyclerView>(R.id.orderRecyclerView).adapter?.itemCount ?: 0) > 0 }

        shadowOf(activity).clickMenuItem(R.id.action_cancel_order)
        val children = activity.supportFragmentManager.findFragmentByTag("OrderDetailFragment")!!.childFragmentManager
        fun dialog() = children.findFragmentByTag("CancelReasonDialog") as CancelReasonDialog?
        AppServer.waitUntil { (dialog()?.view?.findViewById<RecyclerView>(R.id.reasonList)?.adapter?.itemCount ?: 0) > 0 }
        val list = dialog()!!.requireView().findViewById<RecyclerView>(R.id.reasonList)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item).performClick()
        dialog()!!.requireView().findViewById<View>(R.id.confirmBtn).performClick()
        AppServer.waitUntil { status() == "CANCELLED" }
    }
}
