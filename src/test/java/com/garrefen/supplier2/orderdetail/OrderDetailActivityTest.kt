package com.garrefen.supplier2.orderdetail

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The order-detail screen (OrderDetailActivity + OrderDetailFragment) against the local server. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theOrderDetailShowsTheOrderAndItsStops() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.orderRecyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        assertEquals("Order #$orderId", activity.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(texts(list).toString(), texts(list).any { it.contains("Pick-up street") })
        val button = activity.findViewById<Button>(R.id.actionButton)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(activity.getString(R.string.order_action_accept), button.text.toString())
    }

    @Test
    fun theStateDecidesTheButtonsAndTheReturnBanner() {
        val activity = open()
        val fragment = activity.supportFragmentManager.findFragmentByTag("OrderDetailFragment") as OrderDetailFragment
        fun show(state: OrderUiState) = runBlocking { UiStateCollector(fragment).emit(state) }
        fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

        // A completed order with COD text shows the text in place of the action button.
        show(OrderUiState(status = "COMPLETED", statusText = "COD 50,000", porVisible = true, porType = "document"))
        assertTrue(visible(R.id.completedLayout) && !visible(R.id.actionButton) && !visible(R.id.stopOrderLayout))
        assertEquals("COD 50,000", activity.findViewById<TextView>(R.id.statusText).text.toString())
        assertTrue(visible(R.id.notifyReturnBtn))
        assertEquals(activity.getString(R.string.notify_return_document), activity.findViewById<TextView>(R.id.notifyReturnLabel).text.toString())

        // Any other return type is a package; a running order offers the stop-accept switch with the driver's setting.
        show(OrderUiState(status = "IN PROCESS", porType = "", canAccept = true, stopAccept = true))
        assertTrue(visible(R.id.actionButton) && !visible(R.id.completedLayout) && !visible(R.id.notifyReturnBtn))
        assertEquals(activity.getString(R.string.order_action_proceed), activity.findViewById<Button>(R.id.actionButton).text.toString())
        assertEquals(activity.getString(R.string.notify_return_physical), activity.findViewById<TextView>(R.id.notifyReturnLabel).text.toString())
        assertTrue(visible(R.id.stopOrderLayout) && activity.findViewById<SwitchCompat>(R.id.stopOrderSwitch).isChecked)

        // A cancelled order has no action at all.
        show(OrderUiState(status = "CANCELLED"))
        assertTrue(!visible(R.id.actionButton) && !visible(R.id.completedLayout) && !visible(R.id.stopOrderLayout))
    }
}
