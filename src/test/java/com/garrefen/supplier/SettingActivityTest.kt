/*
 * Checks that the settings screen keeps what the driver changes: each test changes rows on one
 * instance, then builds a second instance with open() and reads the stored state back from its
 * views and from AppSettings. The language test also polls the test server's profile, because the
 * screen reports the new language there without the test waiting on it. Each click on the title
 * row toggles the language, so the second click returns it to "vi".
 */
package com.garrefen.supplier

import android.widget.CheckedTextView
import android.widget.RadioButton
import android.widget.Switch
import app.dialog.AppSettings
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest
import java.util.Locale

/** Changes made on the settings screen are stored and shown again when the screen reopens. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : AppServerTest() {
    /**
     * Each call builds a separate activity through the full create, start and resume cycle, so a
     * second call shows only what the first one stored.
     */
    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun mapStyleAndNotificationChoicesAreKeptAndReadBack() {
        val first = open()
        // The two check rows are clicked once each; after reopening, both must read unchecked and
        // sound must be off.
        first.findViewById<CheckedTextView>(R.id.firstCheck).performClick()
        first.findViewById<CheckedTextView>(R.id.secondCheck).performClick()
        first.findViewById<RadioButton>(R.id.firstRadio).performClick()
        val night = first.findViewById<Switch>(R.id.switchToggle)
        // The switch is flipped from whatever it starts at, so the test holds for either stored
        // default; the check after reopening compares with this flipped value.
        night.isChecked = !night.isChecked

        val again = open()
        assertFalse(again.findViewById<CheckedTextView>(R.id.firstCheck).isChecked)
        assertFalse(again.findViewById<CheckedTextView>(R.id.secondCheck).isChecked)
        // Sound is read from AppSettings, not from a view, so the click must have been stored as
        // well as shown.
        assertFalse(AppSettings.isSoundEnabled())
        assertTrue(again.findViewById<RadioButton>(R.id.firstRadio).isChecked)
        assertFalse(again.findViewById<RadioButton>(R.id.secondRadio).isChecked)
        assertEquals(night.isChecked, again.findViewById<Switch>(R.id.switchToggle).isChecked)
    }

    @Test
    fun languageRowSwitchesTheLanguageBackAndForthAndTellsTheServer() {
        val token = AppServer.login().token
        // The server's profile is read as supplier.language, so the check sees what was sent, not
        // only the local setting.
        fun serverLanguage() = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=$token"))
            .asJsonObject["supplier"].asJsonObject["language"].asString
        val screen = open()
        // The title row is the language switch: from the starting "vi" one click gives "en".
        screen.findViewById<android.view.View>(R.id.settingsTitleText).performClick()
        // The screen finishes itself to restart in the new language, so the test waits for that
        // before reading state.
        AppServer.waitUntil { screen.isFinishing }
        assertEquals("en", AppSettings.getLanguage())
        assertEquals("en", Locale.getDefault().language)
        // The restart is a fresh SettingActivity; nextStartedActivity takes it off Robolectric's
        // queue.
        assertEquals(SettingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The server update may land after the activity finishes, so it is polled rather than read
        // once.
        AppServer.waitUntil { serverLanguage() == "en" }

        // A new instance is needed because the first one has finished; its click switches back
        // from "en" to "vi".
        val reopened = open()
        reopened.findViewById<android.view.View>(R.id.settingsTitleText).performClick()
        AppServer.waitUntil { reopened.isFinishing }
        assertEquals("vi", AppSettings.getLanguage())
        AppServer.waitUntil { serverLanguage() == "vi" }
    }
}
