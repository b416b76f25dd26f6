/*
 * Shows a two-step heatmap tooltip as a full-screen dialog, one step per showing, with progress
 * kept in AppSettings under "heatmap_tooltips_step". A caller creates it with newInstance(step),
 * and onViewCreated fills in content only when that step equals the stored one. It then advances
 * the stored value, so the next showing with the next step matches. Any mismatch, or a stored step
 * that is already done, dismisses the dialog at once, and the got-it button also dismisses.
 */
package app.dialog2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import app.dialog.AppSettings
import com.garrefen.supplier.R

class HeatmapTooltipDialog : androidx.fragment.app.DialogFragment() {

    // reuse view references instead of finding again
    private val viewCache = HashMap<Int, View>()
    // find view by id, with cache
    private fun findCachedView(id: Int): View? {
        // getOrPut is inline, so the return inside its lambda exits findCachedView with null and
        // caches nothing for an id that isn't found; found views are cached for later calls.
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    private fun onGotItClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the style and theme to take
        // effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.heatmap_dialog_tooltip_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Done in onStart because the dialog window exists by then; it stretches the window to
            // fill the screen in both directions and replaces its background.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#771A1A1A")))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var currentStep = AppSettings.getIntValue("heatmap_tooltips_step", STEP_ONE)

        // A missing key falls back to STEP_DONE; argStep is null only when no arguments were set
        // at all.
        val argStep = arguments?.getInt(ARG_STEP_KEY, STEP_DONE)
        if(currentStep == argStep) {
            if (currentStep == STEP_ONE) {
                (findCachedView(R.id.iconImg) as AppCompatImageView).setImageResource(R.drawable.heatmap_step1_icon)
                (findCachedView(R.id.tooltipsTitleTxt) as TextView).text = getString(R.string.heatmap_tooltips_title1)
                (findCachedView(R.id.tooltipsDesTxt) as TextView).text = getString(R.string.heatmap_tooltips_des1)
                // The stored step moves from 1 to 2 only after step-one content is shown, so a
                // later newInstance(STEP_TWO) matches. Example: stored 1 and argument 2 take the
                // mismatch branch, which dismisses and leaves the stored step at 1.
                AppSettings.putIntValue("heatmap_tooltips_step", STEP_TWO)
            } else if (currentStep == STEP_TWO) {
                (findCachedView(R.id.iconImg) as AppCompatImageView).setImageResource(R.drawable.heatmap_step2_icon)
                (findCachedView(R.id.tooltipsTitleTxt) as TextView).text = getString(R.string.heatmap_tooltips_title2)
                (findCachedView(R.id.tooltipsDesTxt) as TextView).text = getString(R.string.heatmap_tooltips_des2)
                AppSettings.putIntValue("heatmap_tooltips_step", STEP_DONE)
            } else if (currentStep == STEP_DONE) {
                dismiss()
            }
        } else if (argStep != null) {
            dismiss()
        }

        (findCachedView(R.id.gotItBtn) as TextView).setOnClickListener { onGotItClick(it) }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }


    companion object {
        val STEP_ONE = 1
        val STEP_TWO = 2
        private val STEP_DONE = 3

        private val ARG_STEP_KEY = "param_step"

        fun newInstance(step: Int) : HeatmapTooltipDialog {

            val args = Bundle()
            // Read back in onViewCreated and compared with the stored step.
            args.putInt(ARG_STEP_KEY, step)
            val dialog = HeatmapTooltipDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
