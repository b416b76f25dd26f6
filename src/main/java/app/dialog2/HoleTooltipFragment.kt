/*
 * Dims the screen around a rectangle through HoleView and puts a tooltip with a close button
 * beside it. The rectangle is passed in through arguments and applied on the first global-layout
 * pass after measuring. updateHole sets the hole bounds, then positionTooltip chooses above or
 * below and marks the work done so later passes skip it.
 */
package app.dialog2

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.garrefen.supplier.R
import com.garrefen.supplier.widget.HoleView

class HoleTooltipFragment : DialogFragment() {
    private var targetRect: Rect? = null
    /**
     * Cleared after the first placement so repeated layout callbacks do nothing.
     */
    private var needsLayout = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2132083528)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(2131558617, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is only added when the arguments hold a rectangle; without one, the hole
        // and tooltip are never placed.
        targetRect = arguments?.getParcelable<Rect>(HOLEREC_PARAM)?.apply {
            // place the hole and the tooltip once the layout has been measured
            requireView().findViewById<FrameLayout>(R.id.rootLayout)
                .viewTreeObserver.addOnGlobalLayoutListener {
                    updateHole()
                }
        }

        requireView().findViewById<TextView>(R.id.gotItBtn).setOnClickListener { onGotItClicked(it) }
    }

    private fun updateHole() {
        // Returns early both when no rectangle exists and on every layout pass after the first
        // placement.
        if (targetRect == null || !needsLayout) return
        val holeView = requireView().findViewById<HoleView>(R.id.holeView)
        holeView.setHoleBounds(targetRect!!)
        positionTooltip(targetRect!!)
    }

    private fun positionTooltip(rect: Rect) {
        // Hole in the upper part: tooltip goes below it, else above it
        if (rect.top < requireView().findViewById<HoleView>(R.id.holeView).measuredHeight.times(0.4)) {
            with(requireView().findViewById<LinearLayout>(R.id.tooltip)) {
                val params = layoutParams as FrameLayout.LayoutParams
                setBackgroundResource(2131231343)
                // applyDimension turns MARGIN_DP into pixels and toInt truncates it before it is
                // added to the integer rect.bottom.
                params.topMargin = rect.bottom + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    MARGIN_DP.toFloat(),
                    this@HoleTooltipFragment.resources.displayMetrics
                )
                    .toInt()
                params.gravity = Gravity.TOP
                layoutParams = params
            }
        } else {
            with(requireView().findViewById<LinearLayout>(R.id.tooltip)) {
                val params = layoutParams as FrameLayout.LayoutParams
                // The margin equals the distance from the hole's top to the view bottom plus the
                // gap, so the tooltip's bottom edge sits MARGIN_DP above the hole.
                params.bottomMargin =
                    requireView().findViewById<HoleView>(R.id.holeView).measuredHeight - rect.top + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        MARGIN_DP.toFloat(),
                        this@HoleTooltipFragment.resources.displayMetrics
                    )
                        .toInt()
                params.gravity = Gravity.BOTTOM
                // Each branch sets its own background drawable, matching the side the tooltip is
                // on.
                setBackgroundResource(2131231342)
                layoutParams = params
            }

        }
        // Update the layout state
        needsLayout = false
    }

    private fun onGotItClicked(view: View) {
        dismiss()
    }

    companion object {

        /**
         * Stores the rectangle in the arguments Bundle, where onViewCreated expects it under
         * HOLEREC_PARAM.
         */
        fun newInstance(targetRect: Rect): HoleTooltipFragment =
            HoleTooltipFragment().apply {
                arguments = bundleOf(HOLEREC_PARAM to targetRect)
            }

        private const val MARGIN_DP = 8
        private const val HOLEREC_PARAM = "param_rec"
    }

}
