/*
 * Shows a dialog with a title, content text and up to two buttons. It is driven by a Bundle built
 * in the companion show and by two click lambdas held in fields. onViewCreated reads the Bundle,
 * shows a button only when its label is non-null, and routes its click to onPositiveClicked or
 * onNegativeClicked. Those run the stored action and then dismiss the dialog, unless auto_cancel
 * was false.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrefen.library.widget.AhaButton
import com.garrefen.supplier.R

class GeneralDialog : DialogFragment() {
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null
    /**
     * When false, button clicks run their action but leave the dialog open, so the caller has to
     * dismiss it.
     */
    private var autoCancel: Boolean = true

    private fun onPositiveClicked(view: View) {
        positiveAction?.invoke()

        if (autoCancel) dismiss()
    }

    private fun onNegativeClicked(view: View) {
        negativeAction?.invoke()

        if (autoCancel) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog already exists when onCreateView runs, so its window can be given a
        // transparent background and full width here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return inflater.inflate(R.layout.dialog_general, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Defaults to true, matching the field, so an absent key keeps the dismiss-on-click
            // behaviour.
            autoCancel = it.getBoolean("auto_cancel", true)
            requireView().findViewById<AppCompatTextView>(R.id.txtTitle).text = it.getString("title") ?: ""
            requireView().findViewById<AppCompatTextView>(R.id.txtContent).text = it.getString("content") ?: ""
            // A null label, such as negativeBtn left at its default, hides the button. Any
            // non-null label, even an empty one, shows the button and wires its click.
            val positiveBtn = it.getString("positive_btn");
            positiveBtn?.run {
                requireView().findViewById<AhaButton>(R.id.btnPositive).isVisible = true
                requireView().findViewById<AhaButton>(R.id.btnPositive).setOnClickListener { view ->
                    onPositiveClicked(view)
                }
                requireView().findViewById<AhaButton>(R.id.btnPositive).setText(positiveBtn)
            } ?: run {
                requireView().findViewById<AhaButton>(R.id.btnPositive).isVisible = false
            }
            val negativeBtn = it.getString("negative_btn")
            negativeBtn?.run {
                requireView().findViewById<AhaButton>(R.id.btnNegative).isVisible = true
                requireView().findViewById<AhaButton>(R.id.btnNegative).setOnClickListener { view ->
                    onNegativeClicked(view)
                }
                requireView().findViewById<AhaButton>(R.id.btnNegative).setText(negativeBtn)
            } ?: run {
                requireView().findViewById<AhaButton>(R.id.btnNegative).isVisible = false
            }
        }
    }

    companion object {
        fun show(
                fragmentManager: FragmentManager,
                title: String,
                content: String,
                positiveBtn: String?,
                negativeBtn: String? = null,
                positiveAction: (() -> Unit)? = null,
                negativeAction: (() -> Unit)? = null,
                autoCancel: Boolean = true,
        ) {
            GeneralDialog().apply {
                arguments = bundleOf(
                        "title" to title,
                        "content" to content,
                        "positive_btn" to positiveBtn,
                        "negative_btn" to negativeBtn,
                        "auto_cancel" to autoCancel,
                )
                // The actions are read only at click time, so setting them after show() still
                // takes effect. show commits the fragment transaction asynchronously, and the view
                // and its clicks come later.
                show(fragmentManager, "GeneralDialog")
                this.positiveAction = positiveAction
                this.negativeAction = negativeAction
            }
        }
    }
}
