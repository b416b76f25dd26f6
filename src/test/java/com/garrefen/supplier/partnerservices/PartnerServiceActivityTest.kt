package com.garrefen.supplier.partnerservices

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** The driver turns a partner service on: the list comes from the server and the choice goes back. */
@RunWith(RobolectricTestRunner::class)
class PartnerServiceActivityTest {
    private lateinit var token: String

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
        val mobile = "09" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        App.getInstance().setToken(token)
    }

    companion object {
        private lateinit var server: LocalServer

        // The app reads the server address when App builds its API clients, before @Before runs.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = LocalServer.start(0)
            System.setProperty("app.server.host", server.host())
        }

        @AfterClass
        @JvmStatic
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

    private fun partnerEnabledOnServer(): Boolean =
        JsonParser.parseString(http("GET", "api/v3/private/supplier/available_partners?token=$token"))
            .asJsonArray.any { it.asJsonObject["enabled"].asBoolean }

    @Test
    fun checkingAPartnerAndConfirmingEnablesItForTheDriver() {
        val activity = Robolectric.buildActivity(PartnerServiceActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPartner)
        waitUntil { (list.adapter?.itemCount ?: 0) == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The row and the button ignore clicks within 1234 ms of the clock's start (safe clicks).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<View>(R.id.btConfirm).performClick()

        waitUntil { partnerEnabledOnServer() }
    }
}
