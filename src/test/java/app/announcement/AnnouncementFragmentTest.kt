/*
 * Checks the announcement list end to end against the test server, which holds one announcement
 * made with a unique title. The local firstRow helper is called twice: once to tap the row, and
 * again after the detail screen closes. Each call places a fresh AnnouncementFragment in the
 * activity, waits until an announcement row leads the adapter, and lays the list out so it can
 * return that row's view. The tap's intent is then used to build the detail activity by hand.
 */
package app.announcement

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.model.Announcement
import com.garrefen.supplier.FragmentActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.announcement.AnnouncementDetailActivity
import org.junit.Assert.assertEquals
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

/** The news list shows the server's announcements, newest first, and a tap opens the announcement. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementFragmentTest : AppServerTest() {
    @Before
    fun startPicasso() {
        // Picasso gets its context from this provider, so it must be set up before any screen here
        // loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @Test
    fun listsTheAnnouncementsAndOpensTheTappedOne() {
        AppServer.login()
        // The nanoTime suffix makes the title unique, so the text assertions can only match the
        // announcement this test posted.
        val title = "Road closed " + System.nanoTime()
        AppServer.server.store().announce(title, "Main street is closed today")
        // One host activity serves both calls to firstRow, and each call replaces the fragment in
        // content_frame.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opens the news list and returns its first row once the server's announcements are in.
        fun firstRow(): View {
            val fragment = AnnouncementFragment()
            activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commitNow()
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.listAnnouncement)
            // Both checks are needed: the adapter can hold other row types, such as a featured row
            // or a footer, so a nonzero count alone does not mean position 0 is an announcement.
            AppServer.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.adapter!!.getItemViewType(0) == AnnouncementsAdapter.TYPE_ANNOUNCEMENT }
            // A RecyclerView binds no view holders until it is laid out, so without this the
            // lookup below would return null.
            layOut(list, 1920)
            return list.findViewHolderForAdapterPosition(0)!!.itemView
        }

        val row = firstRow()
        assertEquals(title, row.findViewById<TextView>(R.id.title).text.toString())
        row.performClick()

        // Robolectric records the intent but does not start the activity, so the detail screen is
        // built from that intent below.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(title, opened.getParcelableExtra<Announcement>("announcement")!!.title)
        val detail = Robolectric.buildActivity(AnnouncementDetailActivity::class.java, opened).setup().get()
        assertEquals(title, detail.findViewById<TextView>(R.id.titleTxt).text.toString())

        // Closing it marks it read: the list opened again shows its row without the unread tint.
        detail.onBackPressed()
        val row2 = firstRow()
        assertEquals(title, row2.findViewById<TextView>(R.id.title).text.toString())
        // White is the background the row has once its announcement has been read.
        assertEquals(Color.WHITE, (row2.findViewById<View>(R.id.item_view).background as ColorDrawable).color)
    }
}
