package com.garrefen.supplier.document

import android.view.View
import android.widget.EditText
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.widget.HighlightErrorEditText
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The driver's information form of the documents screen: checked on confirm, plate typed with its dot. */
@RunWith(RobolectricTestRunner::class)
class DriverDocumentFragmentTest {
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

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
        val mobile = "0901234567"
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        App.getInstance().setToken(token)
    }

    @After
    fun tearDown() = server.stop()

    private fun idle() {
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    private fun openForm(): View {
        val activity = Robolectric.buildActivity(DriverDocumentsActivity::class.java).setup().get()
        activity.performAction(1)
        idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DriverDocumentFragment>().first()
        return fragment.requireView()
    }

    @Test
    fun confirmingAnEmptyFormMarksTheRequiredFieldsAndKeepsTheDocument() {
        val form = openForm()
        form.findViewById<View>(R.id.confirmBtn).performClick()
        idle()

        assertNotNull(form.findViewById<HighlightErrorEditText>(R.id.relativeName1Edit).getError())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.dobErrorTxt).visibility)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.genderErrorTxt).visibility)
        val extra = JsonParser.parseString(http("GET", "api/v3/private/supplier/profile?token=$token"))
            .asJsonObject.getAsJsonObject("supplier").get("extra")
        assertTrue(extra == null || extra.isJsonNull || !extra.asJsonObject.has("driver_relative"))
    }

    @Test
    fun aFiveDigitSecondPlateHalfGetsItsDot() {
        val plate = openForm().findViewById<EditText>(R.id.plateNumber2Edit)
        plate.setText("12345")
        assertEquals("123.45", plate.text.toString())
    }
}
