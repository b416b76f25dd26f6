package com.garrefen.supplier2.orderdetail.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garrefen.supplier2.orderdetail.viewmodel.OrderDetailViewModel

/**
 * The content of OrderDetailActivity (tag "OrderDetailFragment" in order_detail_activity). It
 * shares the activity's OrderDetailViewModel. Only what OrderDetailActivity calls is here: the
 * screen's views, and the members that UiEventCollector / UiStateCollector call, are still to be
 * written.
 */
class OrderDetailFragment : Fragment() {

    val viewModel: OrderDetailViewModel by activityViewModels()

    /** Nothing inside the fragment consumes back, so the activity finishes. */
    fun onBackPressedHandled(): Boolean = false

    /** Reloads the order, e.g. when the activity returns from the background. */
    fun onRefresh() {
        viewModel.loadOrder()
    }
}
