/*
 * Runs the training screen against the local app server after a login, with the city set to
 * city-1. It waits until the category list holds two rows, then checks the first category's name
 * and its nested course list. Tapping the second course's button must start WebViewActivity with a
 * URL made of the server's base URL, the course path and the logged-in driver's token.
 */
package com.garrefen.supplier.training

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.WebViewActivity
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut

/** The training screen lists the city's courses by category, featured first, and opens a course with the token. */
@RunWith(RobolectricTestRunner::class)
class TrainingActivityTest : AppServerTest() {
    @Before
    fun startPicasso() {
        // Runs before each test, so Picasso's provider is set up before any activity is built.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    private fun RecyclerView.laidOut() = apply {
        // findViewHolderForAdapterPosition gives null for rows that were never laid out, so the
        // list is laid out at 1920 before any holder is read.
        layOut(this, 1920)
    }

    @Test
    fun listsCategoriesWithTheirCoursesAndOpensTheTappedCourse() {
        val driver = AppServer.login()
        App.getInstance().cityId = "city-1"
        val activity = Robolectric.buildActivity(TrainingActivity::class.java).setup().get()
        val categories = activity.findViewById<RecyclerView>(R.id.categoriesList)
        // The categories arrive from the server asynchronously, so the adapter count is polled
        // until it reaches the two categories.
        AppServer.waitUntil { (categories.adapter?.itemCount ?: 0) == 2 }

        val first = categories.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Getting started", first.findViewById<TextView>(R.id.categoryNameTxt).text.toString())
        // The nested course list is a RecyclerView of its own and needs its own layout pass before
        // its second row exists.
        val courses = first.findViewById<RecyclerView>(R.id.courseList).laidOut()
        assertEquals(2, courses.adapter!!.itemCount)
        val course = courses.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Cash on delivery", course.findViewById<TextView>(R.id.courseTitle).text.toString())

        course.findViewById<View>(R.id.checkNowTxt).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        val url = opened.getStringExtra("extra_url")!!
        // startsWith leaves room for more query parameters after the token; the URL itself is the
        // failure message.
        assertTrue(url, url.startsWith(AppServer.server.baseUrl() + "training/cash-on-delivery?token=${driver.token}"))
    }
}
