/*
 * Logs the caller and the supplier status, printed as "null" when no supplier exists, then runs
 * the activity's order-count check.
 */
package com.garrefen.supplier

import app.util.Logger2

class LogOrderCountRefreshAction(private val caller: String, private val activity: SupplierMainActivity) : () -> Unit {
    override fun invoke() {
        Logger2.log("mainActivityCheckk", "call get order count $caller, ${App.instance.supplier?.status} ")
        activity.checkOrderCount()
    }
}
