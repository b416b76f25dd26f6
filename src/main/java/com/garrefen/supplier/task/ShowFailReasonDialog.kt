/*
 * Converts fail reason labels and their keys to arrays. It shows them in an ItemPickerDialog
 * tagged FailReasonDialog, passing the activity as listener by position.
 */
package com.garrefen.supplier.task

import app.dialogs.ItemPickerDialog

internal class ShowFailReasonDialog(
    private val activity: RouteStopDetailActivity
) : Function2<List<String>, List<String>, Unit> {
    override fun invoke(reasons: List<String>, reasonKeys: List<String>) {
        val list = reasons.toTypedArray()
        val keys = reasonKeys.toTypedArray()
        val dialog = ItemPickerDialog(list, keys, activity)
        dialog.show(activity.supportFragmentManager, "FailReasonDialog")
    }
}
