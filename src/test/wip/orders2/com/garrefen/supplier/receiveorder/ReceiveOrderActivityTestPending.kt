package com.garrefen.supplier.receiveorder

import org.robolectric.annotation.experimental.LazyApplication
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** A new order offered to the driver: shown, then accepted or declined, against the local server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReceiveOrderActivityTestPending {
    private lateinit var server: LocalServer
    private lateinit var token: String
    private lateinit var orderId: String

    private fun http(method: String, path: String, body: String? = null): String {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
        val mobile = "0901234567"
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        ApplicationProvider.getApplicationContext<App>().setToken(token)
        orderId = server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
    }

    @After
    fun tearDown() = server.stop()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun offer(): ReceiveOrderActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReceiveOrderActivity::class.java)
            .putExtra("order_id", orderId).putExtra("count_down", 30L).putExtra("notify_id", "n1")
            .putExtra("distance", "1.5")
        val activity = Robolectric.buildActivity(ReceiveOrderActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.totalFeeTxt).text.isNotEmpty() }
        return activity
    }

    private fun notifications(): List<String> {
        val order = JsonParser.parseString(http("GET", "api/v3/private/orders/$orderId?token=$token")).asJsonObject
        return order.getAsJsonArray("notifications")?.map { it.asJsonObject["status"].asString } ?: emptyList()
    }

    private fun here() = Location("test").apply { latitude = 10.771; longitude = 106.701 }

    @Test
    fun anAcceptedOfferOpensTheOrder() {
        val activity = offer()
        activity.findViewById<View>(R.id.acceptBtn).performClick()
        activity.onLocationReceived(here())
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component?.className)
        assertEquals(orderId, next.getStringExtra("order_id"))
        assertEquals(listOf("ACCEPTED"), notifications())
    }

}
