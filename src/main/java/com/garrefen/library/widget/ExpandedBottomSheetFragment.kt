/*
 * Makes a bottom sheet dialog fragment open fully expanded. Once the view is created, a one-shot
 * global layout listener waits for the first layout pass, then finds the dialog's sheet container
 * and sets its behavior to the expanded state.
 */
package com.garrefen.library.widget

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class ExpandedBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(ExpandOnLayoutListener(view, this))
    }

    class ExpandOnLayoutListener(private val view: View, private val fragment: ExpandedBottomSheetFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first so the sheet is forced open only once; later layouts leave any user
            // drag alone.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val bottomSheetDialog = fragment.dialog as BottomSheetDialog
            // BottomSheetBehavior.from needs the sheet container itself, found by the
            // design_bottom_sheet id.
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.garrefen.library.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
