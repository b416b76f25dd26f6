package com.garrefen.supplier

import android.view.View
import android.widget.EditText
import app.network.ApiCallback
import com.garrefen.library.model.Order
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
 * A driver opens the app from the launcher, types the phone number on the login screen and the
 * code the server sent on the code screen, and is signed in; the app's own network code then reads
 * back an order that the server built from the stops and fee it was given.
 */
@RunWith(RobolectricTestRunner::class)
class LoginOrdersTest : AppServerTest() {
    @Test
    fun loginThenTheServersOrderComesBack() {
        val mobile = AppServer.freshMobile()
        val server = AppServer.server
        server.store().register(mobile, "VN", "Driver One", "one@example.com", 10.77, 106.70, null)

        val app = App.getInstance()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val login = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        login.findViewById<EditText>(R.id.loginPhoneEdit).setText(mobile)
        login.findViewById<View>(R.id.loginBtn).performClick()
        AppServer.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val codeScreen = shadowOf(login).nextStartedActivity
        assertEquals(ActivatePhoneActivity::class.java.name, codeScreen.component?.className)

        // The code the server sent (by SMS) is what the driver types on the next screen.
        val activate = Robolectric.buildActivity(ActivatePhoneActivity::class.java, codeScreen).setup().get()
        activate.findViewById<EditText>(R.id.codeEdit).setText(server.store().pendingCode(mobile))
        AppServer.waitUntil { activate.isFinishing }
        assertNotNull(app.getToken())
        assertEquals(SupplierMainActivity::class.java.name, shadowOf(activate).nextStartedActivity.component?.className)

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
