package com.garrefen.supplier.document.update

import android.widget.EditText
import androidx.navigation.Navigation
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
import java.net.URLEncoder

/** The vehicle documents page of a motorbike driver: the plate is typed, formatted and saved. */
@RunWith(RobolectricTestRunner::class)
// The App is created after setUp has pointed app.server.host at the local server, since App.onCreate
// builds the HTTP clients with it.
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpdateVehiclePhotoFragmentTest {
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

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        ApplicationProvider.getApplicationContext<App>().setToken(token)
        http("GET", "v1/supplier/update_profile?token=$token&extra=" +
            URLEncoder.encode("""{"vehicle_type":"MOTORBIKE"}""", "UTF-8"))
        for (type in listOf("driver_license_front", "driver_license_back", "registration_certificate_front",
                "registration_certificate_back", "vehicle_photo")) {
            http("POST", "api/v3/private/supplier/documents?token=$token",
                """{"type":"$type","img_url":"https://files.example/$type.jpg"}""")
            server.store().reviewDocument(mobile, type, true)
        }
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

    private fun plateDocument(): String? = JsonParser.parseString(
        http("GET", "api/v3/private/supplier/documents?token=$token")).asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["type"].asString == "plate_number" }?.get("value")?.asString

    @Test
    fun aTypedPlateIsFormattedAndSaved() {
        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.navHostFragment)
            .navigate(R.id.updateDriverLicenseOrVehicleRegistrationFragment)
        waitUntil { activity.findViewById<EditText>(R.id.plateNumber1Edit) != null }
        val first = activity.findViewById<EditText>(R.id.plateNumber1Edit)
        val second = activity.findViewById<EditText>(R.id.plateNumber2Edit)
        first.setText("29a")
        second.setText("12345")
        assertEquals("29A", first.text.toString())
        assertEquals("123.45", second.text.toString())

        val submit = activity.findViewById<android.view.View>(R.id.continueBtn)
        waitUntil { submit.isEnabled }
        submit.performClick()
        waitUntil { plateDocument() == "29A - 123.45" }
    }
}
