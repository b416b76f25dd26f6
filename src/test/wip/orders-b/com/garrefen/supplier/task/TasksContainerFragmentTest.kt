package com.garrefen.supplier.task

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.supplier.R
import app.supplier.tasks.TasksV1Fragment
import com.garrefen.supplier.SupplierMainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer

/** The main screen's task list shows the driver's current order and the orders waiting nearby. */
@RunWith(RobolectricTestRunner::class)
class TasksContainerFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppServer.start()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theAcceptedAndTheWaitingOrderAreListed() {
        val token = AppServer.login().token
        val store = AppServer.server.store()
        val mine = store.placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Accepted street", "Drop-off street"))
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        AppServer.http("POST", "api/v3/private/orders/accept?token=$token", """{"order_id":"$mine"}""")
        store.placeOrder("bike-delivery", 12000.0, 0.0,
            arrayOf(doubleArrayOf(10.771, 106.701), doubleArrayOf(10.79, 106.72)), arrayOf("Waiting street", "Far street"))

        // Android creates the manifest's providers as the app starts; Robolectric only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(SupplierMainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listView)
        // Row 0: the accepted order; then the waiting orders, newest first, paged from the server.
        fun row(position: Int): List<String> {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(position)?.let { texts(it.itemView) }.orEmpty()
        }
        // A reload asked for while the waiting orders' page is loading is dropped: the driver pulls
        // to refresh until both lists are in.
        val tasks = activity.taskFragment!!.childFragmentManager.fragments.filterIsInstance<TasksV1Fragment>().last()
        runCatching {
            AppServer.waitUntil { ("Accepted street" in row(0) && "Waiting street" in row(1)) || false.also { tasks.onRefresh() } }
        }
        val rows = listOf(row(0), row(1))
        assertTrue(rows.toString(), "Accepted street" in rows[0] && "Waiting street" in rows[1])
    }
}
