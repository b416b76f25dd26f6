/*
 * Robolectric tests of the address search, run against the in-process app server. The first test
 * builds server state (an order, an activated online driver who accepts it) before any screen
 * exists, because the order screen loads from that server. It then follows the user's path: cancel
 * menu, reason dialog, info dialog, address search. It types a query and picks the only result,
 * then hands the search's result back to the order screen the way the system would. The second
 * test checks that a refused location permission is not requested again when the search screen
 * pauses and resumes.
 */
package com.garrefen.supplier.searchaddress

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut
import testsupport.shownTexts
import java.util.concurrent.TimeUnit

/**
 * A cancel reason that asks where the pick-up moved opens the address search (with the shipped Places key): the
 * address found through the geocoding server, shown in the drawn results list and picked becomes the reason's place.
 */
@RunWith(RobolectricTestRunner::class)
class SearchAddressActivityTest : AppServerTest() {
    @Test
    fun theAddressPickedForACancelReasonIsFoundThroughTheGeocoder() {
        // Images on the order screen load through Picasso, and Robolectric does not create its
        // content provider unless asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // The permissions are granted before any screen is built, so each screen sees them from
        // its first check.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // Two stops, pick-up then drop-off, each given as a latitude/longitude pair with its
        // address in the same order; the pick-up address is the one the search must later find.
        val orderId = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.7769, 106.7009), doubleArrayOf(10.7626, 106.6602)),
            arrayOf("12 Le Loi, District 1", "5 Nguyen Trai, District 5"))
        val driver = AppServer.login()
        // The account is activated and set online before the accept call, in that order, so the
        // driver can take the order.
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=${driver.token}")
        AppServer.http("GET", "v1/order/accept?order_id=$orderId&token=${driver.token}")
        val order = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity::class.java).putExtra("order_id", orderId)).setup().get()
        // The list has items only once the order has come back from the server, so the cancel menu
        // below acts on a loaded order.
        AppServer.waitUntil { (order.findViewById<RecyclerView>(R.id.orderRecyclerView).adapter?.itemCount ?: 0) > 0 }

        shadowOf(order).clickMenuItem(R.id.action_cancel_order)
        // The cancel dialogs live in the detail fragment's child fragment manager, so they are
        // looked up there by tag.
        val dialogs = order.supportFragmentManager.findFragmentByTag("OrderDetailFragment")!!.childFragmentManager
        fun view(tag: String) = dialogs.findFragmentByTag(tag)?.view
        // At least two reasons are needed because the reason at position 1 is clicked.
        AppServer.waitUntil { (view("CancelReasonDialog")?.findViewById<RecyclerView>(R.id.reasonList)?.adapter?.itemCount ?: 0) > 1 }
        val reasons = view("CancelReasonDialog")!!.findViewById<RecyclerView>(R.id.reasonList)
        // A holder exists only for rows that have been laid out, so the list gets a 2000 px height
        // before it is asked for one.
        layOut(reasons, 2000)
        // The test relies on the reason at position 1 being the one that leads on to an address.
        reasons.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the confirm button takes no click in its first 1.2 s
        view("CancelReasonDialog")!!.findViewById<View>(R.id.confirmBtn).performClick()
        // The info dialog is shown after the confirm click is handled, not inside it, hence the
        // wait.
        AppServer.waitUntil { view("CancelReasonInfoDialog") != null }
        view("CancelReasonInfoDialog")!!.findViewById<View>(R.id.addressTxt).performClick()
        val started = shadowOf(order).nextStartedActivityForResult
        assertEquals(SearchAddressActivity::class.java.name, started.intent.component?.className)

        // The search is built from the very intent the order screen sent, so whatever extras it
        // carried reach the screen.
        val search = Robolectric.buildActivity(SearchAddressActivity::class.java, started.intent).setup().get()
        search.findViewById<EditText>(R.id.search_input).setText("le loi")
        // Idling the looper lets work that was posted after the text change run, so the query goes
        // out.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val list = search.findViewById<ListView>(R.id.search_results_list)
        // The adapter's count includes footer rows; for example, a count of 2 with 1 footer means
        // one real result.
        AppServer.waitUntil { list.adapter != null && list.adapter.count > list.footerViewsCount }
        assertEquals(1, list.adapter.count - list.footerViewsCount)
        // Laying out the whole window gives the list and its first row real sizes; without it,
        // getChildAt(0) has nothing drawn to check.
        layOut(search.window.decorView, 2000)
        assertTrue(list.isShown && list.height > 0)
        val row = list.getChildAt(0)
        assertTrue(row.width > 0 && row.height > 0 && shownTexts(row).any { "12 Le Loi" in it })
        list.performItemClick(row, 0, 0)
        assertTrue(search.isFinishing)

        // Passing the search's result code and data back to the order screen stands in for the
        // system delivering the activity result.
        shadowOf(order).receiveResult(started.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // The field shows the full stored address, not the typed query "le loi".
        assertEquals("12 Le Loi, District 1", view("CancelReasonInfoDialog")!!.findViewById<TextView>(R.id.addressTxt).text.toString())
        assertTrue(view("CancelReasonInfoDialog")!!.findViewById<View>(R.id.confirmBtn).isEnabled)
    }

    @Test
    fun aRefusedLocationIsNotAskedForAgainEachTimeTheSearchResumes() {
        // Both location permissions are denied before the screen is created, so setup makes a
        // request.
        shadowOf(App.getInstance()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = Robolectric.buildActivity(SearchAddressActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SearchAddressActivity::class.java)).setup()
        // This records the request made during setup; later requests would replace it.
        val asked = shadowOf(screen.get()).lastRequestedPermission
        // Each requested permission is answered with a denial, as if the user refused the prompt.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // The permission prompt closing resumes the screen.
        screen.pause().resume()
        // The same request object means no new request was made on resume.
        assertSame(asked, shadowOf(screen.get()).lastRequestedPermission)
    }
}
