package com.garrefen.supplier.document.update

import android.widget.TextView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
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
import org.robolectric.annotation.experimental.LazyApplication
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The document update screen: each document group shows its review state from the server. */
@RunWith(RobolectricTestRunner::class)
// The App is created after setUp has pointed app.server.host at the local server, since App.onCreate
// builds the HTTP clients with it.
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpdateDocumentsActivityTest {
    private lateinit var server: LocalServer
    private lateinit var token: String
    private val mobile = "0901234567"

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

    private fun submit(type: String, approved: Boolean) {
        http("POST", "api/v3/private/supplier/documents?token=$token",
            """{"type":"$type","img_url":"https://files.example/$type.jpg"}""")
        server.store().reviewDocument(mobile, type, approved)
    }

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        ApplicationProvider.getApplicationContext<App>().setToken(token)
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

    @Test
    fun documentGroupsShowTheirReviewState() {
        submit("family_register_front", approved = true)
        submit("family_register_back", approved = true)
        submit("criminal_record", approved = false)

        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        val criminal = { activity.findViewById<TextView>(R.id.criminalRecStatusTxt) }
        waitUntil { criminal()?.text?.isNotEmpty() == true }

        assertEquals(activity.getString(R.string.msg_status_not_complete), criminal().text.toString())
        assertEquals(activity.getString(R.string.msg_status_complete),
            activity.findViewById<TextView>(R.id.familyRegStatusTxt).text.toString())
        // No vaccination entry in the profile: the group asks for one.
        assertEquals(activity.getString(R.string.msg_status_not_complete),
            activity.findViewById<TextView>(R.id.vacCertStatusTxt).text.toString())
    }
}
