package com.garrefen.supplier2.orderdetail

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.theme.AlertDialogBuilder
import app.theme.DialogBase
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.view.OrderDetailFragment
import com.garrefen.supplier2.orderdetail.view.UiStateCollector
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ui.OrderUiState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The order-detail screen (OrderDetailActivity + OrderDetailFragment) against the local server. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTestPending {
    companion object {
        private lateinit var server: LocalServer
        private var drivers = 0

        /** Started before the app is created: the app's network client is built at its start. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = LocalServer.start(0)
            System.setProperty("app.server.host", server.host())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private lateinit var token: String
    private lateinit var orderId: String
    private val mobile = "090123456${drivers++}"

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
        // Android creates the manifest's providers as the app starts; Robolectric only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        App.getInstance().setToken(token)
        orderId = server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun open(): OrderDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity::class.java)
            .putExtra("order_id", orderId)
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        waitUntil { (activity.findViewById<RecyclerView>(R.id.orderRecyclerView).adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    @Test
    fun acceptingFromTheActionButtonIsConfirmedFirst() {
        server.store().setAccountStatus(mobile, "ACTIVATED")
        http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        val activity = open()
        activity.findViewById<Button>(R.id.actionButton).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("ASSIGNING", status())
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).getActionButton(DialogBase.POSITIVE).performClick()
        waitUntil { status() == "ACCEPTED" }
        waitUntil { activity.findViewById<Button>(R.id.actionButton).text == activity.getString(R.string.order_action_proceed) }
    }

    private fun status(): String =
        JsonParser.parseString(http("GET", "api/v3/private/orders/$orderId?token=$token")).asJsonObject["status"].asString
}
