/*
 * Checks the order's item list screen and the customization dialog under Robolectric, against the
 * local test server. The first test places an order with two cart items on the server. It opens
 * the list through the screen's own start method and reads the texts of each laid-out row. The
 * second test shows the dialog with two service requests. It sends the host's saved state through
 * a Parcel and rebuilds the host from it, so the dialog's arguments must survive real parcelling
 * to be shown again.
 */
package com.garrefen.supplier.orderdetail

import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.request.ServiceRequest
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.texts
import testsupport.layOut

/** The item list shows the lines of the customer's cart that the server holds for the order. */
@RunWith(RobolectricTestRunner::class)
class ItemListActivityTest : AppServerTest() {
    @Test
    fun theCartsItemsAndNoteAreListed() {
        // The store call below needs a logged-in driver's session on the server, so logging in
        // comes first.
        AppServer.login()
        val store = AppServer.server.store()
        // The returned id is reused for the cart items, for starting the screen and for the
        // expected title.
        val id = store.placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Shop street", "Home street"))
        // Three rows are expected from two items: the noodle soup, a separate row for its note,
        // then the iced tea, whose null note adds no row.
        store.addItem(id, "Noodle soup", 2, 80000.0, "No onions")
        store.addItem(id, "Iced tea", 1, 15000.0, null)

        // The order screen opens the list from its own activity.
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // start only records the intent on the shadow of `from`; the next line builds the list
        // screen from that intent, so whatever extras start puts in reach the activity.
        ItemListActivity.start(from, id)
        val activity = Robolectric.buildActivity(ItemListActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.itemList)
        // The adapter is filled from a server reply, so the test polls until all three rows exist.
        AppServer.waitUntil { list.adapter?.itemCount == 3 }
        // Laying out at 1920 pixels makes room for all three rows;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        layOut(list, 1920)
        // Empty texts are dropped, so each row's list holds only visible strings and fixed indexes
        // point at them.
        val rows = (0 until 3).map { texts(list.findViewHolderForAdapterPosition(it)!!.itemView).filter(String::isNotEmpty) }
        // The quantity is shown as "x2" ahead of the name.
        assertEquals(listOf("x2", "Noodle soup"), rows[0].take(2))
        assertEquals(listOf("No onions"), rows[1])
        assertEquals("Iced tea", rows[2][1])
        // The title is "#" followed by the order id.
        assertEquals("#$id", activity.findViewById<TextView>(R.id.titleTxt).text.toString())
    }

    @Test
    fun theItemDialogKeepsItsRequestsThroughAProcessRestore() {
        // Registers Picasso's provider, which gives Picasso its context; Robolectric does not
        // create manifest providers by itself.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val requests = arrayListOf<ServiceRequest?>(ServiceRequest().apply { objectId = "a"; name = "Return trip" },
            ServiceRequest().apply { objectId = "b"; name = "Bulky goods" })
        // The tag "Customization" is how the restored dialog is found again later; "đ" is the
        // currency symbol handed to the dialog.
        ItemListDialog.newInstanceOfServices(requests, "đ").show(screen.get().supportFragmentManager, "Customization")
        // Runs the pending show transaction, so the dialog is in the fragment manager before its
        // state is saved.
        ShadowLooper.idleMainLooper()
        // The process dies: its saved state comes back from a parcel.
        val saved = Bundle().also { screen.saveInstanceState(it) }
        // Writing the bundle and reading it back from position 0 sends every value through its
        // Parcelable code, as after process death; an in-memory Bundle would hand back the same
        // objects.
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        // readBundle needs a class loader that can see the app's classes to unparcel them.
        val restored = Robolectric.buildActivity(AppCompatActivity::class.java).setup(parcel.readBundle(javaClass.classLoader)).get()
        ShadowLooper.idleMainLooper()
        val list = (restored.supportFragmentManager.findFragmentByTag("Customization") as ItemListDialog).requireView().findViewById<RecyclerView>(R.id.itemList)
        // Two rows show that both requests survived the parcel.
        assertEquals(2, list.adapter!!.itemCount)
        layOut(list, 1000)
        // Row 1 holding "Bulky goods" shows that the requests kept their order.
        assertEquals("Bulky goods", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.nameTxt).text.toString())
    }
}
