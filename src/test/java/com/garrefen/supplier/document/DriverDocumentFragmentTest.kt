/*
 * Opens DriverDocumentsActivity as a logged-in driver, moves it to the driver information form
 * with performAction(1), and works on the DriverDocumentFragment's view. One test confirms the
 * empty form and checks both the error marks and that the server profile gained no driver_relative
 * entry. The other types a plate half and reads the formatted text back. Each opened screen's
 * controller is kept so that tearDown can close it.
 */
package com.garrefen.supplier.document

import android.view.View
import android.widget.EditText
import com.garrefen.supplier.R
import com.garrefen.supplier.widget.HighlightErrorEditText
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest

/** The driver's information form of the documents screen: checked on confirm, plate typed with its dot. */
@RunWith(RobolectricTestRunner::class)
class DriverDocumentFragmentTest : AppServerTest() {
    private lateinit var token: String
    /**
     * Set by openForm, and still null if a test fails before a screen is built, hence the safe
     * call in tearDown.
     */
    private var screen: org.robolectric.android.controller.ActivityController<DriverDocumentsActivity>? = null

    @Before
    fun setUp() {
        token = AppServer.login().token
    }

    /** The form's screen closes, so that its layout passes end with the test. */
    @After
    fun tearDown() {
        screen?.close()
    }

    private fun idle() {
        // Twenty rounds of idling with 10 ms sleeps give work from other threads time to post back
        // to the main looper, which a single idle could miss.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    private fun openForm(): View {
        val activity = Robolectric.buildActivity(DriverDocumentsActivity::class.java).setup().also { screen = it }.get()
        activity.performAction(1)
        idle()
        // first() throws NoSuchElementException if no DriverDocumentFragment was added by the
        // action and idling above.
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
        val extra = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=$token"))
            .asJsonObject.getAsJsonObject("supplier").get("extra")
        // The check passes when extra is missing, JSON null, or an object without driver_relative,
        // so the profile counts as unchanged in any of those shapes.
        assertTrue(extra == null || extra.isJsonNull || !extra.asJsonObject.has("driver_relative"))
    }

    @Test
    fun aFiveDigitSecondPlateHalfGetsItsDot() {
        val plate = openForm().findViewById<EditText>(R.id.plateNumber2Edit)
        plate.setText("12345")
        // "12345" becomes "123.45": the dot goes after the third of the five digits.
        assertEquals("123.45", plate.text.toString())
    }
}
