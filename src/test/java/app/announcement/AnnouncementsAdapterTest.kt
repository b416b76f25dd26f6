/*
 * Drives AnnouncementsAdapter directly, with no fragment or server. One setData call is checked
 * for its row layout, with the featured row first, the announcements next and a footer last. A
 * bound announcement row is then clicked, and the test expects it to reach the listener. A second
 * setData call, with no featured list, checks the shorter layout.
 */
package app.announcement

import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.Announcement
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnnouncementsAdapterTest {

    @Test
    fun listsFeaturedRowFirstThenAnnouncementsAndOpensTheTappedOne() {
        val opened = mutableListOf<Announcement>()
        val adapter = AnnouncementsAdapter(object : AnnouncementsAdapter.Listener {
            override fun onItemSelected(item: Announcement) { opened += item }
        })
        val first = Announcement(id = "a1", title = "Road closed", category = "warning")
        val second = Announcement(id = "a2", title = "New bonus", category = "rewards", isUnread = true)
        // The arguments are the announcements, the featured list and a flag; this call passes
        // false.
        adapter.setData(listOf(first, second), listOf(Announcement(id = "f1", title = "Featured")), false)

        // The 4 rows are 1 featured row, 2 announcements and 1 footer.
        assertEquals(4, adapter.itemCount)
        assertEquals(
            listOf(AnnouncementsAdapter.TYPE_FEATURED, AnnouncementsAdapter.TYPE_ANNOUNCEMENT,
                AnnouncementsAdapter.TYPE_ANNOUNCEMENT, AnnouncementsAdapter.TYPE_FOOTER),
            (0 until 4).map { adapter.getItemViewType(it) })

        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val holder = adapter.onCreateViewHolder(parent, AnnouncementsAdapter.TYPE_ANNOUNCEMENT)
        // Position 2 is the second announcement, because the featured row takes position 0.
        adapter.onBindViewHolder(holder, 2)
        assertEquals("New bonus", holder.itemView.findViewById<TextView>(R.id.title).text.toString())
        holder.itemView.performClick()
        assertEquals(listOf(second), opened)

        // With null featured items and the flag true, only the single announcement row is left: no
        // featured row and no footer.
        adapter.setData(listOf(first), null, true)
        assertEquals(1, adapter.itemCount)
        assertEquals(AnnouncementsAdapter.TYPE_ANNOUNCEMENT, adapter.getItemViewType(0))
    }
}
