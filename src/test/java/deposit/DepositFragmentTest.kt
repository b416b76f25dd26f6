/*
 * Drives DepositDetailActivity against the local server that AppServerTest starts, with a new
 * driver logged in for each test. open passes a UserBalance with the starting deposit and a mode
 * (1 in the deposit tests, 2 in the withdrawal test) and runs the activity through setup. The
 * deposit tests first top up 500000 and settle that payment so the main account can pay. They then
 * confirm 200000 through DepositFragment.onConfirm and wait for the server or the success sheet.
 * The withdrawal test checks only the form's validation.
 */
package deposit

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.UserBalance
import com.garrefen.supplier.R
import com.garrefen.supplier.balance.DepositDetailActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.withReceiverExportCheck
import testsupport.AppServer.http

/** The deposit form: a confirmed deposit moves main-account money into the deposit; a withdrawal is limited to it. */
@RunWith(RobolectricTestRunner::class)
class DepositFragmentTest : AppServerTest() {
    private lateinit var token: String

    /**
     * Reads deposit_account.VND from the server's balance answer; a missing key throws.
     */
    private fun depositOnServer(): Double = JsonParser.parseString(http("GET", "v1/supplier/balance?token=$token"))
        .asJsonObject["deposit_account"].asJsonObject["VND"].asDouble

    @Before
    fun setUp() {
        token = AppServer.login().token
    }

    private fun open(mode: Int, deposit: Double): DepositDetailActivity {
        // Only the VND deposit is set on the balance that is passed to the screen.
        val balance = UserBalance().apply { depositAccount["VND"] = deposit }
        val intent = Intent(ApplicationProvider.getApplicationContext(), DepositDetailActivity::class.java)
            .putExtra("extra_user_balance", balance).putExtra("extra_mode", mode)
        return Robolectric.buildActivity(DepositDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun confirmedDepositMovesMainMoneyIntoTheDeposit() {
        val topUp = JsonParser.parseString(http("POST", "api/v3/private/payment/top-up?token=$token",
            """{"amount":"500000","payment_provider":"vnpay"}""")).asJsonObject
        // Settling the top-up credits 500000 to the main account, which the 200000 deposit is then
        // taken from.
        AppServer.server.store().settlePayment(topUp["data"].asString)

        val activity = open(1, 0.0)
        activity.findViewById<TextInputEditText>(R.id.amountEdit).setText("200000")
        // What the payment dialog calls when the driver pays from the main account.
        (activity.supportFragmentManager.findFragmentById(R.id.container) as DepositFragment).onConfirm(101, 0)

        // The deposit completes on other threads, so waitUntil runs the main looper until the
        // server shows 200000 and fails after 10 s.
        AppServer.waitUntil { depositOnServer() == 200000.0 }
        assertEquals(200000.0, depositOnServer(), 0.0)
    }

    @Test
    fun theDepositScreenClosesWithItsSuccessSheetByTheIconOrANewOrder() {
        val topUp = JsonParser.parseString(http("POST", "api/v3/private/payment/top-up?token=$token",
            """{"amount":"500000","payment_provider":"vnpay"}""")).asJsonObject
        AppServer.server.store().settlePayment(topUp["data"].asString)
        // Both ways of closing run in turn for the same driver: two deposits of 200000 take 400000
        // of the 500000 top-up, so the second deposit is still covered.
        for (close in listOf<(DepositDetailActivity, View) -> Unit>(
            { _, sheet -> sheet.findViewById<View>(R.id.imvIcon).performClick() },
            { activity, _ -> activity.sendBroadcast(Intent("got_new_order")) })) {
            val activity = open(1, 0.0)
            activity.findViewById<TextInputEditText>(R.id.amountEdit).setText("200000")
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as DepositFragment
            fragment.onConfirm(101, 0)
            // The wait ends when the success sheet shows a code; the export-flag check stays on
            // while the sheet comes up, so a receiver registered then without an export flag is
            // caught.
            withReceiverExportCheck { AppServer.waitUntil { fragment.childFragmentManager.findFragmentByTag("DepositSuccessDialog")?.view
                ?.findViewById<TextView>(R.id.tvCode)?.text?.isNotEmpty() == true } }
            // The icon takes no tap in its first 1.2 s after boot (a device is long past them).
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            close(activity, fragment.childFragmentManager.findFragmentByTag("DepositSuccessDialog")!!.requireView())
            // Runs what the click or the broadcast posted to the main thread before checking that
            // the activity is finishing.
            ShadowLooper.idleMainLooper()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun withdrawalIsLimitedToTheDeposit() {
        val activity = open(2, 300000.0)
        val edit = activity.findViewById<TextInputEditText>(R.id.amountEdit)
        val layout = activity.findViewById<TextInputLayout>(R.id.amountLayout)
        val button = activity.findViewById<TextView>(R.id.actionBtn)

        edit.setText("500000")
        // Asking for 500000 against a 300000 deposit shows the not-enough error and disables the
        // button.
        assertEquals(activity.getString(R.string.not_enough_withdrawal_deposit), layout.error)
        assertFalse(button.isEnabled)

        edit.setText("200000")
        assertNull(layout.error)
        // Within the deposit, the error clears and the text is regrouped as 200,000.
        assertEquals("200,000", edit.text.toString())
        assertTrue(button.isEnabled)
    }
}
