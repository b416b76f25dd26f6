/*
 * Turns parallel lists of fail reason labels and keys into arrays. It then shows them in an
 * ItemPickerDialog tagged FailReasonDialog, with the activity as listener.
 */
package com.garrefen.supplier.task

import app.dialogs.ItemPickerDialog

internal class FailReasonDialogLauncher(
    private val activity: RouteStopDetailActivity
) : Function2<List<String>, List<String>, Unit> {

    override fun invoke(reasons: List<String>, reasonKeys: List<String>) {
        val list = reasons.toTypedArray()
        val keys = reasonKeys.toTypedArray()
        ItemPickerDialog(items = list, itemKeys = keys, listener = activity).show(
            activity.supportFragmentManager,
            "FailReasonDialog"
        )
    }
}
