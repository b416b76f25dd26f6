/*
 * Checks that screens rebuilt with ActivityController.recreate come back without error. In the
 * four dialog tests, a dialog that was open before the rebuild is gone after it. The order tests
 * place a real order on the test server and open its detail screen. The stop tests build a local
 * order with a pick-up stop and a drop-off stop. Fragments are looked up again after each
 * recreate, because the rebuild makes a new activity with new fragments.
 */
package app.dialogs

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.garrefen.supplier2.orderdetail.view.OrderDetailFragment
import com.garrefen.supplier2.register.EKYCInstructionsActivity
import com.garrefen.supplier2.stopdetail.StopDetailV1Activity
import com.garrefen.supplier2.stopdetail.StopDetailV1Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest

/** Screens that the system re-creates (a rotation) come back without a crash. */
@RunWith(RobolectricTestRunner::class)
class RecreatedScreensTest : AppServerTest() {
    /** The order screen of a new order, once it lists the stops. */
    private fun openOrder(): ActivityController<OrderDetailActivity> {
        // Picasso's provider must be set up before the order screen loads images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        AppServer.login()
        val id = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity::class.java).putExtra("order_id", id)
        val screen = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup()
        // The screen loads the order from the server, so the test waits until the stops list has
        // rows before returning.
        AppServer.waitUntil { (screen.get().findViewById<RecyclerView>(R.id.orderRecyclerView).adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    @Test
    fun aRotationClosesTheCancelReasonDialogWhoseReasonAndListenersAreGone() {
        val screen = openOrder()
        // A function rather than a value, because recreate replaces the fragment, and an instance
        // stored earlier would be the destroyed one.
        fun fragment() = screen.get().supportFragmentManager.findFragmentByTag("OrderDetailFragment") as OrderDetailFragment
        // A reason that needs a photo opens the info dialog.
        fragment().onDialogResult(CancelReason(Reason(reasonType = "poc", titleEn = "Shop closed", requires = listOf("photo"))))
        // Idling commits the dialog's show transaction, so it can be found by its tag.
        ShadowLooper.idleMainLooper()
        assertNotNull(fragment().childFragmentManager.findFragmentByTag("CancelReasonInfoDialog"))
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // After the rebuild the new fragment's child manager no longer holds the dialog.
        assertNull(fragment().childFragmentManager.findFragmentByTag("CancelReasonInfoDialog"))
    }

    @Test
    fun aRotationClosesTheCancelReasonListWhoseOrderAndListenerAreGone() {
        val screen = openOrder()
        fun fragment() = screen.get().supportFragmentManager.findFragmentByTag("OrderDetailFragment") as OrderDetailFragment
        // Opens the reason list on the fragment directly, without tapping a button.
        fragment().showOrderCancelDialog()
        ShadowLooper.idleMainLooper()
        assertNotNull(fragment().childFragmentManager.findFragmentByTag("CancelReasonDialog"))
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(fragment().childFragmentManager.findFragmentByTag("CancelReasonDialog"))
    }

    /** The stop screen of a drop-off not yet done. */
    private fun openStop(): ActivityController<StopDetailV1Activity> {
        // The order has two stops and is in process, so with route_pos 1 the screen opens on the
        // drop-off stop, which is not yet done.
        val order = Order().apply { id = "A4"; status = "IN PROCESS"; path = listOf(RouteStop(name = "Shop"), RouteStop(name = "Lan", address = "9 River Rd")) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), StopDetailV1Activity::class.java)
            .putExtra("order", order).putExtra("route_pos", 1)
        return Robolectric.buildActivity(StopDetailV1Activity::class.java, intent).setup()
    }

    @Test
    fun aRotationClosesTheFailReasonPickerWhoseReasonsAndListenerAreGone() {
        val screen = openStop()
        // The stop fragment is found by type, and single() requires exactly one to exist.
        fun fragment() = screen.get().supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        screen.get().findViewById<View>(R.id.stopFailBtn).performClick()
        // Polled rather than idled once, because the picker's view is only checked as it appears.
        AppServer.waitUntil { fragment().childFragmentManager.findFragmentByTag("FailReasonDialog")?.view != null }
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(fragment().childFragmentManager.findFragmentByTag("FailReasonDialog"))
    }

    @Test
    fun aRotationClosesTheCancelDetailsSheetWhoseReasonAndCallbackAreGone() {
        val screen = openStop()
        // This sheet is shown on the activity's own fragment manager, not a fragment's child
        // manager, so it is looked up there too.
        CancelReasonDialog3(CancelReason(Reason(reasonType = "poc", titleEn = "Shop closed", requires = listOf("photo"))))
            .show(screen.get().supportFragmentManager, "CancelReasonDialog3")
        ShadowLooper.idleMainLooper()
        // Checks the view, not just the fragment, so the sheet was really drawn before the
        // rebuild.
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("CancelReasonDialog3")?.view)
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("CancelReasonDialog3"))
    }

    @Test
    fun aRotatedVerificationGuideKeepsItsDocument() {
        // The mode extra travels in the intent, which the rebuilt activity gets again.
        val intent = Intent(ApplicationProvider.getApplicationContext(), EKYCInstructionsActivity::class.java).putExtra("mode", 2)
        val screen = Robolectric.buildActivity(EKYCInstructionsActivity::class.java, intent).setup()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // The title after the rebuild must still be the license guide's title.
        assertEquals(screen.get().getString(R.string.txt_title_guide_license),
            screen.get().findViewById<TextView>(R.id.subTitleTxt).text.toString())
    }
}
