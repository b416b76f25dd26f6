/*
 * Logs the given user name and then triggers the activity's supplier-info refresh.
 */
package com.garrefen.supplier

import app.util.Logger2

class LogUserAction(private val userName: String, private val activity: SupplierMainActivity) : () -> Unit {
    override fun invoke() {
        Logger2.log("mainActivityCheckk", "call get user $userName ")
        activity.refreshSupplierInfo()
    }
}
