/*
 * Renders each OrderUiState from the view model onto the order detail fragment. collectUiState
 * subscribes a UiStateCollector to the state flow. Each emission updates the title, loading
 * indicator, action button, checks, summary, return-notice row and stop layout, then invalidates
 * the options menu.
 */
package com.garrefen.supplier2.orderdetail.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.garrefen.supplier.R
import ui.OrderUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the view model's UI state into [fragment]; never returns normally.
 */
suspend fun collectUiState(fragment: OrderDetailFragment) {
    fragment.viewModel.getStateFlow().collect(UiStateCollector(fragment))
}

class UiStateCollector(private val fragment: OrderDetailFragment) :
    FlowCollector<OrderUiState> {
    override suspend fun emit(value: OrderUiState) {
        // A null order id or action list leaves the previous display unchanged. Only non-null
        // values overwrite it.
        value.orderId?.let {
            // requireView throws once the fragment's view is gone, so collection must stop with
            // the view lifecycle.
            fragment.requireView().findViewById<TextView>(R.id.title).text =
                fragment.context?.getString(R.string.order_title_with_number_format, it)
        }
        fragment.toggleLoading(value.loading)
        fragment.forwardUpdateActionButton(value.status, value.statusText)
        value.actions?.let {
            fragment.showOrderChecks(it)
        }
        fragment.showSummary(value.count)
        fragment.requireView().findViewById<LinearLayout>(R.id.notifyReturnBtn).visibility =
            if (value.porVisible) View.VISIBLE else View.GONE
        // Any porType other than "document", including null, shows the physical-return label.
        fragment.requireView().findViewById<TextView>(R.id.notifyReturnLabel).text =
            if (value.porType == "document") fragment.resources.getText(R.string.notify_return_document)
            else fragment.resources.getText(R.string.notify_return_physical)
        fragment.requireView().findViewById<LinearLayoutCompat>(R.id.stopOrderLayout).visibility =
            if (value.canAccept) View.VISIBLE else View.GONE
        fragment.applyFlag(value.stopAccept)
        // Invalidating last makes the options menu rebuild after all of the state above has been
        // applied.
        fragment.requireActivity().invalidateOptionsMenu()
    }

}
