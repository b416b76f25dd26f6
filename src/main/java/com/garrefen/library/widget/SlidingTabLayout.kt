package com.garrefen.library.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A scrolling strip of tabs, one per page of a ViewPager, titled with the adapter's page titles.
 * Tapping a tab shows its page; the selected tab is underlined in the indicator colour and kept in
 * view. A custom tab layout (setCustomTabView) replaces the plain TextView of each tab.
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    private val strip = TabStrip(context)
    private var viewPager: ViewPager? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var tabViewLayoutId = 0
    private var tabViewTextViewId = 0

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(strip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Colours of the selected tab's underline, used in turn by tab position. */
    fun setSelectedIndicatorColors(vararg colors: Int) {
        strip.colors = colors
        strip.invalidate()
    }

    fun setCustomTabView(layoutResId: Int, textViewId: Int) {
        tabViewLayoutId = layoutResId
        tabViewTextViewId = textViewId
    }

    /** Page changes of the pager are passed on to this listener after the strip has followed them. */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        pageChangeListener = listener
    }

    fun setViewPager(pager: ViewPager?) {
        strip.removeAllViews()
        viewPager = pager ?: return
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                select(position)
                pageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                pageChangeListener?.onPageScrollStateChanged(state)
            }
        })
        val adapter = pager.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab: View
            val title: TextView
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(context).inflate(tabViewLayoutId, strip, false)
                title = tab.findViewById(tabViewTextViewId)
            } else {
                title = TextView(context)
                tab = title
            }
            title.text = adapter.getPageTitle(i)
            tab.setOnClickListener { pager.currentItem = i }
            strip.addView(tab)
        }
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until strip.childCount) strip.getChildAt(i).isSelected = i == position
        strip.selected = position
        strip.invalidate()
        strip.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
    }

    private class TabStrip(context: Context) : LinearLayout(context) {
        var colors: IntArray = intArrayOf(Color.BLUE)
        var selected = 0
        private val paint = Paint()
        private val thickness = 3 * resources.displayMetrics.density

        init {
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val tab = getChildAt(selected) ?: return
            paint.color = if (colors.isEmpty()) Color.TRANSPARENT else colors[selected % colors.size]
            canvas.drawRect(tab.left.toFloat(), height - thickness, tab.right.toFloat(), height.toFloat(), paint)
        }
    }
}
