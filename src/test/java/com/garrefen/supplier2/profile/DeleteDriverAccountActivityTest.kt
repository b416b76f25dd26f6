/*
 * Tests the delete-account screen against AppServer's server. typeReason fills the text field
 * inside the custom AhaEditText and returns the delete button, whose enabled state follows the
 * reason. Clicks go to the button's inner card view and then to the warning dialog's positive
 * button. Each outcome is checked on the server's profile over HTTP. A second visit, once
 * ProfileViewModel has loaded successfully, is expected to get a dialog with only an OK button.
 */
package com.garrefen.supplier2.profile

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.repository.Status
import com.garrefen.supplier2.setting.ProfileViewModel
import app.theme.AlertDialogBuilder
import app.theme.DialogBase
import com.garrefen.library.widget.AhaButton
import com.garrefen.library.widget.AhaEditText
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppServer
import testsupport.AppServerTest

/** The delete-account screen sends the driver's reason to the server once the warning is confirmed. */
@RunWith(RobolectricTestRunner::class)
class DeleteDriverAccountActivityTest : AppServerTest() {
    /**
     * No extras are passed; the screen works from the logged-in session.
     */
    private fun open() = Robolectric.buildActivity(DeleteDriverAccountActivity::class.java).setup().get()

    /**
     * AhaEditText wraps a library EditText, and the text is set on that inner view, where the
     * screen's input listeners see it.
     */
    private fun typeReason(screen: DeleteDriverAccountActivity, reason: String): AhaButton {
        screen.findViewById<AhaEditText>(R.id.edtReason)
            .findViewById<EditText>(com.garrefen.library.R.id.editText).setText(reason)
        // The view type is inferred from the AhaButton return type.
        return screen.findViewById(R.id.btnDeleteAccount)
    }

    @Test
    fun confirmedRequestReachesTheServerAndASecondVisitIsToldItIsPending() {
        // Only the token is kept; it authenticates the profile read after deletion.
        val token = AppServer.login().token
        val screen = open()
        // A 9-character reason ("too short") leaves the button disabled, while the 27-character
        // one below enables it.
        assertFalse(typeReason(screen, "too short").isEnabled)
        val delete = typeReason(screen, "I am moving to another city")
        assertTrue(delete.isEnabled)
        // AhaButton takes its clicks on the library's cardButton child, not on itself.
        delete.findViewById<android.view.View>(com.garrefen.library.R.id.cardButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).getActionButton(DialogBase.POSITIVE).performClick()
        // A successful request finishes the screen; the wait covers the asynchronous server call.
        AppServer.waitUntil { screen.isFinishing }

        val supplier = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=$token"))
            .asJsonObject["supplier"].asJsonObject
        // The server deactivates the account and marks the deletion as REQUESTED.
        assertEquals("DEACTIVATED", supplier["account_status"].asString)
        assertEquals("REQUESTED", supplier["delete_from_app"].asString)

        val again = open()
        // A fresh ViewModelProvider on the new activity returns that activity's ProfileViewModel,
        // whose profileData is polled below.
        val profile = ViewModelProvider(again)[ProfileViewModel::class.java].profileData
        // The profile must finish loading before the click, so the screen knows the request is
        // already pending.
        AppServer.waitUntil { profile.value?.status == Status.SUCCESS }
        typeReason(again, "I am moving to another city").findViewById<android.view.View>(com.garrefen.library.R.id.cardButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialogBuilder
        // With no negative button, the dialog only informs and cannot start a second request.
        assertNull(dialog.getActionButton(DialogBase.NEGATIVE))
        assertEquals(again.getString(R.string.ok), dialog.getActionButton(DialogBase.POSITIVE).text.toString())
    }

    @Test
    fun balanceLeftKeepsTheAccountAndSaysWhy() {
        val driver = AppServer.login()
        // A 50000 top-up gives the driver a balance, which should block the deletion.
        val topUp = JsonParser.parseString(AppServer.http("POST", "api/v3/private/payment/top-up?token=${driver.token}",
            """{"amount":"50000","payment_provider":"vnpay"}""")).asJsonObject
        // The payment's id comes back in the "data" field; settling it credits the balance on the
        // server.
        AppServer.server.store().settlePayment(topUp["data"].asString)
        val screen = open()
        typeReason(screen, "I am moving to another city").findViewById<android.view.View>(com.garrefen.library.R.id.cardButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).getActionButton(DialogBase.POSITIVE).performClick()
        val message = screen.getString(R.string.you_not_deactivate_because_balance)
        AppServer.waitUntil {
            // The toast uses a custom view, so its message is read from the library's text view
            // inside it.
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garrefen.library.R.id.text)?.text?.toString() == message
        }
        // A refused deletion leaves the screen open.
        assertFalse(screen.isFinishing)
        val supplier = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=${driver.token}"))
            .asJsonObject["supplier"].asJsonObject
        // The account stays ACTIVATED on the server.
        assertEquals("ACTIVATED", supplier["account_status"].asString)
    }
}
