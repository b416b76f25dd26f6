/*
 * Pages a driver's order history 20 orders at a time into a StateFlow of UI state, and sends load
 * errors through a buffered channel. loadOrders checks the loading and doneLoading flags, and its
 * callback filters the page, appends it and advances the offset. reload bumps a generation counter
 * so that late callbacks from earlier requests are ignored, then restarts from offset 0.
 * onEventReceived triggers reload for certain order events, while setFilter only stores values
 * that the next request and callback read.
 */
package com.garrefen.supplier2.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.DataController
import app.network.ApiCallback
import com.garrefen.library.model.ListOfOrders
import ixroria.RecordsUiState
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DriverRecordsViewModel @Inject constructor(
    private val dataController: DataController
) : ViewModel() {

    companion object

    /**
     * The buffer holds errors until errors is collected, and receiveAsFlow hands each error to
     * just one collector.
     */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)

    val errors = errorChannel.receiveAsFlow()

    private fun emitError(error: Throwable) {
        viewModelScope.launch {
            errorChannel.send(error)
        }
    }

    private var offset = 0
    var status: String? = null
        private set
    var filterType = 0
        private set
    private var lastFetchTime = 0L
    private var requestGeneration = 0

    private val uiState = MutableStateFlow(RecordsUiState())
    val uiStateFlow: StateFlow<RecordsUiState> = uiState

    fun loadOrders() {
        // Blocks overlapping requests and paging past the end. reload clears doneLoading and
        // loading to get through this check.
        if (uiStateFlow.value.doneLoading || uiStateFlow.value.loading) return
        uiState.update { it.copy(loading = true) }
        // The generation is captured when the request starts, so a reload before the response
        // arrives makes both callbacks discard it.
        val generation = requestGeneration
        dataController.getOrderHistory(20, offset, status, object : ApiCallback<ListOfOrders?>() {
            override fun onStart() {

            }

            override fun onError(error: Throwable): Boolean {
                if (generation != requestGeneration) return true
                emitError(error)
                uiState.update { it.copy(loading = false, doneLoading = true) }
                return true
            }

            override fun onSuccess(t: ListOfOrders?) {

                if (generation != requestGeneration) return
                val rawOrders = t?.orders

                // With a filter set, only orders placed within the last 7 days are kept
                val filteredOrders = buildList {
                    rawOrders?.forEach { order ->
                        if (filterType == 0) {
                            add(order)
                        } else if (((System.currentTimeMillis() / 1000) - order.orderTime) < 604800) {
                            add(order)
                        }
                    }
                }

                // A short page or a page with filtered-out orders ends loading
                val doneLoading = if ((rawOrders?.size ?: 0) < 20) true
                else if (rawOrders?.size == filteredOrders.size) uiState.value.doneLoading
                else true

                // At offset 0 the previous list is discarded, and later pages are appended to it.
                val updatedList = buildList {
                    if (offset > 0) {
                        addAll(uiState.value.orders)
                    }
                    addAll(filteredOrders)
                }

                // The offset grows by the page size, not by the number of orders kept, so
                // filtered-out orders are not requested again.
                offset += 20
                lastFetchTime = System.currentTimeMillis()
                uiState.update { it.copy(orders = updatedList, doneLoading = doneLoading, loading = false) }
            }
        })
    }

    fun onEventReceived(event: String?, eventData: Any?) {
        // Each handled event resets lastFetchTime and reloads from the first page.
        // trigger_order_assign does this only while the status is ACCEPTED, and the status and cod
        // events need non-null data.
        if ("trigger_status_changed" == event && eventData != null) {
            lastFetchTime = 0
            reload()
        } else if ("order_accept" == event || "order_cancel" == event) {
            lastFetchTime = 0
            reload()
        } else if ("trigger_order_assign" == event && "ACCEPTED" == status) {
            lastFetchTime = 0
            reload()
        } else if ("cod_transferred" == event && eventData != null) {
            lastFetchTime = 0
            reload()
        }
    }

    fun reload() {
        // Bumping the generation invalidates any request in flight, and clearing loading lets the
        // guard in loadOrders pass even while the old request is still pending.
        requestGeneration++
        uiState.update { it.copy(doneLoading = false, loading = false) }
        offset = 0
        loadOrders()
    }

    fun setFilter(status: String?, filterType: Int) {
        this.status = status
        this.filterType = filterType
    }
}
