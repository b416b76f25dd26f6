/*
 * Dialog listener whose positive-button handler only defers to the base listener's behavior.
 */
package com.garrefen.supplier2.profile

import app.theme.AlertDialogBuilder

class DeleteConfirmCallback: AlertDialogBuilder.DialogListener() {
    override fun onPositive(dialog: AlertDialogBuilder) {
        super.onPositive(dialog)
    }
}
