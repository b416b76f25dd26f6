/*
 * Drives the rating dialog of a completed order against the test server. The openRating helper
 * logs in, places an order, takes it through accept, pickup and complete, then opens the order
 * screen and waits for the rating dialog to appear in its fragment. Each test picks stars in the
 * first row of the reason list, ticks a reason where one is needed, and submits. It then polls the
 * server's copy of the order, or its tickets, for the result. A rating below five stars with no
 * reason is rejected with a toast.
 */
package app.dialogs

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut

/** A completed order asks the driver to rate the customer; below five stars a reason is needed; the rating reaches the server. */
@RunWith(RobolectricTestRunner::class)
class RatingDialogFragmentTest : AppServerTest() {
    /**
     * 4000 pixels of height lets the stars row and every reason row get a view holder.
     */
    private fun layout(list: RecyclerView) {
        layOut(list, 4000)
    }

    /**
     * Set by openRating, so token can only be read after openRating has run.
     */
    private lateinit var driver: AppServer.Driver
    private val token get() = driver.token
    private lateinit var id: String

    /** A delivered order's detail screen: its rating dialog opens by itself. */
    private fun openRating(): RatingDialogFragment {
        driver = AppServer.login()
        id = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        // The driver goes online before taking the order; the steps below then run on the server
        // in order.
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        for (step in listOf("accept", "pickup", "complete")) {
            // accept, pickup, complete: each step depends on the one before it, so the order ends
            // completed.
            AppServer.http("POST", "api/v3/private/orders/$step?token=$token", """{"order_id":"$id"}""")
        }
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity::class.java).putExtra("order_id", id)
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        var dialog: RatingDialogFragment? = null
        // The dialog is a child of OrderDetailFragment, so it is looked up through both tags, and
        // the wait lasts until its view exists.
        AppServer.waitUntil {
            dialog = activity.supportFragmentManager.findFragmentByTag("OrderDetailFragment")
                ?.childFragmentManager?.findFragmentByTag("RatingOrderDialogFragment") as RatingDialogFragment?
            dialog?.view != null
        }
        return dialog!!
    }

    /**
     * Fetches the order from the server on each call, so every check sees its current state.
     */
    private fun order() = JsonParser.parseString(AppServer.http("GET", "api/v3/private/orders/$id?token=$token")).asJsonObject

    // The button's touches land on its card.
    private fun submit(dialog: RatingDialogFragment) =
        dialog.requireView().findViewById<View>(R.id.submitBtn).findViewById<View>(R.id.cardButton).performClick()

    @Test
    fun fiveStarsReachTheServer() {
        val dialog = openRating()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.reasonList)
        layout(list)
        // Five stars need no reason.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.s5).performClick()
        submit(dialog)
        // The rating is sent asynchronously, so the test polls until the field appears.
        AppServer.waitUntil { order().has("rating_by_supplier") }
        assertEquals(5, order()["rating_by_supplier"].asInt)
    }

    @Test
    fun fourStarsNeedAReasonFromTheCatalogue() {
        val dialog = openRating()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.reasonList)
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.s4).performClick()
        // The server's reasons for four stars are listed under the stars.
        AppServer.waitUntil { list.adapter!!.itemCount == 3 }
        submit(dialog)
        // Submitting with no reason shows review_invalid and sends nothing, so the order stays
        // unrated.
        assertEquals(dialog.getString(R.string.review_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(order().has("rating_by_supplier"))

        // The rows added after the first layout have no view holders yet, so the list is laid out
        // again.
        layout(list)
        // Position 1 is the first reason, and its text becomes comment_by_supplier.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
        submit(dialog)
        AppServer.waitUntil { order().has("rating_by_supplier") }
        assertEquals(4, order()["rating_by_supplier"].asInt)
        assertEquals("The customer kept me waiting", order()["comment_by_supplier"].asString)
    }

    @Test
    fun aRatingBelowFiveStarsWithAReasonRaisesATicket() {
        val dialog = openRating()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.reasonList)
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.s3).performClick()
        // Three stars load three reasons: four rows with the stars row.
        AppServer.waitUntil { list.adapter!!.itemCount == 4 }
        layout(list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
        submit(dialog)
        // Tickets are looked up by the driver's mobile; the test polls until a driver_bad_rating
        // ticket appears.
        AppServer.waitUntil { AppServer.server.store().tickets(driver.mobile).any { it["type"].asString == "driver_bad_rating" } }
        // single() also requires that exactly one ticket was raised, and it must belong to this
        // order.
        assertEquals(id, AppServer.server.store().tickets(driver.mobile).single()["order_id"].asString)
    }
}
