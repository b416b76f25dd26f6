/*
 * Tests WithdrawalActivity, which the open helper builds with a UserBalance carrying a chosen VND
 * main-account amount. The form test types an amount that is too small, then clicks a preset. The
 * server test gives the driver 500,000 through a settled top-up and links a bank account using the
 * OTP the server stored. It then opens the screen, selects the account and the 200,000 preset,
 * submits, and checks the server's balance and newest transaction.
 */
package com.garrefen.supplier.balance

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.UserBalance
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut

/**
 * A withdrawal below 50,000 is refused on the form; a preset chip writes its amount into the
 * field. A linked bank account is offered, and a withdrawal to it is booked on the server.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawalActivityTest : AppServerTest() {
    /**
     * The balance travels in the USER_BALANCE extra, with main stored under the VND key of
     * mainAccount.
     */
    private fun open(main: Double): WithdrawalActivity {
        val balance = UserBalance().apply { mainAccount["VND"] = main }
        val intent = Intent(ApplicationProvider.getApplicationContext(), WithdrawalActivity::class.java)
            .putExtra("USER_BALANCE", balance)
        return Robolectric.buildActivity(WithdrawalActivity::class.java, intent).setup().get()
    }

    @Test
    fun amountRules() {
        val activity = open(1000000.0)
        val edit = activity.findViewById<EditText>(R.id.valueEdit)
        val error = activity.findViewById<TextView>(R.id.errorTxt)

        // 30,000 is under the 50,000 minimum, so the error shows as soon as the text changes,
        // without pressing withdraw.
        edit.setText("30000")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.withdrawal_error_min_amount), error.text.toString())

        activity.findViewById<View>(R.id.value2Txt).performClick()
        // value2Txt's preset is 200,000, written grouped with a comma, and a valid amount hides
        // the error again.
        assertEquals("200,000", edit.text.toString())
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun aWithdrawalToTheLinkedBankAccountIsBookedPending() {
        val driver = AppServer.login()
        val topUp = JsonParser.parseString(AppServer.http("POST", "api/v3/private/payment/top-up?token=${driver.token}",
            """{"amount":"500000","payment_provider":"vnpay"}""")).asJsonObject
        AppServer.server.store().settlePayment(topUp["data"].asString)
        // Requesting an OTP first makes the server keep a pending code for the driver's mobile,
        // which pendingOtp then reads into the bank-account request.
        AppServer.http("POST", "api/v3/private/supplier/otp?token=${driver.token}", "{}")
        AppServer.http("POST", "api/v3/private/payment/customers/bank-accounts?token=${driver.token}",
            """{"account_number":"12345678","bank_id":"bank-1","otp_code":"${AppServer.server.store().pendingOtp(driver.mobile)}"}""")

        // The balance passed in matches the 500,000 the server now holds for the driver.
        val activity = open(500000.0)
        val methods = activity.findViewById<RecyclerView>(R.id.methodList)
        AppServer.waitUntil { (methods.adapter?.itemCount ?: 0) > 0 }
        layOut(methods, 1920)
        // Position 0 is the linked account, the only one this test adds.
        val bank = methods.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("12345678", bank.findViewById<TextView>(R.id.tvBankAccountNumber).text.toString())
        activity.findViewById<View>(R.id.value2Txt).performClick()
        // The button waits for the profile too (the limit); choosing the account again re-checks it.
        AppServer.waitUntil { bank.findViewById<View>(R.id.radioBtn).performClick(); activity.findViewById<View>(R.id.withdrawBtn).isEnabled }
        activity.findViewById<View>(R.id.withdrawBtn).performClick()

        AppServer.waitUntil { activity.isFinishing }
        val balance = JsonParser.parseString(AppServer.http("GET", "v1/supplier/balance?token=${driver.token}")).asJsonObject
        // 500,000 minus the 200,000 preset leaves 300,000, so the server takes the amount off the
        // main account while the withdrawal is still pending.
        assertEquals(300000.0, balance["main_account"].asJsonObject["VND"].asDouble, 0.0)
        val withdrawal = JsonParser.parseString(AppServer.http("GET", "v1/supplier/transactions?token=${driver.token}")).asJsonArray[0].asJsonObject
        // Comparing pairs checks type and status in one assertion; index 0 is the withdrawal just
        // made.
        assertEquals("WITHDRAWAL" to "PENDING", withdrawal["type"].asString to withdrawal["status"].asString)
    }
}
