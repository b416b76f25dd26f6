/*
 * A bottom sheet behavior that reacts only to touches near the sheet's top edge. It places the
 * sheet either at a recorded top or by its current state. A touch-down near the edge calls
 * restoreState(true), which records the sheet's current top. The next onLayoutChild applies that
 * record once and clears the restoring flag. Every layout also refreshes the weak references to
 * the sheet, its scrolling child and the first RecyclerView inside it.
 */
package com.garrefen.library.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;

import java.lang.ref.WeakReference;

public class TasksBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Top of the sheet view recorded by restoreState(true), and reset to zero by
     * restoreState(false).
     */
    private int savedTop;
    /**
     * Set by restoreState and cleared by the next onLayoutChild, which then uses savedTop instead
     * of the state-based offsets.
     */
    private boolean restoring;
    /**
     * First RecyclerView found under the sheet, refreshed on each layout and held weakly so the
     * view can still be collected.
     */
    private WeakReference<RecyclerView> recyclerViewRef;

    public TasksBottomSheetBehavior() {
        super();
    }

    public TasksBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depth-first search in child order. It returns v itself if v is a RecyclerView, otherwise the
     * first match among its descendants. It returns null when nothing matches or v is neither a
     * RecyclerView nor a ViewGroup.
     */
    protected RecyclerView findRecyclerView(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        } else if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RecyclerView rv = findRecyclerView(viewGroup.getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    public void restoreState(boolean restoring) {
        if (restoring) {
            View v = viewRef.get();
            if (v != null) {
                savedTop = v.getTop();
            }
        } else {
            savedTop = 0;
        }
        this.restoring = restoring;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Only touches close to the top edge of the sheet are handled
        if (Math.abs(event.getY() - child.getTop()) < 100) {
            // Example: with the sheet top at 800, a touch at y 750 is 50 away, below 100, so it
            // goes to the superclass. A touch at y 650 is 150 away, so it is refused and
            // ignoreEvents is set.
            ignoreEvents = false;
            // A first or extra finger going down records the current top, so the next layout keeps
            // the sheet where it is.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                restoreState(true);
                onSheetTouchDown();
            }
            return super.onInterceptTouchEvent(parent, child, event);
        } else {
            ignoreEvents = true;
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The child takes on fitsSystemWindows whenever the parent has it set.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            ViewCompat.setFitsSystemWindows(child, true);
        }
        // Read before the parent's layout moves the child, so that a drag or settle can be
        // returned to this top afterwards.
        int oldTop = child.getTop();
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        int peekHeight;
        if (peekHeightAuto) {
            if (peekHeightMin == 0) {
                peekHeightMin = parent.getResources().getDimensionPixelSize(R.dimen.design_bottom_sheet_peek_height_min);
            }
            // Auto peek is the parent height minus a 16:9 slice of its width, never below the
            // minimum. Example: 1920 tall and 1080 wide gives 1080 * 9 / 16 = 607 in integer math,
            // so the peek is 1920 - 607 = 1313.
            peekHeight = Math.max(peekHeightMin, parentHeight - parent.getWidth() * 9 / 16);
        } else {
            peekHeight = this.peekHeight;
        }
        // Offset the bottom sheet
        minOffset = Math.max(parentHeight / 2, parentHeight - child.getHeight());
        // minOffset keeps the sheet at least half the parent height down, and maxOffset is never
        // above minOffset. Example: parent 1920, child 1920, peek 1313 gives minOffset max(960, 0)
        // = 960 and maxOffset max(607, 960) = 960.
        maxOffset = Math.max(parentHeight - peekHeight, minOffset);
        if (!restoring) {
            if (state == 3) { // expanded
                ViewCompat.offsetTopAndBottom(child, minOffset);
            } else if (hideable && state == 5) { // hidden
                ViewCompat.offsetTopAndBottom(child, parentHeight);
            } else if (state == 4) { // collapsed
                ViewCompat.offsetTopAndBottom(child, maxOffset);
            } else if (state == 1 || state == 2) { // dragging or settling
                // Moves the child back to its pre-layout top, so a relayout does not jump a
                // gesture that is in progress.
                ViewCompat.offsetTopAndBottom(child, oldTop - child.getTop());
            }
        } else {
            // Applies the recorded top as an offset once, then clears the flag so later layouts go
            // by state again.
            ViewCompat.offsetTopAndBottom(child, savedTop);
            restoring = false;
        }
        // The drag helper is created on the first layout and reused after that.
        if (viewDragHelper == null) {
            viewDragHelper = androidx.customview.widget.ViewDragHelper.create(parent, dragCallback);
        }

        // Keep references to the sheet, its scrolling child and its list
        viewRef = new WeakReference<>(child);
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        recyclerViewRef = new WeakReference<>(findRecyclerView(child));
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        if (params != null) {
            if (matchPeekHeight) {
                // Sheet height equals the visible peek area; with the example above, 1920 - 960 =
                // 960.
                params.height = parentHeight - maxOffset;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        // Returning true tells CoordinatorLayout that this behavior did the layout.
        return true;
    }
}
