/*
 * Wraps the activity's supplier-info refresh as a reusable no-argument action.
 */
package com.garrefen.supplier

class ReloadSupplierAction(private val activity: SupplierMainActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshSupplierInfo()
    }
}
