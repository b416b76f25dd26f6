/*
 * Shows a dialog that cuts a highlighted hole over a given rectangle with HoleView and places a
 * tooltip with HTML description text next to it. newInstance puts the rectangle into the
 * arguments, and onViewCreated reads it back. Placement waits for a global-layout callback, so
 * measured sizes are available. updateHole hands the rectangle to the HoleView, then
 * positionTooltip sets the tooltip's gravity, margin and background and clears needsLayout, which
 * makes later layout passes return early.
 */
package app.dialog2

import android.graphics.Rect
import android.os.Bundle
import android.text.Html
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

class HoleTooltipDescFragment : DialogFragment() {
    /**
     * Rectangle read from the arguments; stays null when none was passed, and then no layout
     * listener is registered at all.
     */
    private var targetRect: Rect? = null
    /**
     * True until the first placement; positionTooltip clears it, and updateHole checks it.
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
        return inflater.inflate(2131558676, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        @Suppress("DEPRECATION")
        requireView().findViewById<TextView>(R.id.tooltipsDesTxt).text = Html.fromHtml(getString(2132017765))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // apply returns the same Rect, so targetRect gets the rectangle itself. The listener fires
        // only after this assignment, so updateHole always finds it set.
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
                setBackgroundResource(2131231345)
                // Rect values become FrameLayout margins unchanged, so they are read in the root
                // layout's coordinates. With rect.bottom 360 and a density of 2, 8dp is 16px,
                // which gives a topMargin of 376.
                params.topMargin = rect.bottom + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    MARGIN_DP.toFloat(),
                    this@HoleTooltipDescFragment.resources.displayMetrics
                )
                    .toInt()
                params.gravity = Gravity.TOP
                // Reassigning layoutParams requests a new layout, so the margin and gravity take
                // effect and the layout listener fires again.
                layoutParams = params
            }
        } else {
            with(requireView().findViewById<LinearLayout>(R.id.tooltip)) {
                val params = layoutParams as FrameLayout.LayoutParams
                // With bottom gravity the margin counts from the bottom edge. Height 1000, top 700
                // and a 16px gap give 316, so the tooltip ends 16px above the hole.
                params.bottomMargin =
                    requireView().findViewById<HoleView>(R.id.holeView).measuredHeight - rect.top + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        MARGIN_DP.toFloat(),
                        this@HoleTooltipDescFragment.resources.displayMetrics
                    )
                        .toInt()
                params.gravity = Gravity.BOTTOM
                setBackgroundResource(2131231344)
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
         * The rectangle travels in the arguments Bundle under HOLEREC_PARAM, which onViewCreated
         * reads.
         */
        fun newInstance(targetRect: Rect): HoleTooltipDescFragment =
            HoleTooltipDescFragment().apply {
                arguments = bundleOf(HOLEREC_PARAM to targetRect)
            }

        private const val MARGIN_DP = 8
        private const val HOLEREC_PARAM = "param_rec"
    }

}
