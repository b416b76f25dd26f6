/*
 * When invoked, shows the update_order_successfully success toast. It is skipped silently when the
 * fragment has no context, for example after it is detached.
 */
package com.garrefen.supplier2.stopdetail

import app.util.ToastHelper
import com.garrefen.supplier.R

class UpdateSuccessToastAction(
    private val fragment: StopDetailV1Fragment
) : () -> Unit {

    override operator fun invoke() {
        val context = fragment.context
        if (context != null) {
            ToastHelper.showSuccess(
                context,
                fragment.getString(R.string.update_order_successfully)
            )
        }
    }
}
