/*
 * Drives the order-detail screen in Robolectric against AppServer's server. Before each test,
 * setUp logs a driver in and places a two-stop order. Each test then opens the screen on that
 * order and waits until its list has rows. Tests read the rendered views, push states straight
 * into the fragment's UiStateCollector, and click buttons and menu items. They then check either
 * the order's status as the server stores it or the screen that was started next. status()
 * re-reads the order over HTTP each time it is called, so polling it with AppServer.waitUntil sees
 * changes the screen makes asynchronously.
 */
package com.garrefen.supplier2.orderdetail

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dialogs.CancelReasonDialog
import app.theme.AlertDialogBuilder
import app.theme.DialogBase
import com.garrefen.supplier.App
import com.garrefen.library.model.Order
import com.garrefen.supplier.R
import com.garrefen.supplier.help.ZendeskHelpActivity
import com.garrefen.supplier2.stopdetail.StopDetailV1Activity
import com.garrefen.supplier2.orderdetail.view.OrderDetailFragment
import com.garrefen.supplier2.orderdetail.view.UiStateCollector
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import ui.OrderUiState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.texts

/** The order-detail screen (OrderDetailActivity + OrderDetailFragment) against the local server. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest : AppServerTest() {
    /**
     * The logged-in driver for this test; its token authenticates every HTTP call the tests make.
     */
    private lateinit var driver: AppServer.Driver
    /**
     * The order that open() shows; the pick-up-then-drop-off test replaces it with a three-stop
     * order before opening.
     */
    private lateinit var orderId: String

    /**
     * Runs before every test, so each test gets its own login and its own freshly placed order.
     */
    @Before
    fun setUp() {
        // Android creates the manifest's providers as the app starts; Robolectric only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // Logging in first matters because driver.token is needed by every later request.
        driver = AppServer.login()
        // The coordinate and address arrays are parallel, index by index: entry 0 is the pick-up
        // and entry 1 the drop-off, which is why tests look for "Pick-up street".
        orderId = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
    }

    /**
     * Reads the status field of the order as the server holds it, independent of what the screen
     * shows.
     */
    private fun status(): String = JsonParser.parseString(
        AppServer.http("GET", "api/v3/private/orders/$orderId?token=${driver.token}")).asJsonObject["status"].asString

    /**
     * setup() takes the activity through create, start and resume; the order then loads
     * asynchronously, so the method waits for the list to fill.
     */
    private fun open(): OrderDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity::class.java)
            .putExtra("order_id", orderId)
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        // Until the adapter is attached it is null, and a missing adapter counts as zero rows, so
        // the wait keeps polling.
        AppServer.waitUntil { (activity.findViewById<RecyclerView>(R.id.orderRecyclerView).adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    @Test
    fun theOrderDetailShowsTheOrderAndItsStops() {
        // A placed but unaccepted order should show its title, its stops and the accept action.
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.orderRecyclerView)
        // Robolectric does not lay views out by itself; an unspecified measure and a tall
        // 1080x5000 layout give the list room to create and bind its rows, so texts(list) can see
        // them.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        assertEquals("Order #$orderId", activity.findViewById<TextView>(R.id.title).text.toString())
        // The collected row texts serve as the failure message, so a miss shows what the list did
        // hold.
        assertTrue(texts(list).toString(), texts(list).any { it.contains("Pick-up street") })
        val button = activity.findViewById<Button>(R.id.actionButton)
        assertEquals(View.VISIBLE, button.visibility)
        // Before acceptance, the action button carries the accept label.
        assertEquals(activity.getString(R.string.order_action_accept), button.text.toString())
    }

    @Test
    fun theStateDecidesTheButtonsAndTheReturnBanner() {
        // The server is bypassed after opening: each state is rendered straight through the
        // fragment's collector.
        val activity = open()
        val fragment = activity.supportFragmentManager.findFragmentByTag("OrderDetailFragment") as OrderDetailFragment
        // runBlocking returns only after emit has finished, so the assertions that follow read
        // views already updated for that state.
        fun show(state: OrderUiState) = runBlocking { UiStateCollector(fragment).emit(state) }
        // Only the view's own visibility flag is compared; a visible child of a hidden parent
        // still counts as visible here.
        fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

        // A completed order with COD text shows the text in place of the action button.
        show(OrderUiState(status = "COMPLETED", statusText = "COD 50,000", porVisible = true, porType = "document"))
        // COMPLETED shows completedLayout and hides both the action button and the stop-accept
        // row.
        assertTrue(visible(R.id.completedLayout) && !visible(R.id.actionButton) && !visible(R.id.stopOrderLayout))
        assertEquals("COD 50,000", activity.findViewById<TextView>(R.id.statusText).text.toString())
        // porVisible shows the notify-return button, and porType "document" picks the document
        // label checked next.
        assertTrue(visible(R.id.notifyReturnBtn))
        assertEquals(activity.getString(R.string.notify_return_document), activity.findViewById<TextView>(R.id.notifyReturnLabel).text.toString())

        // Any other return type is a package; a running order offers the stop-accept switch with the driver's setting.
        show(OrderUiState(status = "IN PROCESS", porType = "", canAccept = true, stopAccept = true))
        // Here the notify-return button is hidden, yet its label below still follows porType.
        assertTrue(visible(R.id.actionButton) && !visible(R.id.completedLayout) && !visible(R.id.notifyReturnBtn))
        // A running order whose state allows accepting labels the button proceed, not accept.
        assertEquals(activity.getString(R.string.order_action_proceed), activity.findViewById<Button>(R.id.actionButton).text.toString())
        assertEquals(activity.getString(R.string.notify_return_physical), activity.findViewById<TextView>(R.id.notifyReturnLabel).text.toString())
        // The switch's checked state mirrors stopAccept = true.
        assertTrue(visible(R.id.stopOrderLayout) && activity.findViewById<SwitchCompat>(R.id.stopOrderSwitch).isChecked)

        // A cancelled order has no action at all.
        show(OrderUiState(status = "CANCELLED"))
        // CANCELLED hides every action view, including the completed layout.
        assertTrue(!visible(R.id.actionButton) && !visible(R.id.completedLayout) && !visible(R.id.stopOrderLayout))
    }

    @Test
    fun acceptingFromTheActionButtonIsConfirmedFirst() {
        // The account must be ACTIVATED and ONLINE on the server before the accept request can
        // succeed.
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=${driver.token}")
        val activity = open()
        activity.findViewById<Button>(R.id.actionButton).performClick()
        // The click only shows a confirmation dialog; the wait covers its asynchronous appearance.
        AppServer.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // While the dialog is up, the order is still ASSIGNING, which shows that nothing was sent
        // before confirmation.
        assertEquals("ASSIGNING", status())
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).getActionButton(DialogBase.POSITIVE).performClick()
        // The positive button sends the accept; the server status is polled until it changes.
        AppServer.waitUntil { status() == "ACCEPTED" }
        // The screen then reloads the accepted order, and the button switches to the proceed
        // label.
        AppServer.waitUntil { activity.findViewById<Button>(R.id.actionButton).text == activity.getString(R.string.order_action_proceed) }
    }

    @Test
    fun reportingAProblemOpensTheHelpScreenAboutThisOrder() {
        val activity = open()
        // The order-summary menu item is expected to start the help screen about this order.
        shadowOf(activity).clickMenuItem(R.id.action_order_summary)
        // peekNextStartedActivity does not consume the intent, so the wait leaves it for
        // nextStartedActivity to take.
        AppServer.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ZendeskHelpActivity::class.java.name, next.component?.className)
        // The order travels as a Parcelable under "order", and its id must match the opened order.
        assertEquals(orderId, next.getParcelableExtra<Order>("order")?.id)
    }

    @Test
    fun theActionButtonLeadsToThePickUpThenToTheNextDropOff() {
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=${driver.token}")
        // The order has one pick-up and two drop-offs, and it is accepted over HTTP before any
        // screen opens.
        orderId = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0, arrayOf(doubleArrayOf(10.77, 106.70),
            doubleArrayOf(10.78, 106.71), doubleArrayOf(10.79, 106.72)), arrayOf("Pick-up street", "First drop", "Second drop"))
        AppServer.http("GET", "v1/order/accept?order_id=$orderId&token=${driver.token}")
        // Each call opens a fresh order screen, so it reflects the server's current progress. It
        // returns the route_pos that the stop screen was started with, or -1 if none was set.
        fun nextStop(): Int {
            val activity = open()
            activity.findViewById<Button>(R.id.actionButton).performClick()
            AppServer.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(StopDetailV1Activity::class.java.name, next.component?.className)
            assertEquals(orderId, next.getParcelableExtra<Order>("order")?.id)
            return next.getIntExtra("route_pos", -1)
        }
        // While the order is only accepted, the next stop is index 0, the pick-up.
        assertEquals(0, nextStop())
        AppServer.http("GET", "v1/order/pickup?order_id=$orderId&lat=10.77&lng=106.70&token=${driver.token}")
        // After the pick-up call, the next stop moves to index 1, the first drop-off.
        assertEquals(1, nextStop())
    }

    @Test
    fun anAcceptedOrderIsCancelledWithTheChosenReason() {
        // The grants go to the application itself, so every activity in this test sees them.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=${driver.token}")
        // The order must be accepted on the server before it can be cancelled with a reason.
        AppServer.http("GET", "v1/order/accept?order_id=$orderId&token=${driver.token}")
        val activity = open()
        shadowOf(activity).clickMenuItem(R.id.action_cancel_order)
        // The cancel dialog is shown as a child of the order fragment, so it is looked up in that
        // fragment's child manager.
        val children = activity.supportFragmentManager.findFragmentByTag("OrderDetailFragment")!!.childFragmentManager
        // The dialog is looked up again on every call, because it may not exist yet and the
        // returned value can be null.
        fun dialog() = children.findFragmentByTag("CancelReasonDialog") as CancelReasonDialog?
        AppServer.waitUntil { (dialog()?.view?.findViewById<RecyclerView>(R.id.reasonList)?.adapter?.itemCount ?: 0) > 0 }
        val list = dialog()!!.requireView().findViewById<RecyclerView>(R.id.reasonList)
        // Laying the list out creates its view holders; without that,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // The click goes to the row's inner item view, not to the row itself.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the confirm button takes no click in its first 1.2 s
        dialog()!!.requireView().findViewById<View>(R.id.confirmBtn).performClick()
        // Confirming sends the cancellation, and the server's status is polled until it reads
        // CANCELLED.
        AppServer.waitUntil { status() == "CANCELLED" }
    }
}
