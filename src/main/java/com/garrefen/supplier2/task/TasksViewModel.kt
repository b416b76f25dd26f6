/*
 * Loads a supplier's accepted and in-process orders and splits them into three buckets: pooling
 * orders, order groups and single orders. These buckets are published as StateFlows of list
 * copies. The paged list of assigning orders goes through the same split: pooling and grouped
 * items are moved into the buckets and taken out of the pages, so only single orders remain paged.
 * The bucket fields are shared mutable state, written by both the fetch callback and the paging
 * filter, and reset only by reloadOrders. Counts, auto-accept state and request status are exposed
 * as separate Outcome or NetworkState flows.
 */
package com.garrefen.supplier2.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.garrefen.library.extension.orEmpty
import app.location.AutoAcceptRepository
import app.location.OrderRepository
import app.network.ApiCallback
import app.repository.NetworkState
import app.repository.Status
import app.result.Outcome
import app.supplier.tasks.SortMode
import app.supplier.tasks.TimeFilter
import app.util.Logger2
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.ListOfOrders
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.supplier.AutoAcceptBody
import com.garrefen.supplier.App
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import profile2.ProfileViewModel2

class TasksViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val aWSRepository: AutoAcceptRepository
) : ViewModel() {

    companion object {}

    private val _groupsFlow = MutableStateFlow<List<OrderGroup>>(emptyList())
    /**
     * Synchronized on the ViewModel because both the fetch callback and the per-item paging filter
     * call it. Grouping has to run before merging so that pooling partners are already next to
     * each other when they are put in front. Setting each flow to empty first means every publish
     * changes the value, even when the copied list equals the current one, which StateFlow would
     * otherwise ignore.
     */
    @Synchronized
    private fun publishOrders() {
        groupPoolingOrders()
        mergePoolingOrders()
        _ordersFlow.value = emptyList()
        _ordersFlow.value = ArrayList(singleOrders)
        _groupsFlow.value = emptyList()
        _groupsFlow.value = ArrayList(orderGroups)
        onOrdersPublished()
    }

    /**
     * poolingOrders is never cleared here, so every publish merges it again. Removing any matching
     * order first stops duplicates: singles [A,B] with pooling [B,C] become [B,C,A].
     */
    private fun mergePoolingOrders() {
        for (order in poolingOrders) {
            if (singleOrders.contains(order)) {
                singleOrders.remove(order)
            }
        }
        singleOrders.addAll(0, poolingOrders.orEmpty())
    }

    /**
     * A null request state, before the first fetch, counts as not loading.
     */
    private fun isLoading(): Boolean {
        return _requestFlow.value?.status == Status.LOADING
    }

    // Orders each pooling order next to the first order it pools with.
    private fun groupPoolingOrders() {
        // Takes the head of the list, then moves its first pooling partner from the rest directly
        // after it. For example [P1,X,P2], where P1 pools with P2, becomes [P1,P2,X]. Each order
        // gets at most one partner, and a null match result counts as no partner.
        val orders: MutableList<Order> = ArrayList()
        while (poolingOrders.isNotEmpty()) {
            val order = poolingOrders.removeAt(0)
            orders.add(order)
            val index = poolingOrders.indexOfFirst { order.isPoolWith(it.poolId).orFalse() }
            if (index >= 0) {
                orders.add(poolingOrders.removeAt(index))
            }
        }
        poolingOrders = orders
    }

    private var lastRequestTime: Long = 0
    /**
     * The rendezvous channel's send suspends until a refreshFlow collector receives the event, so
     * the send runs in viewModelScope and the caller does not wait.
     */
    private fun requestAssigningRefresh() {
        viewModelScope.launch { _refreshFlow.send(Unit) }
    }

    private fun onOrdersPublished() {
    }

    private var fetchedOrders: List<Order> = ArrayList()
    private var poolingOrders: MutableList<Order> = ArrayList()
    private var singleOrders: MutableList<Order> = ArrayList()
    private var orderGroups: MutableList<OrderGroup> = ArrayList()
    /**
     * A same-day order always gets its own new group, whatever its groupId. Any other order joins
     * the first group with an equal non-null groupId, otherwise it starts one. For example,
     * groupIds g1, g1, g2 give two groups.
     */
    private fun addToOrderGroup(order: Order) {
        if (order.isTypeSameDay()) {
            val orderGroup = OrderGroup()
            orderGroup.addOrder(order)
            orderGroups.add(orderGroup)
        } else {
            for (group in orderGroups) {
                if (group.groupId != null && group.groupId == order.groupId) {
                    group.addOrder(order)
                    return
                }
            }
            val newGroup = OrderGroup()
            newGroup.groupId = order.groupId
            newGroup.addOrder(order)
            orderGroups.add(newGroup)
        }
    }

    /**
     * Lazy, so the pager is built on the first getPagingFlow call and then reused by every later
     * caller.
     */
    private val assigningPages: Flow<PagingData<Order>> by lazy { createAssigningPager() }
    private fun createAssigningPager(): Flow<PagingData<Order>> {
        // The factory lambda runs for each new PagingSource, so the log line repeats on every
        // refresh. The repository receives the hidden-orders and request-state flows themselves,
        // not their values.
        val pagerFlow = Pager(
            PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            initialKey = 0
        ) {
            Logger2.log("apiCheck", "TaskV1Fragment - orderAssigningListPaging")
            orderRepository.orderAssigningListPaging(
                SortMode.NEARBY.value,
                TimeFilter.ALL.value,
                _hiddenOrdersFlow,
                _requestFlow
            )
        }.flow
        // validatePath is called for its side effect. filterOrder then keeps only single orders in
        // each page. cachedIn holds the filtered pages in viewModelScope so that new collectors
        // reuse them.
        return pagerFlow.map { pagingData ->
            pagingData.filter {
                it.validatePath()
                filterOrder(it)
            }
        }.cachedIn(viewModelScope)
    }

    private val _ordersFlow = MutableStateFlow<List<Order>>(emptyList())
    private val _autoAcceptFlow = MutableStateFlow<Outcome>(Outcome.Empty)
    /**
     * Null until something sets it; the map is keyed by string with integer values.
     */
    private val _hiddenOrdersFlow = MutableStateFlow<Map<String, Int>?>(null)
    private val _orderChannel = Channel<Order>()
    private val _assigningCountFlow = MutableStateFlow<Outcome>(Outcome.Empty)
    private val _acceptingCountFlow = MutableStateFlow<Outcome>(Outcome.Empty)
    private val _refreshFlow = Channel<Unit>()
    private val _requestFlow = MutableStateFlow<NetworkState?>(null)

    /**
     * Orders whose status is not exactly "ACCEPTED" or "IN PROCESS" are dropped. In-process orders
     * are distributed first, so they come before accepted ones within each bucket.
     */
    private fun categorizeOrders() {
        val acceptedOrders: MutableList<Order> = ArrayList()
        val processingOrders: MutableList<Order> = ArrayList()
        for (order in fetchedOrders) {
            when (order.status) {
                "ACCEPTED" -> acceptedOrders.add(order)
                "IN PROCESS" -> processingOrders.add(order)
                else -> {}
            }
        }
        distributeOrders(processingOrders)
        distributeOrders(acceptedOrders)
    }

    /**
     * Priority is pooling first, then grouped or same-day, then single. filterOrder applies the
     * same rule to paged orders.
     */
    private fun distributeOrders(orders: List<Order>) {
        for (order in orders) {
            when {
                order.isPooling -> poolingOrders.add(order)
                order.groupId != null || order.isTypeSameDay() -> addToOrderGroup(order)
                else -> singleOrders.add(order)
            }
        }
    }

    val ordersFlow: StateFlow<List<Order>>
        get() = _ordersFlow
    val orderChannel: Flow<Order> = _orderChannel.receiveAsFlow()
    val groupsFlow: StateFlow<List<OrderGroup>>
        get() = _groupsFlow

    /**
     * Returns the same cached flow on every call.
     */
    fun getPagingFlow(): Flow<PagingData<Order>> {
        return assigningPages
    }

    val assigningCountFlow: StateFlow<Outcome>
        get() = _assigningCountFlow
    val acceptingCountFlow: StateFlow<Outcome>
        get() = _acceptingCountFlow
    val hiddenOrdersFlow: StateFlow<Map<String, Int>?>
        get() = _hiddenOrdersFlow
    /**
     * Built from a channel, so each refresh event reaches only one collector, not all of them.
     */
    val refreshFlow: Flow<Unit> = _refreshFlow.receiveAsFlow()
    val autoAcceptFlow: StateFlow<Outcome>
        get() = _autoAcceptFlow

    /**
     * Maps LOADING to Flag(true), SUCCESS to Success with the data, and ERROR to Failure carrying
     * the message or, if that is null, a bare Throwable.
     */
    fun observeAutoAccept() {
        aWSRepository.observeAutoAcceptStatus(false).observeForever {
            when (it.status) {
                Status.LOADING -> _autoAcceptFlow.value = Outcome.Flag(true)
                Status.SUCCESS -> _autoAcceptFlow.value = Outcome.Success(it.data)
                Status.ERROR -> _autoAcceptFlow.value = Outcome.Failure(it.message ?: Throwable())
            }
        }
    }

    fun getRequestFlow(): StateFlow<NetworkState?> {
        return _requestFlow
    }

    /**
     * Returns true only for single orders, which keeps them in the page. A pooling or grouped
     * order is added to its bucket and published at once, so publishOrders runs once for each item
     * that moves.
     */
    private fun filterOrder(order: Order): Boolean {
        when {
            order.isPooling -> {
                poolingOrders.add(order)
                publishOrders()
            }
            order.groupId != null || order.isTypeSameDay() -> {
                addToOrderGroup(order)
                publishOrders()
            }
            else -> return true
        }
        return false
    }

    /**
     * Does nothing while a fetch is loading. Otherwise the bucket fields are replaced with new
     * lists, while the copies already published stay in the flows until the next publish. The
     * refresh event is sent from onStart, so the paging refresh begins when the request starts.
     */
    fun reloadOrders() {
        if (isLoading()) {
            return
        }
        singleOrders = ArrayList()
        poolingOrders = ArrayList()
        orderGroups = ArrayList()
        fetchedOrders = ArrayList()
        fetchOrders { requestAssigningRefresh() }
    }

    /**
     * Asks for the first 20 orders with either status. The request state is set to loading before
     * the call, which is what isLoading checks.
     */
    private fun fetchOrders(callback: (() -> Unit)?) {
        val timestamp = System.currentTimeMillis()
        lastRequestTime = timestamp
        _requestFlow.value = NetworkState.loading()
        orderRepository.fetchOrders(
            20,
            0,
            "ACCEPTED,IN PROCESS",
            object : ApiCallback<ListOfOrders?>(timestamp) {
                override fun onSuccess(result: ListOfOrders?) {
                    result ?: return
                    // A missing order list is treated as empty, so categorizing still runs.
                    fetchedOrders = result.orders ?: ArrayList()
                    categorizeOrders()
                    publishOrders()
                    // The count is orders plus the number of hidden entries: 5 orders and 2 hidden
                    // entries give 7.
                    _acceptingCountFlow.value = Outcome.Success(
                        result.orders?.size.orZero() + result.hiddenOrders?.size.orZero()
                    )
                    _requestFlow.value = NetworkState.success()
                }

                override fun onStart() {
                    callback?.invoke()
                }

                override fun onError(error: Throwable): Boolean {
                    super.onError(error)
                    _requestFlow.value = NetworkState.error(error)
                    return true
                }
            })
    }

    /**
     * Sends the same request as fetchOrders but only updates the accepting count; the buckets are
     * left untouched.
     */
    fun countAcceptedOrders() {
        Logger2.log("apiCheck", "assigningSupplierMain - countOrderAssigned")
        lastRequestTime = System.currentTimeMillis()
        orderRepository.fetchOrders(
            20,
            0,
            "ACCEPTED,IN PROCESS",
            object : ApiCallback<ListOfOrders?>(lastRequestTime) {
                override fun onError(error: Throwable): Boolean {
                    _acceptingCountFlow.value = Outcome.Failure(error)
                    return super.onError(error)
                }

                override fun onStart() {
                    _acceptingCountFlow.value = Outcome.Flag(false)
                }

                override fun onSuccess(result: ListOfOrders?) {
                    result ?: return
                    _acceptingCountFlow.value =
                        Outcome.Success(result.orders?.size.orZero() + result.hiddenOrders?.size.orZero())
                }
            })
    }

    /**
     * Asks for up to 50 nearby orders. Here hidden counts are summed from the map values rather
     * than counted as entries: 3 orders with hidden {a:2, b:4} give 9. An error is reported as
     * Success(0), so the UI shows zero instead of a failure.
     */
    fun countAssigningOrders() {
        Logger2.log("apiCheck", "assigningSupplierMain -orderAssigningList")
        orderRepository.fetchOrdersWithHidden(50, 0, "nearby", "all", null, object : ApiCallback<ListOfOrders?>() {
            override fun onStart() {}
            override fun onSuccess(result: ListOfOrders?) {
                result ?: return
                _assigningCountFlow.value = Outcome.Success(
                    result.orders?.size.orZero() + result.hiddenOrders?.values?.sum().orZero()
                )
            }

            override fun onError(error: Throwable): Boolean {
                _assigningCountFlow.value = Outcome.Success(0)
                return super.onError(error)
            }
        })
    }

    /**
     * Flag(true) is set before the call and onStart changes it to Flag(false). On success the
     * state returns to Empty and the disabled flag is copied into the cached profile and
     * App.instance.supplier. With no profile loaded, only the state is reset, and a null
     * matchingSettings or autoMatch skips the flag change but still pushes the supplier.
     */
    fun disableAutoAccept() {
        val autoAcceptBody = AutoAcceptBody()
        autoAcceptBody.isEnable = false
        _autoAcceptFlow.value = Outcome.Flag(true)
        aWSRepository.submitAutoAccept(autoAcceptBody, object : ApiCallback<Unit?>() {
            override fun onSuccess(result: Unit?) {
                _autoAcceptFlow.value = Outcome.Empty
                val profile = ProfileViewModel2.obtain().value
                if (profile != null) {
                    profile.supplier.matchingSettings?.autoMatch?.enable = false
                    ProfileViewModel2.obtain().updateSupplier(profile.supplier)
                    App.instance.supplier = profile.supplier
                }
            }

            override fun onStart() {
                _autoAcceptFlow.value = Outcome.Flag(false)
            }

            override fun onError(error: Throwable): Boolean {
                error.printStackTrace()
                _autoAcceptFlow.value = Outcome.Failure(error)
                return super.onError(error)
            }
        })
    }
}
