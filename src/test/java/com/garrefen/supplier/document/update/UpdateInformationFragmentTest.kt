/*
 * Checks that the ID information form fills itself from the saved profile, validates the driver's
 * age, and sends the ID number to the test server. openForm stores ID details in the profile's
 * extra and opens the activity on the review-information page. It waits for the stored birth year
 * to appear, types a 12-digit ID and presses confirm. The first test polls the profile until the
 * number arrives and checks that the other saved fields were kept. The second test uses a birth
 * year 17 years back and expects the age error and no stored number.
 */
package com.garrefen.supplier.document.update

import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.garrefen.supplier.R
import com.garrefen.supplier.widget.HighlightErrorEditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.AppServer.http
import testsupport.AppServer.waitUntil
import java.net.URLEncoder
import java.util.Calendar

/** The ID information form: filled from the profile, checked, then sent to the server. */
@RunWith(RobolectricTestRunner::class)
class UpdateInformationFragmentTest : AppServerTest() {
    /**
     * Set fresh in setUp before each test; every server call in extra() and openForm carries it.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        token = AppServer.login().token
    }

    /**
     * Reads the profile back and returns supplier.extra. The tests call it repeatedly because the
     * form's save reaches the server asynchronously.
     */
    private fun extra(): JsonObject =
        JsonParser.parseString(http("GET", "api/v3/private/supplier/profile?token=$token"))
            .asJsonObject.getAsJsonObject("supplier").getAsJsonObject("extra")

    /** Saves the ID details on the server, then opens the form, which fills itself from them. */
    private fun openForm(birthYear: Int): UpdateDocumentsActivity {
        // The birth year is the last part of date_of_birth, which is what the year field is later
        // compared against. trimMargin removes the "|" that starts the second line.
        val saved = """{"date_of_birth":"05/03/$birthYear","gender":"Male","id_issue_date":"01/02/2020",
            |"id_issue_place":"Ha Noi","id_native_place":"Da Nang","id_address":"1 Main street"}""".trimMargin()
        // The JSON is URL-encoded into the query string. It is stored before the activity is built
        // so the form finds it when it loads the profile.
        http("GET", "v1/supplier/update_profile?token=$token&extra=" + URLEncoder.encode(saved, "UTF-8"))
        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.updateReviewInformationFragment)
        // Waiting for the year to show means the form has filled from the profile before anything
        // is typed or confirmed.
        waitUntil { activity.findViewById<TextView>(R.id.dobYearTxt)?.text.toString() == "$birthYear" }
        activity.findViewById<HighlightErrorEditText>(R.id.idNameEdit).setText("012345678901")
        activity.findViewById<View>(R.id.confirmBtn).performClick()
        return activity
    }

    @Test
    fun submittingTheFormSavesTheIdNumber() {
        openForm(1990)
        // Polls until the save lands. The next line then shows that a field not typed on the form
        // survived the update.
        waitUntil { extra().get("id_number_12_digits")?.asString == "012345678901" }
        assertEquals("Da Nang", extra().get("id_native_place").asString)
    }

    @Test
    fun aDriverYoungerThanEighteenIsRefused() {
        // Current year minus 17, so with the 05/03 day and month the driver is 16 or 17, never
        // eighteen.
        val activity = openForm(Calendar.getInstance()[Calendar.YEAR] - 17)
        val error = activity.findViewById<TextView>(R.id.dobErrorTxt)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.error_dob_age), error.text.toString())
        // Runs the work still queued on the main thread, so a submission posted by the click would
        // have started before the profile is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(extra().has("id_number_12_digits"))
    }
}
