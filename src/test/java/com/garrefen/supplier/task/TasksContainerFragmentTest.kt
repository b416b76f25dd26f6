package com.garrefen.supplier.task

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.texts
import testsupport.layOut
import java.net.URLEncoder

/** The main screen's task list shows the driver's current order and the orders waiting nearby. */
@RunWith(RobolectricTestRunner::class)
class TasksContainerFragmentTest : AppServerTest() {
    @Test
    fun theAcceptedAndTheWaitingOrderAreListed() {
        val token = AppServer.login().token
        val store = AppServer.server.store()
        val mine = store.placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Accepted street", "Drop-off street"))
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        AppServer.http("POST", "api/v3/private/orders/accept?token=$token", """{"order_id":"$mine"}""")
        val waiting = store.placeOrder("bike-delivery", 12000.0, 0.0,
            arrayOf(doubleArrayOf(10.771, 106.701), doubleArrayOf(10.79, 106.72)), arrayOf("Waiting street", "Far street"))
        // Placed with a second order, it waits as one group.
        store.groupOrders(waiting, store.placeOrder("bike-delivery", 8000.0, 0.0,
            arrayOf(doubleArrayOf(10.772, 106.702), doubleArrayOf(10.78, 106.72)), arrayOf("Next street", "Near street")))

        // Android creates the manifest's providers as the app starts; Robolectric only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val callServer = AppServer.callServer()
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java).setup()
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(R.id.listView)
        // Row 0: the accepted order; then the waiting orders, newest first, paged from the server.
        fun row(position: Int): List<String> {
            list.scrollToPosition(position)
            layOut(list, 1920)
            return list.findViewHolderForAdapterPosition(position)?.let { texts(it.itemView) }.orEmpty()
        }
        runCatching { AppServer.waitUntil { "Accepted street" in row(0) && "Waiting street" in row(1) } }
        val rows = listOf(row(0), row(1))
        assertTrue(rows.toString(), "Accepted street" in rows[0] && "Waiting street" in rows[1])
        assertTrue(rows.toString(), activity.getString(R.string.order_status_assigning) in rows[1])
        // The driver's share of the fee and the distance in km, as the server sends them.
        assertTrue(rows.toString(), rows[0].any { "1.6 km" in it && "₫24,000" in it })
        AppServer.signOut(screen, callServer)
    }

    @Test
    fun aDriverWhoMustSignANewContractIsAskedToOnTheTasksPage() {
        val token = AppServer.login().token
        val extra = URLEncoder.encode("""{"require_new_contract":true,"contract_signing_url":"https://contract.example/sign"}""", "UTF-8")
        AppServer.http("GET", "v1/supplier/update_profile?extra=$extra&token=$token")
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        AppServer.onMainScreen { main ->
            AppServer.waitUntil { main.findViewById<View>(R.id.contractBanner).visibility == View.VISIBLE }
        }
    }

    @Test
    fun showingTheListAgainKeepsTheListThatIsShown() {
        AppServer.login()
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val callServer = AppServer.callServer()
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java).setup()
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(R.id.listView)
        // As going online does while the profile still reports the driver offline (GoOnlineCallback).
        activity.refreshTasks()
        ShadowLooper.idleMainLooper()
        assertSame(list, activity.findViewById<RecyclerView>(R.id.listView))
        AppServer.signOut(screen, callServer)
    }
}
