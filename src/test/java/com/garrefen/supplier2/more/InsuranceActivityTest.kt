package com.garrefen.supplier2.more

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** The insurance screen lists the server's plan catalogue for a driver without a policy. */
@RunWith(RobolectricTestRunner::class)
class InsuranceActivityTest {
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

    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun showsOneRowPerPlanOfTheCatalogue() {
        val plans = JsonParser.parseString(http("GET", "api/v3/private/insurance/plans?token=$token")).asJsonArray
        val activity = Robolectric.buildActivity(InsuranceActivity::class.java).setup().get()
        val list = findList(activity.findViewById(android.R.id.content))!!
        waitUntil { (list.adapter?.itemCount ?: 0) == plans.size() }

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val firstName = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.planNameTxt).text
        assertEquals(plans[0].asJsonObject["plan_name"].asString, firstName.toString())
    }
}
