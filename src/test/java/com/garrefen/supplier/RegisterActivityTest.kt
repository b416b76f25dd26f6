/*
 * Runs RegisterActivity against the test server set up by AppServerTest. open clears the saved
 * token, grants the phone-state and fine-location permissions, starts the screen with the phone
 * number extra, hands in a location fix, and fills in the name and email. submit taps register and
 * waits for the activity the screen starts next. Both a new number and an already registered one
 * end on LoginActivity with the number passed along.
 */
package com.garrefen.supplier

import android.Manifest
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import app.country.Country
import app.util.MoneyFormat.formatPhoneNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest

/** Registration: the form, opened as the login screen opens it, creates the account on the server. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest : AppServerTest() {
    private fun open(mobile: String): RegisterActivity {
        val app = App.getInstance()
        // The token is cleared first; in aRegisteredNumberIsSentToLogin this comes after
        // AppServer.login has signed in.
        app.setToken(null)
        // Both permissions are granted before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(app, RegisterActivity::class.java).putExtra(LoginActivity.PHONE_NUMBER_EXTRA, mobile)
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        // The location is the device's: its fix is handed in as the location client would.
        activity.onLocationReceived(Location("gps").apply { latitude = 10.77; longitude = 106.70 })
        activity.findViewById<EditText>(R.id.nameInput).setText("New Driver")
        activity.findViewById<EditText>(R.id.emailInput).setText("new@example.com")
        return activity
    }

    private fun submit(activity: RegisterActivity): Intent {
        activity.findViewById<View>(R.id.registerButton).performClick()
        // The request completes asynchronously, so the test polls until the screen has started its
        // next activity and then takes that intent.
        AppServer.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aNewDriverIsRegisteredInTheChosenCountryAndSentToLogin() {
        // Six digits from the nanosecond clock, zero-padded, make the number fresh for each run; a
        // remainder of 123 gives 0912000123.
        val mobile = "0912" + (System.nanoTime() % 1_000_000).toString().padStart(6, '0')
        val activity = open(mobile)
        val spinner = activity.findViewById<Spinner>(R.id.countrySpinner)
        // The country list fills in asynchronously, so the test waits for entries before reading
        // the selection.
        AppServer.waitUntil { spinner.adapter.count > 0 }
        assertEquals("VN", (spinner.selectedItem as Country).countryISO)

        val next = submit(activity)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // A pending code on the server shows that a code was issued for the new number.
        assertNotNull(AppServer.server.store().pendingCode(mobile))
        // The login screen is filled with the new account's id, which is its phone number.
        assertEquals(formatPhoneNumber(activity, mobile), formatPhoneNumber(activity, next.getStringExtra(LoginActivity.PHONE_NUMBER_EXTRA)))
    }

    @Test
    fun aRegisteredNumberIsSentToLogin() {
        // login signs in a fresh number, so the number is already registered when the form is
        // sent.
        val mobile = AppServer.login().mobile
        val next = submit(open(mobile))
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // For a registered number, the extra is the number exactly as it was typed.
        assertEquals(mobile, next.getStringExtra(LoginActivity.PHONE_NUMBER_EXTRA))
    }
}
