/*
 * When the dialog is dismissed, it is closed, the fragment is told the dialog was confirmed, and
 * then the fragment's host is finished, in that order.
 */
package com.garrefen.supplier2.stopdetail

import app.theme.AlertDialogBuilder

class DismissDialogListener(
    private val fragment: StopDetailV1Fragment
) : AlertDialogBuilder.DialogListener() {

    override fun onDismiss(dialog: AlertDialogBuilder) {
        super.onDismiss(dialog)
        dialog.dismiss()
        fragment.onDialogConfirmed()
        fragment.finishHost()
    }
}
