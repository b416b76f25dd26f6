/*
 * Tests the stop search dialog in a bare AppCompat activity. The dialog gets its stops from
 * newInstance and its tap listener from showWithListener. The listener lives only in memory. The
 * first test types a query and waits for the filter's result to reach the main looper. It then
 * taps a row and checks that the listener got that stop. The second test recreates the activity
 * and expects the dialog to be gone rather than shown again without a listener.
 */
package com.garrefen.supplier.orderdetail

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OrderDetailSearchDialogFragmentTest {
    @Test
    fun aTrackingNumberFindsItsStopAndTheTapHandsItBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val stops = arrayListOf(
            RouteStop(address = "1 Main St", trackingNumber = "XAB12"),
            RouteStop(address = "9 River Rd", trackingNumber = "QQ77")
        )
        // Written by the listener, so the assertion can see which stop the tap handed back.
        var chosen: RouteStop? = null
        val dialog = OrderDetailSearchDialogFragment.newInstance(stops)
        dialog.showWithListener(activity.supportFragmentManager, "search", object : OrderDetailSearchDialogFragment.OnStopSelectedListener {
            override fun onStopSelected(routeStop: RouteStop) {
                chosen = routeStop
            }
        })
        ShadowLooper.idleMainLooper()
        // Passing true submits the query as well as setting it; "ab1" is meant to match tracking
        // number "XAB12".
        dialog.requireView().findViewById<SearchView>(R.id.searchView).setQuery("ab1", true)
        val results = dialog.requireView().findViewById<RecyclerView>(R.id.resultRV)
        // The filtering runs on a background dispatcher; its result comes back to the main looper.
        repeat(50) {
            if (results.adapter!!.itemCount == 0) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        // The test expects two rows, with the stop "1 Main St" at position 1.
        assertEquals(2, results.adapter!!.itemCount)
        // Measuring and laying out creates the view holders that the lookup below needs.
        results.measure(0, 0)
        results.layout(0, 0, 1000, 2000)
        // The click goes to the address text inside the row, not to the row itself.
        results.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.addressTxt).performClick()
        assertEquals("1 Main St", chosen?.address)
    }

    @Test
    fun aRotationClosesTheSearchWhoseListenerIsGoneRatherThanLoseTheTappedStop() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        OrderDetailSearchDialogFragment.newInstance(arrayListOf(RouteStop(address = "1 Main St", trackingNumber = "XAB12")))
            .showWithListener(screen.get().supportFragmentManager, "search", object : OrderDetailSearchDialogFragment.OnStopSelectedListener {
                override fun onStopSelected(routeStop: RouteStop) {}
            })
        ShadowLooper.idleMainLooper()
        // recreate destroys the activity and builds it again from its saved state. A restored
        // dialog would have no listener, so the test expects no fragment under "search".
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("search"))
    }
}
