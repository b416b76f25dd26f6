/*
 * Tests the fee claim screen for an order the driver has accepted. setUp logs in, goes online,
 * places an order and accepts it, so a claim can be made for it. The first test feeds a finished
 * request to the screen, confirms and submits. It checks the total on the server and opens the
 * claim log that the screen starts. The second test opens the multi-choice fee dialog and ticks
 * both of its choices.
 */
package com.garrefen.supplier.reimbursement

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.request.ReimbursementRequest
import app.theme.AlertDialogBuilder
import app.theme.DialogBase
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.AppServer.http
import testsupport.AppServer.waitUntil

/** Claiming fees for an order: pick, confirm, submit to the local server, then the log shows the claim. */
@RunWith(RobolectricTestRunner::class)
class ReimbursementFeeActivityTest : AppServerTest() {
    /**
     * Set in setUp before each test.
     */
    private lateinit var token: String
    private lateinit var orderId: String

    @Before
    fun setUp() {
        token = AppServer.login().token
        // The driver goes online before accepting the order.
        http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        orderId = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        // Accepting assigns the order to this driver, so the fee screen can claim for it.
        http("POST", "api/v3/private/orders/accept?token=$token", """{"order_id":"$orderId"}""")
    }

    @Test
    fun aPickedFeeIsSubmittedForTheOrderAndTheLogShowsIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReimbursementFeeActivity::class.java)
            .putExtra("order_id", orderId).putExtra("service_id", "bike-delivery")
        val activity = Robolectric.buildActivity(ReimbursementFeeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.feeList)
        // The fee list is loaded from the server; three fee types are expected.
        waitUntil { list.adapter?.itemCount == 3 }
        // With nothing picked, submit stays disabled.
        assertFalse(activity.findViewById<TextView>(R.id.submitBtn).isEnabled)

        // What the parking fee's amount dialog hands back once filled in.
        activity.onRequestReady(ReimbursementRequest("bike-delivery-parking", amount = 20000, imageUrls = mutableListOf("https://img/1.jpg")))
        // The screen's total now shows the 20000 of the one request, formatted as "20,000".
        assertTrue(activity.findViewById<TextView>(R.id.totalAmountTxt).text.contains("20,000"))
        // Submit asks for confirmation first; the dialog's positive button sends the claim.
        activity.findViewById<TextView>(R.id.submitBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).getActionButton(DialogBase.POSITIVE).performClick()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        // A successful claim starts the log screen and finishes the fee screen.
        assertEquals(ReimbursementLogActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
        val order = JsonParser.parseString(http("GET", "api/v3/private/orders/$orderId?token=$token")).asJsonObject
        // The server's total for the claim equals the one parking fee.
        assertEquals(20000, order.getAsJsonObject("reimbursement")["total_fee"].asInt)

        // The log is built from the intent the fee screen started, so it gets the same extras.
        val log = Robolectric.buildActivity(ReimbursementLogActivity::class.java, next).setup().get()
        waitUntil { log.findViewById<TextView>(R.id.tvFee).text.contains("20,000") }
        assertEquals(1, log.findViewById<RecyclerView>(R.id.rcvFee).adapter?.itemCount)
    }

    @Test
    fun aMultiChoiceFeeAddsUpTheChosenItems() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReimbursementFeeActivity::class.java)
            .putExtra("order_id", orderId).putExtra("service_id", "bike-delivery")
        val activity = Robolectric.buildActivity(ReimbursementFeeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.feeList)
        waitUntil { list.adapter?.itemCount == 3 }
        // Laying out creates the view holders, so the tolls row can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The tolls row (the fees come sorted by their order: parking, waiting, tolls).
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // The tolls fee opens the dialog under the tag "MultiChoiceReimbursementDialog".
        val dialog = activity.supportFragmentManager.findFragmentByTag("MultiChoiceReimbursementDialog") as ReimbursementFeeDialog
        val choices = dialog.requireView().findViewById<RecyclerView>(R.id.requestsRcv)
        waitUntil { choices.adapter?.itemCount == 2 }
        choices.measure(0, 0); choices.layout(0, 0, 1000, 1000)
        // Both choices are ticked through their checkboxes, not through the rows.
        for (i in 0..1) choices.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.checkBox).performClick()
        // The dialog's amount is the sum of the two ticked choices, 25,000.
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.amountTxt).text.contains("25,000"))
        // No photo yet: the claim cannot be sent.
        assertFalse(dialog.requireView().findViewById<TextView>(R.id.submitBtn).isEnabled)
    }
}
