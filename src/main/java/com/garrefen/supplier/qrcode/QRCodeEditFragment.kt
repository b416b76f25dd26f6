/*
 * Edits a QR code's file name and URL in a transparent bottom sheet. newInstance stores an
 * optional existing config and a required position in the arguments. onViewCreated reads them
 * back, prefills the fields and wires the buttons. A valid save sends a new QRCodeConfig to the
 * host's ResultCallback and then closes the sheet.
 */
package com.garrefen.supplier.qrcode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.library.model.supplier.QRCodeConfig
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog.DialogUtils

class QRCodeEditFragment : BottomSheetDialogFragment() {
    private var config: QRCodeConfig? = null
    private var listener: DialogUtils.ResultCallback? = null
    /**
     * The value -1 marks that no usable position was given.
     */
    private var position = -1

    companion object {
        fun newInstance(config: QRCodeConfig? = null, position: Int): QRCodeEditFragment {
            val fragment = QRCodeEditFragment()
            val args = Bundle()
            if (config != null) {
                // When the config is left out, the sheet opens with empty fields.
                args.putParcelable("config", config)
            }
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements ResultCallback, as QRCodeActivity
        // does; otherwise saving just closes the sheet.
        if (context is DialogUtils.ResultCallback) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_edit_config, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        config = arguments?.getParcelable("config")
        // getInt returns 0 for a missing key, so only an explicit -1 or null arguments lead to the
        // dismiss below.
        position = arguments?.getInt("position") ?: -1
        if (position == -1) {
            dismiss()
            return
        }
        config?.let {
            view.findViewById<EditText>(R.id.fileNameEdit).setText(it.name)
            view.findViewById<EditText>(R.id.urlEdit).setText(it.url)
        }
        view.findViewById<AppCompatTextView>(R.id.saveBtn).setOnClickListener {
            onSaveClicked(it)
        }
        view.findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onSaveClicked(view: View) {
        val name = requireView().findViewById<EditText>(R.id.fileNameEdit).text
        // An empty name aborts silently and leaves the sheet open.
        if (name.isNullOrEmpty()) {
            return
        }

        // The existing default flag is kept, or false is used when no config was passed.
        val fileConfig = QRCodeConfig(
            position,
            requireView().findViewById<EditText>(R.id.urlEdit).text?.toString(),
            requireView().findViewById<EditText>(R.id.fileNameEdit).text.toString(),
            config?.default ?: false
        )

        // An empty URL is accepted, but a non-empty one must give a non-null sheetId(); otherwise
        // a toast is shown and the sheet stays open.
        if (!fileConfig.url.isNullOrEmpty() && fileConfig.sheetId() == null) {
            Toast.makeText(
                context,
                getString(R.string.invalid_url),
                Toast.LENGTH_LONG
            ).show()
        } else {
            listener?.onResult(fileConfig)
            dismiss()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
