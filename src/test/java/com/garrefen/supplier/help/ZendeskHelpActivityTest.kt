/*
 * Checks order reports on the help screen, whose reasons come from the server's list. The first
 * test places an order in the store and reads it back as an Order. It opens the screen with that
 * order, waits for two rows, expands the second and picks its reason, which enables submit. After
 * submitting it checks that the store holds one ticket with the reason's type, the order id and a
 * matching subject. The second test opens the screen without an order, picks the map reason to
 * open its details dialog, recreates the activity and expects the dialog gone.
 */
package com.garrefen.supplier.help

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.model.Order
import com.garrefen.library.widget.AhaButton
import com.garrefen.supplier.R
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut

/** A report about an order, made on the help screen with a reason from the server's list, reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ZendeskHelpActivityTest : AppServerTest() {
    /**
     * Lays the list out at 1920 so the wanted row is bound before it is read.
     */
    private fun row(list: RecyclerView, position: Int): View {
        layOut(list, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun reportWithAReasonIsSentAsATicketAboutTheOrder() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val driver = AppServer.login()
        // The store returns the new order's id; the two coordinate pairs go with the two addresses
        // in the same order.
        val id = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pickup St", "Dropoff St"))
        // Reading the order through the API gives the Order object the screen receives as its
        // "order" extra.
        val order = Gson().fromJson(AppServer.http("GET", "api/v3/private/orders/$id?token=${driver.token}"), Order::class.java)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(app, ZendeskHelpActivity::class.java).putExtra("order", order)
        val screen = Robolectric.buildActivity(ZendeskHelpActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.reasonList)
        // For this order the reason list has exactly two rows.
        AppServer.waitUntil { list.adapter!!.itemCount == 2 }

        val submit = screen.findViewById<AhaButton>(R.id.submit)
        // Submit starts disabled and only enables once a reason is chosen.
        assertFalse(submit.isEnabled)
        // The title expands the group; the row is fetched again before the radio button because
        // the expansion changes the layout.
        row(list, 1).findViewById<LinearLayoutCompat>(R.id.titleLayout).performClick()
        row(list, 1).findViewById<RadioButton>(R.id.checkbox).performClick()
        assertTrue(submit.isEnabled)
        // The click goes to the library button's inner card view.
        submit.findViewById<View>(com.garrefen.library.R.id.cardButton).performClick()
        AppServer.waitUntil { screen.findViewById<LinearLayoutCompat>(R.id.successLayout).isVisible }

        // single() fails on zero or several tickets, so exactly one report was stored.
        val ticket = AppServer.server.store().tickets(driver.mobile).single()
        assertEquals("por-returned", ticket["type"].asString)
        assertEquals(id, ticket["order_id"].asString)
        // Only the end is checked; the subject closes with the role and the reason's text.
        assertTrue(ticket["subject"].asString.endsWith("-supplier: The parcel was handed back to the sender"))
    }

    /** A reason that asks for a place opens its details dialog; the screen rotated meanwhile comes back, without that dialog, whose reason and listener are gone. */
    @Test
    fun aRotationWithTheReasonDetailsOpenClosesThem() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        AppServer.login()
        val app = RuntimeEnvironment.getApplication()
        // The controller is kept, not just the activity, so it can recreate the screen later.
        val screen = Robolectric.buildActivity(ZendeskHelpActivity::class.java, Intent(app, ZendeskHelpActivity::class.java)).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.reasonList)
        // The loops below start at 1, so at least one row past position 0 must be loaded.
        AppServer.waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        // Each group of the reasons without an order holds one reason: its title opens it.
        for (position in 1 until list.adapter!!.itemCount) {
            // Each row is laid out and fetched afresh after the previous expansion.
            row(list, position).findViewById<LinearLayoutCompat>(R.id.titleLayout).performClick()
        }
        (1 until list.adapter!!.itemCount).map { row(list, it).findViewById<RadioButton>(R.id.checkbox) }
            .single { it.text == "A place is wrong on the map" }.performClick()
        // Lets the dialog's commit run before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("ReportInfoDialog"))

        screen.recreate()
        ShadowLooper.idleMainLooper()
        // After recreation the tag finds nothing, so the rebuilt screen shows no details dialog.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("ReportInfoDialog"))
    }
}
