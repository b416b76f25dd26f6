/*
 * Logs the push trigger's type and the name of the thread it runs on, then hands control to the
 * activity's push-trigger handling.
 */
package com.garrefen.supplier

import app.util.Logger2

class PushTriggerLogAction(private val type: String, private val activity: SupplierMainActivity) : () -> Unit {
    override fun invoke() {
        Logger2.log("incentiveTracking", "suppliermain push trigger: type= $type, currentThread: ${Thread.currentThread().name}")
        activity.handlePushTrigger()
    }
}
