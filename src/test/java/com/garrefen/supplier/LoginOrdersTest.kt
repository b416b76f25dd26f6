package com.garrefen.supplier

import android.view.View
import android.widget.EditText
import app.network.ApiCallback
import com.garrefen.library.model.Order
import com.garrefen.library.model.supplier.ActivationInfo
import com.garrefen.library.model.supplier.SupplierLoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest

/**
 * Issue 7: a driver logs in through the app's own network code (LoginActivity and the data
 * controller the app's graph injects into it) against the local server, and reads back an order
 * that the server built from the stops and fee it was given.
 */
@RunWith(RobolectricTestRunner::class)
class LoginOrdersTest : AppServerTest() {
    @Test
    fun loginThenTheServersOrderComesBack() {
        val mobile = AppServer.freshMobile()
        val server = AppServer.server
        server.store().register(mobile, "VN", "Driver One", "one@example.com", 10.77, 106.70, null)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.loginPhoneEdit).setText(mobile)
        login.findViewById<View>(R.id.loginBtn).performClick()
        var next: android.content.Intent? = null
        AppServer.waitUntil { (next ?: shadowOf(login).nextStartedActivity.also { next = it }) != null }
        assertEquals(ActivatePhoneActivity::class.java.name, next?.component?.className)

        // The code the server sent (by SMS) is what the driver types on the next screen.
        var token: String? = null
        login.dataController.activateSupplier(
            ActivationInfo(mobile, server.store().pendingCode(mobile), null, null, false),
            object : ApiCallback<SupplierLoginInfo?>() {
                override fun onStart() {}
                override fun onSuccess(data: SupplierLoginInfo?) {
                    token = data?.token
                    App.getInstance().setToken(data?.token)
                }
            })
        AppServer.waitUntil { token != null }
        assertNotNull(token)

        val id = server.store().placeOrder("bike-delivery", 45000.0, 120000.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pickup St", "Dropoff St"))
        var orders: List<Order>? = null
        login.dataController.getOrders(id, object : ApiCallback<List<Order>?>() {
            override fun onStart() {}
            override fun onSuccess(data: List<Order>?) {
                orders = data
            }
        })
        AppServer.waitUntil { orders != null }

        val order = orders!!.single()
        assertEquals(id, order.id)
        assertEquals(45000.0, order.totalFee, 0.0)
        assertEquals(listOf("Pickup St", "Dropoff St"), order.path!!.map { it.address })
    }
}
