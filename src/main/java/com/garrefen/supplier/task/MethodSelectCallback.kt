/*
 * Passes the chosen method string to RouteStopDetailActivity.setFailReasonText for this activity.
 */
package com.garrefen.supplier.task

internal class MethodSelectCallback(
    private val activity: RouteStopDetailActivity
) : Function1<String, Unit> {

    override fun invoke(method: String) {
        RouteStopDetailActivity.setFailReasonText(activity, method)
    }
}
