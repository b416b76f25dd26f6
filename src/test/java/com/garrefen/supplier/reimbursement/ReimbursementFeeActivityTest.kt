package com.garrefen.supplier.reimbursement

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.request.ReimbursementRequest
import app.theme.AlertDialogBuilder
import app.theme.DialogBase
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** Claiming fees for an order: pick, confirm, submit to the local server, then the log shows the claim. */
@RunWith(RobolectricTestRunner::class)
class ReimbursementFeeActivityTest {
    private lateinit var orderId: String

    @Before
    fun setUp() {
        App.getInstance().setToken(token)
        orderId = server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        http("POST", "api/v3/private/orders/accept?token=$token", """{"order_id":"$orderId"}""")
    }

    companion object {
        lateinit var server: LocalServer
        lateinit var token: String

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

        // The app reads the server's address when it starts, so the server comes first.
        @JvmStatic @BeforeClass
        fun startServer() {
            server = LocalServer.start(0)
            System.setProperty("app.server.host", server.host())
            val mobile = "0901234567"
            server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
            val code = server.store().pendingCode(mobile)
            token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
                """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
            http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        }

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aPickedFeeIsSubmittedForTheOrderAndTheLogShowsIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReimbursementFeeActivity::class.java)
            .putExtra("order_id", orderId).putExtra("service_id", "bike-delivery")
        val activity = Robolectric.buildActivity(ReimbursementFeeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.feeList)
        waitUntil { list.adapter?.itemCount == 3 }
        assertFalse(activity.findViewById<TextView>(R.id.submitBtn).isEnabled)

        // What the parking fee's amount dialog hands back once filled in.
        activity.onRequestReady(ReimbursementRequest("bike-delivery-parking", amount = 20000, imageUrls = mutableListOf("https://img/1.jpg")))
        assertTrue(activity.findViewById<TextView>(R.id.totalAmountTxt).text.contains("20,000"))
        activity.findViewById<TextView>(R.id.submitBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).getActionButton(DialogBase.POSITIVE).performClick()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReimbursementLogActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
        val order = JsonParser.parseString(http("GET", "api/v3/private/orders/$orderId?token=$token")).asJsonObject
        assertEquals(20000, order.getAsJsonObject("reimbursement")["total_fee"].asInt)

        val log = Robolectric.buildActivity(ReimbursementLogActivity::class.java, next).setup().get()
        waitUntil { log.findViewById<TextView>(R.id.tvFee).text.contains("20,000") }
        assertEquals(1, log.findViewById<RecyclerView>(R.id.rcvFee).adapter?.itemCount)
    }

    @Test
    fun aMultiChoiceFeeAddsUpTheChosenItems() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReimbursementFeeActivity::class.java)
            .putExtra("order_id", orderId).putExtra("service_id", "bike-delivery")
        val activity = Robolectric.buildActivity(ReimbursementFeeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.feeList)
        waitUntil { list.adapter?.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The tolls row (the fees come sorted by their order: parking, waiting, tolls).
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MultiChoiceReimbursementDialog") as ReimbursementFeeDialog
        val choices = dialog.requireView().findViewById<RecyclerView>(R.id.requestsRcv)
        waitUntil { choices.adapter?.itemCount == 2 }
        choices.measure(0, 0); choices.layout(0, 0, 1000, 1000)
        for (i in 0..1) choices.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.checkBox).performClick()
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.amountTxt).text.contains("25,000"))
        // No photo yet: the claim cannot be sent.
        assertFalse(dialog.requireView().findViewById<TextView>(R.id.submitBtn).isEnabled)
    }
}
