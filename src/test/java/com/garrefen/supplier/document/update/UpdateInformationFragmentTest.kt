package com.garrefen.supplier.document.update

import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.widget.HighlightErrorEditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.net.URLEncoder
import java.util.Calendar

/** The ID information form: filled from the profile, checked, then sent to the server. */
@RunWith(RobolectricTestRunner::class)
// The App is created after setUp has pointed app.server.host at the local server, since App.onCreate
// builds the HTTP clients with it.
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpdateInformationFragmentTest {
    private lateinit var server: LocalServer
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

    private fun extra(): JsonObject =
        JsonParser.parseString(http("GET", "api/v3/private/supplier/profile?token=$token"))
            .asJsonObject.getAsJsonObject("supplier").getAsJsonObject("extra")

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

    /** Saves the ID details on the server, then opens the form, which fills itself from them. */
    private fun openForm(birthYear: Int): UpdateDocumentsActivity {
        val saved = """{"date_of_birth":"05/03/$birthYear","gender":"Male","id_issue_date":"01/02/2020",
            |"id_issue_place":"Ha Noi","id_native_place":"Da Nang","id_address":"1 Main street"}""".trimMargin()
        http("GET", "v1/supplier/update_profile?token=$token&extra=" + URLEncoder.encode(saved, "UTF-8"))
        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.updateReviewInformationFragment)
        waitUntil { activity.findViewById<TextView>(R.id.dobYearTxt)?.text.toString() == "$birthYear" }
        activity.findViewById<HighlightErrorEditText>(R.id.idNameEdit).setText("012345678901")
        activity.findViewById<View>(R.id.confirmBtn).performClick()
        return activity
    }

    @Test
    fun submittingTheFormSavesTheIdNumber() {
        openForm(1990)
        waitUntil { extra().get("id_number_12_digits")?.asString == "012345678901" }
        assertEquals("Da Nang", extra().get("id_native_place").asString)
    }

    @Test
    fun aDriverYoungerThanEighteenIsRefused() {
        val activity = openForm(Calendar.getInstance()[Calendar.YEAR] - 17)
        val error = activity.findViewById<TextView>(R.id.dobErrorTxt)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.error_dob_age), error.text.toString())
        ShadowLooper.idleMainLooper()
        assertFalse(extra().has("id_number_12_digits"))
    }
}
