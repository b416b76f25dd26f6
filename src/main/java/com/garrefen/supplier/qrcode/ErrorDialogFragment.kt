/*
 * Shows an error as a rounded bottom sheet with a title, a description and a try-again button.
 * newInstance puts the two texts in the arguments bundle, where onViewCreated reads them back, and
 * keeps an optional callback in a field that onDismiss calls when the sheet closes.
 */
package com.garrefen.supplier.qrcode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ErrorDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(
            title: String,
            des: String,
            dismissCallback: (() -> Unit)? = null
        ): ErrorDialogFragment {
            val fragment = ErrorDialogFragment().apply {
                this.dismissCallback = dismissCallback
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", des)
                }
            }
            return fragment
        }
    }

    /**
     * The callback is held only in this field and not in the arguments bundle; when it is null,
     * nothing runs on dismiss.
     */
    private var dismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_error, container, false)

    /**
     * This runs for every way the sheet closes, including the try-again button, since that button
     * only dismisses.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key or null arguments gives null, which leaves the matching text view empty.
        val title = arguments?.getString("title")
        val description = arguments?.getString("description")
        view.findViewById<AppCompatTextView>(R.id.titleTxt).text = title
        view.findViewById<AppCompatTextView>(R.id.desTxt).text = description

        view.findViewById<TextView>(R.id.tryAgainBtn).setOnClickListener {
            onTryAgainClicked(it)
        }
    }

    private fun onTryAgainClicked(view: View) {
        dialog?.dismiss()
    }
}
