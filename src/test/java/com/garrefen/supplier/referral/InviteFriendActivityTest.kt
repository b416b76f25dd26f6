package com.garrefen.supplier.referral

import android.widget.TextView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonObject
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

/** The invite screen shows the driver's own referral code from the profile on the server. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendActivityTest {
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

    private fun referralCodeOnServer(): String {
        val profile = JsonParser.parseString(http("GET", "api/v3/private/supplier/profile?token=$token")).asJsonObject
        val supplier = if (profile.has("supplier")) profile["supplier"].asJsonObject else profile
        return (supplier as JsonObject)["referral_code"].asString
    }

    @Test
    fun showsTheDriversReferralCode() {
        val expected = referralCodeOnServer()
        val activity = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        val codeText = activity.findViewById<TextView>(R.id.referralCodeText)
        val end = System.currentTimeMillis() + 10_000
        while (codeText.text.toString() != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("shown: '${codeText.text}', expected '$expected'", codeText.text.toString() == expected)
    }
}
