/*
 * Tests the claim log screen. The first test goes from the server through the order screen's
 * options menu. It accepts an order, posts a 20000 parking claim and waits for the remote config
 * that turns claims on. It then builds the menu by hand, selects the reimbursement item and opens
 * the log from the intent it starts. The second test builds the log with a payment method that is
 * not in the payment list. It counts the view model's list emissions to check that the lookup
 * happens once.
 */
package com.garrefen.supplier.reimbursement

import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RemoteConfig
import androidx.test.core.app.ApplicationProvider
import app.util.MoneyFormat
import com.garrefen.library.model.order.ReimbursementData
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest

/** The order's reimbursement menu opens the log of the fees claimed for it, unpaid until the office pays. */
@RunWith(RobolectricTestRunner::class)
class ReimbursementLogActivityTest : AppServerTest() {
    @Test
    fun theOrderMenuOpensTheLogOfItsClaim() {
        // Registers Picasso's provider, since Robolectric does not create manifest providers on
        // its own.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val token = AppServer.login().token
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        val orderId = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        AppServer.http("POST", "api/v3/private/orders/accept?token=$token", """{"order_id":"$orderId"}""")
        // Posts the claim directly to the server, so the log has one 20000 parking fee to show.
        AppServer.http("POST", "api/v3/private/order/reimbursement?token=$token",
            """{"order_id":"$orderId","requests":[{"id":"bike-delivery-parking","amount":20000,"image_urls":["https://img/1.jpg"]}]}""")

        // The order menu offers the item once the config fetched at the app's start, which turns reimbursement on, is active.
        AppServer.waitUntil { RemoteConfig.getJsonObject("supplier_reimbursement_config")?.optBoolean("enable") == true }
        val order = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity::class.java).putExtra("order_id", orderId)).setup().get()
        // Waits until the order detail list has rows, which is taken as a sign that the order has
        // loaded before the menu is built.
        AppServer.waitUntil { (order.findViewById<RecyclerView>(R.id.orderRecyclerView).adapter?.itemCount ?: 0) > 0 }
        // The options menu is built by hand: onCreatePanelMenu fills a MenuBuilder, just as the
        // toolbar would.
        val menu = MenuBuilder(order)
        order.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        val item = menu.findItem(R.id.action_reimbursement)
        // The reimbursement item is visible once the config is on.
        assertTrue(item.isVisible)
        order.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
        AppServer.waitUntil { shadowOf(order).peekNextStartedActivity() != null }
        val next = shadowOf(order).nextStartedActivity
        assertEquals(ReimbursementLogActivity::class.java.name, next.component?.className)

        val log = Robolectric.buildActivity(ReimbursementLogActivity::class.java, next).setup().get()
        // The expected text uses the app's own MoneyFormat, so the check follows the app's
        // formatting of 20000.
        AppServer.waitUntil { log.findViewById<TextView>(R.id.tvFee).text.endsWith(MoneyFormat.formatAmount(20000)) }
        assertEquals(1, log.findViewById<RecyclerView>(R.id.rcvFee).adapter?.itemCount)
        assertEquals(View.VISIBLE, log.findViewById<View>(R.id.tvStatus).visibility)
        // The claim is unpaid, so the payment method is not shown.
        assertTrue(log.findViewById<View>(R.id.tvPaymentMethod).visibility != View.VISIBLE)
    }

    @Test
    fun aPaymentMethodMissingFromTheListIsLookedUpOnce() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        AppServer.login()
        // "no-such-method" is missing from the payment list, so the screen has to look it up.
        val data = ReimbursementData(status = 2, totalFee = 20000, paymentMethod = "no-such-method")
        val log = Robolectric.buildActivity(ReimbursementLogActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ReimbursementLogActivity::class.java).putExtra("extra_data", data)).setup().get()
        var lists = 0
        // Counts each value that paymentList emits.
        ViewModelProvider(log)[ReimbursementLogViewModel::class.java].paymentList.observeForever { lists++ }
        AppServer.waitUntil { lists > 0 }
        val end = System.currentTimeMillis() + 1500
        // Keeps running the main looper for 1.5 seconds, so a repeated lookup would have time to
        // emit again.
        while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Exactly one emission means the missing method was looked up once.
        assertEquals(1, lists)
        // A method that cannot be found is shown as "---".
        assertEquals("---", log.findViewById<TextView>(R.id.tvPaymentMethod).text.toString())
    }
}
