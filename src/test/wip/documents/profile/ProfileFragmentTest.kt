package profile

import android.widget.TextView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.profile.ProfileActivity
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
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The profile screen shows the signed-in driver's name and number from the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private lateinit var server: LocalServer

    private fun post(path: String, body: String): String {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
        val mobile = "0901234567"
        server.store().register(mobile, "VN", "Nguyen Van A", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        val token = JsonParser.parseString(post("api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        App.getInstance().setToken(token)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsTheDriversNameFromTheServer() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (activity.findViewById<TextView>(R.id.nameTxt)?.text.isNullOrEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals("Nguyen Van A", activity.findViewById<TextView>(R.id.nameTxt).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.phoneTxt).text.isNotEmpty())
    }
}
