/*
 * Coordinator behavior that places a slide-down message view under the toolbar and reacts to
 * vertical flings on it. layoutDependsOn captures the message view and its child views and ties
 * the child to the AppBarLayout. onDependentViewChanged then offsets the child once. Touches
 * inside the child are intercepted and fed to a gesture detector, and onFling is the only callback
 * that acts on the captured views.
 */
package com.garrefen.supplier.behavior

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.MotionEventCompat

import util.Logger

import com.garrefen.supplier.R
import com.garrefen.supplier.widget.SlideDownMessageView
import com.google.android.material.appbar.AppBarLayout

class SlideDownBehavior<T : View>(context: Context) : CoordinatorLayout.Behavior<T>(), GestureDetector.OnGestureListener {
    /**
     * Recomputed on every event except up or cancel: true when the touch lies outside the child,
     * so that touch is not intercepted.
     */
    private var intercepting = false
    private var messageView: SlideDownMessageView? = null
    private val gestureDetector: GestureDetectorCompat
    private var primaryText: TextView? = null
    private var secondaryText: TextView? = null
    private var actionText: TextView? = null
    private var overlayView: View? = null
    /**
     * Cleared after the first toolbar offset, so later app bar changes never move the child again.
     */
    private var needsOffset = true
    override fun layoutDependsOn(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        // The lookup runs only while primaryText is null and the child is a SlideDownMessageView.
        // If no primary_text view is found, it repeats on later calls.
        if (primaryText == null && child is SlideDownMessageView) {
            primaryText = (child as SlideDownMessageView).findViewById(R.id.primary_text)
            secondaryText = (child as SlideDownMessageView).findViewById(R.id.secondary_text)
            actionText = (child as SlideDownMessageView).findViewById(R.id.action_text)
            overlayView = (child as SlideDownMessageView).findViewById(R.id.overlay)
            messageView = child as SlideDownMessageView
        }
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        if (dependency is AppBarLayout && needsOffset) {
            val toolbar = dependency.findViewById<View?>(R.id.toolbar)
            // The toolbar view must be a Toolbar. Its measured height becomes the child's y, so a
            // 56 px toolbar puts the child at y = 56.
            child.setY((toolbar as Toolbar).getMeasuredHeight().toFloat())
            needsOffset = false
        }
        return super.onDependentViewChanged(parent, child, dependency)
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    /**
     * A positive velocityY on truncated text shows the primary text, hides the secondary text,
     * stops the animation, and restores the view-more label and the overlay. Any other fling on
     * truncated text hides the message view. An upward fling on untruncated text hides it too. A
     * zero or downward fling on untruncated text changes nothing, but the fling is still reported
     * as handled.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (messageView != null && messageView!!.isTextTruncated()) {
            if (velocityY > 0) {
                if (secondaryText != null) {
                    secondaryText!!.setVisibility(View.GONE)
                }
                if (primaryText != null) {
                    primaryText!!.setVisibility(View.VISIBLE)
                }
                messageView?.cancelAnimation()
                actionText?.setText(R.string.view_more)
                if (overlayView != null) {
                    overlayView!!.setVisibility(View.VISIBLE)
                }
            } else {
                if (secondaryText != null && secondaryText!!.getVisibility() == View.GONE) {
                    messageView?.setVisibility(View.GONE)
                } else {
                    messageView?.setVisibility(View.GONE)
                }
            }
        } else if (velocityY < 0) {
            messageView?.setVisibility(View.GONE)
        }
        Logger.d("Alex", "VelocityY: $velocityY")
        return true
    }

    /**
     * Every touch that reaches the behavior goes to the gesture detector and is reported as
     * consumed.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: T, ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return true
    }

    init {
        gestureDetector = GestureDetectorCompat(context, this)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: T, ev: MotionEvent): Boolean {
        Logger.d("Alex", "onInterceptTouchEvent: " + MotionEventCompat.getActionMasked(ev))
        // Touches outside the child are left alone; the flag is reset once the gesture ends
        when (MotionEventCompat.getActionMasked(ev)) {
            // An up or cancel inside the child leaves intercepting false, so it falls through, is
            // intercepted, and still reaches the gesture detector.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (intercepting) {
                intercepting = false
                return false
            }
            else -> intercepting = !parent.isPointInChildBounds(child, ev.getX().toInt(), ev.getY().toInt())
        }
        return !intercepting
    }
}
