/*
 * Checks that a motorbike driver's typed plate number is formatted as it is typed and then saved
 * to the server. setUp makes the driver a motorbike driver. It then posts each of the five
 * license, registration and vehicle photos and marks it reviewed with true in the test store, so
 * the page opens with those documents already present. The test opens the page, types both plate
 * parts and reads back the plate_number document until it holds the joined value.
 */
package com.garrefen.supplier.document.update

import android.widget.EditText
import androidx.navigation.Navigation
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.AppServer.http
import testsupport.AppServer.waitUntil
import java.net.URLEncoder

/** The vehicle documents page of a motorbike driver: the plate is typed, formatted and saved. */
@RunWith(RobolectricTestRunner::class)
class UpdateVehiclePhotoFragmentTest : AppServerTest() {
    private lateinit var token: String

    @Before
    fun setUp() {
        val driver = AppServer.login()
        token = driver.token
        http("GET", "v1/supplier/update_profile?token=$token&extra=" +
            URLEncoder.encode("""{"vehicle_type":"MOTORBIKE"}""", "UTF-8"))
        for (type in listOf("driver_license_front", "driver_license_back", "registration_certificate_front",
                "registration_certificate_back", "vehicle_photo")) {
            http("POST", "api/v3/private/supplier/documents?token=$token",
                """{"type":"$type","img_url":"https://files.example/$type.jpg"}""")
            // Each review call uses the driver's mobile and the document type just posted.
            AppServer.server.store().reviewDocument(driver.mobile, type, true)
        }
    }

    /**
     * The value of the plate_number document, or null until one is saved.
     */
    private fun plateDocument(): String? = JsonParser.parseString(
        http("GET", "api/v3/private/supplier/documents?token=$token")).asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["type"].asString == "plate_number" }?.get("value")?.asString

    @Test
    fun aTypedPlateIsFormattedAndSaved() {
        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.navHostFragment)
            .navigate(R.id.updateDriverLicenseOrVehicleRegistrationFragment)
        // The page is inflated after navigation, so the edit fields may not exist at once.
        waitUntil { activity.findViewById<EditText>(R.id.plateNumber1Edit) != null }
        val first = activity.findViewById<EditText>(R.id.plateNumber1Edit)
        val second = activity.findViewById<EditText>(R.id.plateNumber2Edit)
        first.setText("29a")
        second.setText("12345")
        // "29a" comes back as "29A", and "12345" is split as "123.45" after the third digit.
        assertEquals("29A", first.text.toString())
        assertEquals("123.45", second.text.toString())

        val submit = activity.findViewById<android.view.View>(R.id.continueBtn)
        waitUntil { submit.isEnabled }
        submit.performClick()
        // The saved value joins both formatted parts with " - ".
        waitUntil { plateDocument() == "29A - 123.45" }
    }
}
