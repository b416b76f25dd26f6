package com.garrefen.supplier.task

// Loads the fail reasons and shows them in a picker dialog.
internal suspend fun failOrderCoroutine(
    activity: RouteStopDetailActivity
) {
    // The launcher is invoked with the reasons and keys that getFailedReasons supplies.
    activity.appConfig.getFailedReasons(FailReasonDialogLauncher(activity))
}
