/*
 * Checks the balance screen against the test server's accounts and transactions. toppedUp()
 * creates a driver with a paid top-up, other calls add deposits, withdrawals or a delivered order,
 * and openList() waits until the list holds one day with the expected rows and the main account
 * text has been filled in. Rows are then read by view index: 0 is the header, 1 the day group, 2
 * the newest transaction. Further checks cover row clicks, status labels, paging, and a withdraw
 * link passed through DepositActivity to DepositDetailActivity.
 */
package com.garrefen.supplier.balance

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.MoneyFormat
import com.garrefen.library.model.Transaction
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.texts
import testsupport.layOut

/** The balance screen (More > balance) shows the server's accounts and transactions; a withdraw link leads to the withdrawal form. */
@RunWith(RobolectricTestRunner::class)
class DriverBalanceActivityTest : AppServerTest() {
    /** A new driver whose top-up of [amount] is paid; gives the driver. */
    private fun toppedUp(amount: Int): AppServer.Driver {
        // login() gives a new driver, so the transactions seen are only those made here.
        val driver = AppServer.login()
        val topUp = JsonParser.parseString(AppServer.http("POST", "api/v3/private/payment/top-up?token=${driver.token}",
            """{"amount":"$amount","payment_provider":"vnpay"}""")).asJsonObject
        // The top-up answer's data is passed to settlePayment, which pays it, so the amount
        // reaches the main account.
        AppServer.server.store().settlePayment(topUp["data"].asString)
        return driver
    }

    /** Opens the balance screen and lays its list out once the balance and [rows] transactions of one day, which come in separate answers, are shown. */
    private fun openList(rows: Int): ExpandableListView {
        val activity = Robolectric.buildActivity(DriverBalanceActivity::class.java).setup().get()
        val list = activity.findViewById<ExpandableListView>(R.id.listView)
        // The list is laid out again on each poll, so its rows exist as child views when the
        // condition is checked and afterwards.
        AppServer.waitUntil {
            layOut(list, 1920)
            // One group means every transaction falls on one day; the main account text is checked
            // too because it comes in a separate answer.
            list.expandableListAdapter?.groupCount == 1 && list.expandableListAdapter.getChildrenCount(0) == rows &&
                list.rootView.findViewById<TextView>(R.id.textMainAccount).text.isNotEmpty()
        }
        return list
    }

