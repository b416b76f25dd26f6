/*
 * A BottomSheetBehavior that can shut off user dragging. Each touch and nested-scroll callback
 * forwards to the base class only while draggable is true, and otherwise reports that it did not
 * handle the event. draggable starts false. Only these gesture callbacks are gated, so state
 * changes made through the base class API still work.
 */
package com.garrefen.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Touch and nested scroll events reach the sheet only while draggable is set
class LockableBottomSheetBehavior<V : View?> : BottomSheetBehavior<V> {
    private var draggable = false

    /**
     * For attaching the behavior in code.
     */
    constructor()

    /**
     * CoordinatorLayout uses this constructor when it creates the behavior from a layout_behavior
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V & Any,
        event: MotionEvent
    ): Boolean {
        // Returning false leaves the touch to the sheet's children instead of intercepting it.
        return if (draggable) super.onInterceptTouchEvent(
            parent,
            child,
            event
        ) else false
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V & Any,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Returning false leaves the fling unconsumed, so the scrolling child handles it itself.
        return if (draggable) super.onNestedPreFling(
            coordinatorLayout,
            child,
            target,
            velocityX,
            velocityY
        ) else false
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V & Any,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // The consumed array is left untouched, so the nested scrolling child keeps the full dx
        // and dy.
        if (draggable) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V & Any,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Returning false means CoordinatorLayout does not send this behavior the rest of that
        // nested scroll sequence.
        return if (draggable) super.onStartNestedScroll(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            axes,
            type
        ) else false
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V & Any,
        target: View,
        type: Int
    ) {
        // When skipped, the base class does not get the end of the scroll to settle the sheet.
        if (draggable) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V & Any,
        event: MotionEvent
    ): Boolean {
        // Returning false means the sheet does not handle touches that reach it.
        return if (draggable) super.onTouchEvent(parent, child, event) else false
    }
}
