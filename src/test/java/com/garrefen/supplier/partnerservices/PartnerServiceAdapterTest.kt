/*
 * Drives the partner adapter directly, with no activity: it binds a row, taps it and records what
 * the checked listener reports. Each tap is preceded by two seconds of main-looper time, so the
 * row's click guard lets it through. commitCheckedState turns the current checks into the baseline
 * that later taps are compared against.
 */
package com.garrefen.supplier.partnerservices

import android.os.Looper
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.supplier.Partner
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PartnerServiceAdapterTest {

    @Test
    fun tappingRowsReportsPendingChangesAndCommitMakesThemTheBaseline() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val adapter = PartnerServiceAdapter(context)
        // Position 1 is "Ship", the row the test binds and taps; the first tap reports true, so it
        // starts unchecked.
        adapter.setPartners(listOf(Partner(true, "p1", "Grab", true), Partner(false, "p2", "Ship", false)))
        val reported = mutableListOf<Pair<Int, Boolean>>()
        adapter.setOnItemCheckedListener(object : PartnerServiceAdapter.OnItemCheckedListener {
            override fun onItemChecked(pos: Int, value: Boolean) { reported += pos to value }
        })
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Ship", holder.itemView.findViewById<TextView>(R.id.tvPartnerName).text.toString())

        fun tap() {
            // Moves the main looper clock ahead by two seconds, so taps are never close enough
            // together for the row to ignore them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            holder.itemView.performClick()
        }
        tap()
        tap()
        tap()
        // Three taps on an unchecked row report true, false, true.
        assertEquals(listOf(1 to true, 1 to false, 1 to true), reported)

        // After three taps the row is checked; the commit makes that the baseline, and a rebind
        // shows it checked.
        adapter.commitCheckedState()
        adapter.onBindViewHolder(holder, 1)
        assertTrue(holder.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked)
        tap()
        // Tapping the checked row unchecks it, yet reports true. The Boolean follows whether the
        // row now differs from the committed baseline, not the checkbox.
        assertEquals(1 to true, reported.last())
    }
}
