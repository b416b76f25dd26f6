/*
 * Builds a real transaction on the test server, then reads it back through the balance list and
 * hands the list's own Transaction object to TransactionDetailActivity in the "transaction" extra.
 * A 300,000 top-up is settled first, a deposit of 120,000 is then requested, and the newest entry
 * of the transactions endpoint gives the id the detail screen must show.
 */
package com.garrefen.supplier.balance

import android.content.Intent
import android.widget.ExpandableListView
import android.widget.TextView
import app.util.MoneyFormat
import com.garrefen.library.model.Transaction
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/** The detail of a transaction of the balance list: amount without sign, status, type name and id. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailActivityTest : AppServerTest() {
    @Test
    fun showsTheTransactionOfTheBalanceList() {
        val token = AppServer.login().token
        val topUp = JsonParser.parseString(AppServer.http("POST", "api/v3/private/payment/top-up?token=$token",
            """{"amount":"300000","payment_provider":"vnpay"}""")).asJsonObject
        // settlePayment is given the payment id that the top-up response returns under data.
        AppServer.server.store().settlePayment(topUp["data"].asString)
        AppServer.http("GET", "v1/supplier/deposit?amount=120000&token=$token")
        // Index 0 of the transactions array is taken as the deposit just made, so the assertions
        // rely on the server listing the newest entry first.
        val id = JsonParser.parseString(AppServer.http("GET", "v1/supplier/transactions?token=$token")).asJsonArray[0].asJsonObject["_id"].asString

        val balance = Robolectric.buildActivity(DriverBalanceActivity::class.java).setup().get()
        val list = balance.findViewById<ExpandableListView>(R.id.listView)
        AppServer.waitUntil { (list.expandableListAdapter?.groupCount ?: 0) > 0 }
        // Child 0 of group 0 is expected to be that same deposit, so its id must match the one
        // read from the server.
        val transaction = list.expandableListAdapter.getChild(0, 0) as Transaction

        val detail = Robolectric.buildActivity(TransactionDetailActivity::class.java,
            Intent(balance, TransactionDetailActivity::class.java).putExtra("transaction", transaction)).setup().get()
        // The expected text is built with the same currency symbol and MoneyFormat the screen
        // uses, so it holds whatever grouping the format applies to 120000.
        assertEquals(transaction.getCurrencySymbol() + MoneyFormat.formatAmount(120000.0), detail.findViewById<TextView>(R.id.amountTxt).text.toString())
        assertEquals(detail.getString(R.string.transaction_status_transfered), detail.findViewById<TextView>(R.id.statusTxt).text.toString())
        assertEquals(detail.getString(R.string.transaction_type_deposit), detail.findViewById<TextView>(R.id.typeTxt).text.toString())
        assertEquals(id, detail.findViewById<TextView>(R.id.idTxt).text.toString())
    }
}
