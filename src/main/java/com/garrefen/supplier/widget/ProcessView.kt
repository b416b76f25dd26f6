/*
 * Lays out a horizontal progress track carrying adapter-supplied markers, above a row of titles.
 * Each marker and title is placed by its value as a share of the adapter's maximum. Setting
 * adapter rebuilds every marker and title, and setting currentValue moves the track's fill. The
 * progress frame keeps the track as its first child, and rebuilds remove everything after it. If
 * the title row has no width yet, one layout listener reruns the rebuild once it does. A second
 * listener insets the track after the last marker is laid out.
 */
package com.garrefen.supplier.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.overlay.ProgressTrackView

class ProcessView(context: Context?, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    var progressBar: ProgressTrackView
    var progressFrameLayout: FrameLayout
    var titleFramelayout: FrameLayout

    /**
     * Needs adapter to be set first, since the setter dereferences it with !!. A value of 30.0
     * against a maximum of 120 sets progress 0.25.
     */
    var currentValue: Double = 0.0
        set(value) {
            field = value
            progressBar.setProgress((value / adapter!!.getMax().toFloat()).toFloat())
            invalidate()
        }

    var adapter: ProgressAdapter? = null
        set(value) {
            field = value
            rebuildItems()
        }

    private fun rebuildItems() {
        adapter?.let {
            titleFramelayout.removeAllViews()
            // The track is the first child of the progress frame; the markers follow it.
            progressFrameLayout.removeViews(1, progressFrameLayout.childCount - 1)
            // Items are still placed below while the width is 0, which gives middle items negative
            // margins until the listener's rebuild replaces them.
            if (titleFramelayout.width == 0) {
                // Placed again once the title row has a width.
                titleFramelayout.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (titleFramelayout.width == 0) return
                            titleFramelayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            rebuildItems()
                        }
                    }
                )
            }
            var lastMarker: View? = null
            for (i in 0 until it.getCount()) {
                val markerView: View = it.getMarkerView(i)
                lastMarker = markerView
                markerView.isSelected = it.isItemSelected(i)
                val titleView: View = it.getTitleView(i)
                // Measure specs of 0 mean UNSPECIFIED, so each view takes its natural size and its
                // half-width can centre it on its position.
                titleView.measure(0, 0)
                lastMarker.measure(0, 0)
                val titleParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val markerParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The first item is pinned to the left edge and the last to the right, whatever
                // their values. A single item counts as first.
                if (i == 0) {
                    titleParams.gravity = Gravity.LEFT
                    markerParams.gravity = Gravity.LEFT
                } else if (i == it.getCount() - 1) {
                    titleParams.gravity = Gravity.RIGHT
                    markerParams.gravity = Gravity.RIGHT
                } else {
                    // Middle items are centred on value / max of the title row's width, and
                    // markers use that same width. Value 50, maximum 100, width 600 and an 80px
                    // title give 300 - 40 = 260.
                    titleParams.leftMargin =
                        (it.getValue(i) / it.getMax() * titleFramelayout.width).toInt() - titleView.measuredWidth / 2
                    markerParams.leftMargin =
                        (it.getValue(i) / it.getMax() * titleFramelayout.width).toInt() - lastMarker.measuredWidth / 2
                }
                titleFramelayout.addView(titleView, titleParams)
                progressFrameLayout.addView(lastMarker, markerParams)
            }
            // Only the last marker is observed, and only after the loop, so its laid-out width is
            // known when the track is inset.
            lastMarker?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed through this view: a later rebuild may have detached the marker,
                        // whose own observer would then no longer hold this listener.
                        this@ProcessView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val progressParams = progressBar.layoutParams as FrameLayout.LayoutParams
                        // Each side is inset by the width minus a quarter of it, with integer
                        // division. A 42px marker gives 42 - 10 = 32px.
                        progressParams.setMargins(
                            (lastMarker!!.width - lastMarker!!.width / 4),
                            0,
                            (lastMarker!!.width - lastMarker!!.width / 4),
                            0
                        )
                        progressBar.layoutParams = progressParams
                    }
                }
            )
        }
    }


    /**
     * getValue returns Int and getMax returns Double, so the placement division is floating point
     * rather than truncating to 0.
     */
    interface ProgressAdapter {
        fun getCount(): Int
        fun getTitleView(position: Int): View
        fun getMarkerView(position: Int): View
        fun isItemSelected(position: Int): Boolean
        fun getMax(): Double
        fun getValue(position: Int): Int
    }

    init {
        orientation = VERTICAL
        // A null context fails here. The track must be added before anything else, because
        // rebuildItems keeps child 0.
        progressFrameLayout = FrameLayout(context!!)
        titleFramelayout = FrameLayout(context)
        val progressBarHeight: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f,
            resources.displayMetrics
        ).toInt()
        val progressParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            progressBarHeight
        )
        progressParams.gravity = Gravity.CENTER_VERTICAL
        // The track receives the same attribute set as this view.
        progressBar = ProgressTrackView(context, attributeSet)
        progressFrameLayout.addView(
            progressBar,
            progressParams
        )
        addView(progressFrameLayout)
        addView(
            titleFramelayout,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }
}
