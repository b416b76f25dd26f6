/*
 * When the dialog's positive button is pressed, it dismisses the dialog, calls refreshMap, then
 * finishes the route stop activity.
 */
package com.garrefen.supplier.task

import app.theme.AlertDialogBuilder

internal class DismissAndFinishListener(private val activity: RouteStopDetailActivity) :
    AlertDialogBuilder.DialogListener() {

    override fun onPositive(builder: AlertDialogBuilder) {
        super.onPositive(builder)
        builder.dismiss()
        refreshMap(activity)
        activity.finish()
    }
}
