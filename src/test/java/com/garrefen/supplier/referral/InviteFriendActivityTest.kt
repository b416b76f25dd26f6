/*
 * Tests the invite screen's referral code against the server's profile. referralCodeOnServer reads
 * the code straight from the profile endpoint, so the screen can be compared with the server. In
 * the second test, the first login's code stands as one another driver holds, and the second login
 * is the driver who acts. submit goes through the edit dialog. A refused code is seen as a toast,
 * and an accepted code shows up on screen and on the server.
 */
package com.garrefen.supplier.referral

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.theme.AlertDialogBuilder
import app.theme.DialogBase
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppServer
import testsupport.AppServerTest

/** The invite screen shows the driver's own referral code from the profile on the server; the driver may change it to a free one. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendActivityTest : AppServerTest() {
    /**
     * The profile's fields may sit under "supplier" or at the top level; both shapes are read.
     */
    private fun referralCodeOnServer(token: String): String {
        val profile = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=$token")).asJsonObject
        val supplier = if (profile.has("supplier")) profile["supplier"].asJsonObject else profile
        return supplier["referral_code"].asString
    }

    @Test
    fun showsTheDriversReferralCode() {
        val expected = referralCodeOnServer(AppServer.login().token)
        val activity = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        val codeText = activity.findViewById<TextView>(R.id.referralCodeText)
        // The code arrives from the server after the screen is built, so the test polls until it
        // matches.
        AppServer.waitUntil { codeText.text.toString() == expected }
    }

    @Test
    fun aCodeAnotherDriverHoldsIsRefusedAndAFreeOneBecomesTheDriversCode() {
        // This code belongs to the first login's driver; the test then acts as the driver of the
        // second login.
        val taken = referralCodeOnServer(AppServer.login().token)
        val token = AppServer.login().token
        val activity = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        val codeText = activity.findViewById<TextView>(R.id.referralCodeText)
        // Waits until the screen shows its own driver's code, so the edits below start from a
        // loaded screen.
        AppServer.waitUntil { codeText.text.toString() == referralCodeOnServer(token) }
        // Opens the edit dialog, types the code and taps the dialog's positive button.
        fun submit(code: String) {
            activity.findViewById<View>(R.id.editButton).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialogBuilder
            dialog.findViewById<EditText>(R.id.inputCode)!!.setText(code)
            dialog.getActionButton(DialogBase.POSITIVE).performClick()
        }

        submit(taken)
        // A code already held by another driver is refused with the "exists" message as a toast.
        AppServer.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_referral_code_exist) }
        // "F" plus the last nine digits of nanoTime: 123456789012345 gives "F789012345". That
        // keeps codes from earlier runs from clashing.
        val free = "F" + System.nanoTime() % 1_000_000_000
        submit(free)
        AppServer.waitUntil { codeText.text.toString() == free }
        assertEquals(free, referralCodeOnServer(token))
    }
}
