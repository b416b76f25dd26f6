package com.garrefen.supplier.task

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.supplier.tasks.TasksV1Fragment
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut
import testsupport.shownTexts
import testsupport.texts

/** The main screen's Tasks page, shown again after another page, loads the orders waiting for the driver when pulled; a reused row shows only its own order's stops. */
@RunWith(RobolectricTestRunner::class)
class TasksPageAgainTest : AppServerTest() {
    /** Signed in and online, on the main screen that the launcher opens. */
    private fun onMainScreen(job: (SupplierMainActivity) -> Unit) {
        val token = AppServer.login().token
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        AppServer.onMainScreen(job)
    }

    /** What pulling the Tasks page's list down calls: it loads the waiting orders, paged from the server. */
    private fun pullTasks(main: SupplierMainActivity): RecyclerView {
        main.supportFragmentManager.findFragmentById(R.id.content_frame)!!
            .childFragmentManager.fragments.filterIsInstance<TasksV1Fragment>().single().onRefresh()
        return main.findViewById(R.id.listView)
    }

    /** The list's row at [position], laid out as the screen lays it out; null while it is not loaded. */
    private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder? {
        list.scrollToPosition(position)
        layOut(list, 1920)
        return list.findViewHolderForAdapterPosition(position)
    }

    @Test
    fun tasksAfterMoreListsTheWaitingOrdersOnPull() = onMainScreen { main ->
        main.findViewById<View>(R.id.nav_more).performClick()
        val store = AppServer.server.store()
        for (street in listOf("First waiting street", "Second waiting street")) {
            store.placeOrder("bike-delivery", 12000.0, 0.0,
                arrayOf(doubleArrayOf(10.771, 106.701), doubleArrayOf(10.79, 106.72)), arrayOf(street, "Far street"))
        }
        main.findViewById<View>(R.id.nav_tasks).performClick()
        val list = pullTasks(main)
        fun rowTexts(position: Int) = row(list, position)?.let { texts(it.itemView) }.orEmpty()
        AppServer.waitUntil { (rowTexts(0) + rowTexts(1)).containsAll(listOf("First waiting street", "Second waiting street")) }
    }

    @Test
    fun aRowShowsNoStopsBetweenAfterTheRowOfAnOrderWithStopsBetween() = onMainScreen { main ->
        val store = AppServer.server.store()
        store.placeOrder("bike-delivery", 12000.0, 0.0, arrayOf(doubleArrayOf(10.771, 106.701), doubleArrayOf(10.78, 106.71),
            doubleArrayOf(10.785, 106.715), doubleArrayOf(10.79, 106.72)), arrayOf("Four stops street", "B", "C", "D"))
        store.placeOrder("bike-delivery", 12000.0, 0.0, arrayOf(doubleArrayOf(10.771, 106.701), doubleArrayOf(10.79, 106.72)),
            arrayOf("Two stops street", "Far street"))
        val list = pullTasks(main)
        fun position(street: String) = (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { p ->
            row(list, p)?.let { street in texts(it.itemView) } == true
        }
        AppServer.waitUntil { position("Four stops street") != null && position("Two stops street") != null }
        val twoStops = position("Two stops street")!!
        val holder = row(list, position("Four stops street")!!)!!
        assertTrue(main.resources.getQuantityString(R.plurals.start_points, 2, 2) in shownTexts(holder.itemView))
        // The list reuses that row for the two-stop order.
        list.adapter!!.bindViewHolder(holder, twoStops)
        assertTrue("Two stops street" in shownTexts(holder.itemView))
        assertFalse(shownTexts(holder.itemView).any { it.contains("between") })
    }
}
