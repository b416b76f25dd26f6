/*
 * A LinearLayoutManager for RecyclerView that turns off predictive item animations. It also keeps
 * an IndexOutOfBoundsException raised during layout from reaching the caller and logs it under
 * traceRecycleErr.
 */
package com.garrefen.supplier.task

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger2

class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverse: Boolean) :
    LinearLayoutManager(context, orientation, reverse) {

    /**
     * Returning false makes RecyclerView skip the pre-layout pass it runs for predictive
     * animations.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    // Logs and swallows the IndexOutOfBoundsException RecyclerView may throw during layout.
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logger2.log("traceRecycleErr", "meet a IOOBE in RecyclerView")
        }
    }
}
