/*
 * Drives SlidingTabLayout with a ViewPager over a three-page in-memory adapter and checks the tab
 * strip it builds. The custom tab view and the page-change listener are set before setViewPager is
 * called. The tap checks then go through both the pager and that listener.
 */
package com.garrefen.library.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order tabs of OrderDetailTabActivity: one tab per page, titled by the pager, a tap shows its page. */
@RunWith(RobolectricTestRunner::class)
class SlidingTabLayoutTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private val titles = listOf("#A1", "#B2", "#C3")

    /**
     * Each page is a bare View added to the container; isViewFromObject compares by identity,
     * because instantiateItem returns that same View.
     */
    private val adapter = object : PagerAdapter() {
        override fun getCount() = titles.size
        override fun getPageTitle(position: Int) = titles[position]
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            View(container.context).also { container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    @Test
    fun eachPageGetsATitledTabAndATapShowsItsPage() {
        val pager = ViewPager(context).apply { adapter = this@SlidingTabLayoutTest.adapter }
        var selected = -1
        val tabs = SlidingTabLayout(context)
        // Tabs are inflated from view_sliding_tab, and the page title is written into tabLabel.
        tabs.setCustomTabView(R.layout.view_sliding_tab, R.id.tabLabel)
        tabs.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) { selected = position }
        })
        tabs.setViewPager(pager)

        // The layout's first child is the strip, holding one tab per page in page order.
        val strip = tabs.getChildAt(0) as ViewGroup
        assertEquals(3, strip.childCount)
        assertEquals("#B2", strip.getChildAt(1).findViewById<TextView>(R.id.tabLabel).text.toString())
        // The first tab starts selected, matching page 0.
        assertTrue(strip.getChildAt(0).isSelected)

        // Tapping the third tab moves the pager to page 2, reports 2 to the listener and marks
        // that tab selected.
        strip.getChildAt(2).performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(2, selected)
        assertTrue(strip.getChildAt(2).isSelected)
    }
}
