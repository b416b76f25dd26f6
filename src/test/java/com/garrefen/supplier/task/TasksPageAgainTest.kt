package com.garrefen.supplier.task

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.supplier.tasks.TasksV1Fragment
import com.garrefen.supplier.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut
import testsupport.texts

/** The main screen's Tasks page, shown again after another page, loads the orders waiting for the driver when pulled. */
@RunWith(RobolectricTestRunner::class)
class TasksPageAgainTest : AppServerTest() {
    @Test
    fun tasksAfterMoreListsTheWaitingOrdersOnPull() {
        val token = AppServer.login().token
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val calls = AppServer.callServer()
        val screen = AppServer.mainScreen()
        val main = screen.get()
        try {
            main.findViewById<View>(R.id.nav_more).performClick()
            val store = AppServer.server.store()
            for (street in listOf("First waiting street", "Second waiting street")) {
                store.placeOrder("bike-delivery", 12000.0, 0.0,
                    arrayOf(doubleArrayOf(10.771, 106.701), doubleArrayOf(10.79, 106.72)), arrayOf(street, "Far street"))
            }
            main.findViewById<View>(R.id.nav_tasks).performClick()
            val page = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!
                .childFragmentManager.fragments.filterIsInstance<TasksV1Fragment>().single()
            // What pulling the list down calls.
            page.onRefresh()
            val list = main.findViewById<RecyclerView>(R.id.listView)
            // The waiting orders, paged from the server.
            fun row(position: Int): List<String> {
                list.scrollToPosition(position)
                layOut(list, 1920)
                return list.findViewHolderForAdapterPosition(position)?.let { texts(it.itemView) }.orEmpty()
            }
            AppServer.waitUntil { (row(0) + row(1)).containsAll(listOf("First waiting street", "Second waiting street")) }
        } finally {
            AppServer.signOut(screen, calls)
        }
    }
}
