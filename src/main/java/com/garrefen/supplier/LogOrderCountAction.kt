/*
 * Logs who asked for the order count along with the current supplier status, then refreshes
 * supplier info on the activity.
 */
package com.garrefen.supplier

import app.util.Logger2

class LogOrderCountAction(private val caller: String, private val activity: SupplierMainActivity) : () -> Unit {
    override fun invoke() {
        // With no supplier loaded, the status prints as "null".
        Logger2.log("mainActivityCheckk", "call orderCount by $caller \n current supplier status: ${App.instance.supplier?.status} ")
        activity.refreshSupplierInfo()
    }
}
