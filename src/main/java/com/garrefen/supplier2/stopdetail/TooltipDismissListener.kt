/*
 * Reloads the fragment's route each time the tooltip dialog is dismissed, after the base
 * listener's own dismiss handling.
 */
package com.garrefen.supplier2.stopdetail

import app.theme.AlertDialogBuilder

class TooltipDismissListener(
    private val fragment: StopDetailV1Fragment
) : AlertDialogBuilder.DialogListener() {

    override fun onDismiss(dialog: AlertDialogBuilder) {
        super.onDismiss(dialog)
        fragment.reloadRoute()
    }
}
