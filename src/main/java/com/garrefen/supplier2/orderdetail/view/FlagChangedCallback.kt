/*
 * Sends action code 8 with no payload to the fragment's view model when the flag is true; false is
 * ignored.
 */
package com.garrefen.supplier2.orderdetail.view

class FlagChangedCallback(private val fragment: OrderDetailFragment) : (Boolean) -> Unit {
    override fun invoke(refresh: Boolean) {
        if (refresh) {
            fragment.viewModel.handleAction(8, null)
        }
    }
}