    @Test
    fun showsTheServersBalanceAndTransactions() {
        // Moving 200000 to the deposit account leaves 500000 − 200000 = 300000 in the main
        // account.
        AppServer.http("GET", "v1/supplier/deposit?amount=200000&token=${toppedUp(500000).token}")
        // Two rows: the top-up and the deposit.
        val list = openList(2)
        val main = list.rootView.findViewById<TextView>(R.id.textMainAccount).text.toString()
        assertTrue(main, main.contains(MoneyFormat.formatAmount(300000.0)))

        // Newest first (row 2, after the header and the day): the deposit, titled with the server's name for its type.
        val row = list.getChildAt(2)
        assertEquals("Ký quỹ", row.findViewById<TextView>(R.id.textAccountType).text.toString())
        val amount = row.findViewById<TextView>(R.id.textAmount).text
        // The deposit leaves the main account, so it is shown with a "- " prefix before the
        // amount.
        assertTrue(amount.startsWith("- ") && amount.endsWith(MoneyFormat.formatAmount(200000.0)))

        // A row without an order shows its note.
        list.performItemClick(row, 2, 0)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("main to deposit account"))
    }

    @Test
    fun aWithdrawalIsMarkedPendingUntilTransferred() {
        val driver = toppedUp(500000)
        // A bank account needs the one-time code, so one is requested first and read back from the
        // server's store.
        AppServer.http("POST", "api/v3/private/supplier/otp?token=${driver.token}", "{}")
        AppServer.http("POST", "api/v3/private/payment/customers/bank-accounts?token=${driver.token}",
            """{"account_number":"12345678","bank_id":"bank-1","otp_code":"${AppServer.server.store().pendingOtp(driver.mobile)}"}""")
        // 100000 is withdrawn from the main account, giving a second row above the top-up.
        AppServer.http("POST", "api/v3/private/payment/withdrawal?token=${driver.token}", """{"amount":"100000","type":"main"}""")

        val list = openList(2)
        val withdrawal = list.getChildAt(2).findViewById<TextView>(R.id.textStatus)
        assertEquals(View.VISIBLE, withdrawal.visibility)
        // The newest row, the withdrawal, shows the pending status text.
        assertEquals(list.context.getString(R.string.withdraw_deposit_status_pendding), withdrawal.text.toString())
        // The top-up row at index 3 keeps its status view invisible.
        assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById<TextView>(R.id.textStatus).visibility)
    }

    @Test
    fun theIncomeOfADeliveredOrderOpensTheOrder() {
        val token = AppServer.login().token
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        val orderId = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        // Accept, pick up and complete deliver the order, which credits the driver's income as the
        // only row.
        for (step in listOf("accept", "pickup", "complete")) {
            AppServer.http("POST", "api/v3/private/orders/$step?token=$token", """{"order_id":"$orderId"}""")
        }

        val list = openList(1)
        val row = list.getChildAt(2)
        // The income row's note is the order code built from the order id.
        assertEquals(list.context.getString(R.string.order_code, orderId), row.findViewById<TextView>(R.id.textNote).text.toString())
        list.performItemClick(row, 2, 0)
        // The order screen is started from the application context, so it is taken from there.
        val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component?.className)
        assertEquals(orderId, next.getStringExtra("order_id"))
    }

    @Test
    fun showingTheLastRowLoadsTheNextPageUntilAShortOne() {
        val token = toppedUp(100000).token
        // 24 deposits plus the top-up make 25 transactions, one more page than the first 20 rows.
        repeat(24) { AppServer.http("GET", "v1/supplier/deposit?amount=1000&token=$token") }
        val list = openList(20)
        // Asking for the view of the last row (index 19) makes the adapter load the next page.
        list.expandableListAdapter.getChildView(0, 19, true, null, list)
        // The second page adds the remaining 5, which is fewer than 20.
        AppServer.waitUntil { list.expandableListAdapter.getChildrenCount(0) == 25 }
        // Newest first, so the top-up made before the deposits is last, at index 24, as REFILL.
        assertEquals("REFILL", (list.expandableListAdapter.getChild(0, 24) as Transaction).type)
    }

    @Test
    fun aWithdrawLinkOpensTheWithdrawalFormWithTheServersDeposit() {
        AppServer.http("GET", "v1/supplier/deposit?amount=200000&token=${toppedUp(500000).token}")
        val link = Intent(ApplicationProvider.getApplicationContext(), DriverBalanceActivity::class.java)
            .setData(Uri.parse("ahadriver://withdraw"))
        val balance = Robolectric.buildActivity(DriverBalanceActivity::class.java, link).setup().get()
        // The balance screen forwards the link only after its balance has arrived, so the start is
        // polled with peek, which leaves it queued.
        AppServer.waitUntil { shadowOf(balance).peekNextStartedActivity() != null }
        val deposit = Robolectric.buildActivity(DepositActivity::class.java, shadowOf(balance).nextStartedActivity).setup().get()
        // Each screen is built from the intent the one before it started, as a user's navigation
        // would.
        val detail = Robolectric.buildActivity(DepositDetailActivity::class.java, shadowOf(deposit).nextStartedActivity).setup().get()

        assertEquals(detail.getString(R.string.request_withdrawal), detail.supportActionBar!!.title)
        assertEquals(detail.getString(R.string.withdraw_deposit), detail.findViewById<TextView>(R.id.actionBtn).text.toString())
        // The withdrawal form shows the server's deposit of 200000, carried through both screens.
        assertTrue(detail.findViewById<TextView>(R.id.currentDepositTxt).text.contains(MoneyFormat.formatAmount(200000.0)))
    }
}
