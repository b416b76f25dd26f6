/*
 * Logs the current supplier status, which may print as "null", then asks the activity to refresh
 * supplier info.
 */
package com.garrefen.supplier

import app.util.Logger2

class LogOrderCountStatusAction(private val activity: SupplierMainActivity) : () -> Unit {
    override fun invoke() {
        Logger2.log("mainActivityCheckk", "call get order count ${App.instance.supplier?.status} ")
        activity.refreshSupplierInfo()
    }
}
