/*
 * Drives a supplier's order-detail screen. It loads one order through DataController, keeps screen
 * state in a MutableStateFlow of OrderUiState, and sends one-off OrderEvent values through a
 * buffered channel that the screen collects from getEventFlow. initOrder must run first; after
 * that most input arrives as request codes in handleAction or as app-wide notifications in
 * onTrigger. Each network result comes back in an ApiCallback that changes the cached order,
 * updates state, emits events and often calls loadOrder again. loadOrder's onOrderLoaded then
 * recomputes voice-call availability, edited-stop detection, reimbursement details and pending
 * follow-ups, and broadcasts "trigger_..." notifications through App.instance observers.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.analytics.AnalyticsTracker
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import api.DataController
import com.garrefen.library.chat.ChatRepository
import com.garrefen.library.extension.isNonNullAboveOne
import com.garrefen.library.extension.isNotNullOrEmpty
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.model.CODStatus
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.Order
import com.garrefen.library.model.Profile
import com.garrefen.library.model.Rate
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.chat.RDChatMessage
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.library.model.supplier.AutoAcceptBody
import com.garrefen.library.model.supplier.CallLog
import com.garrefen.library.model.supplier.CallLogBody
import com.garrefen.library.model.supplier.CallType
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.App
import app.dialog.AppSettings
import app.dialog.RemoteConfig
import app.dialog.SupplierServiceConfig
import api.error.ApiException
import api.error.ForbiddenException
import api.error.NotAcceptableException
import api.error.UnauthorizedException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.network.ApiCallback
import org.json.JSONArray
import org.json.JSONObject
import util.PhoneUtils
import app.repository.Status
import api.request.ServiceRequest
import app.order.summary.UserInfoCheck
import app.event.OrderEvent
import ui.OrderUiState
import util.Logger
import app.util.OrderUtils
import util.ServiceListChecker
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.Delegates

class OrderDetailViewModel @Inject constructor(
    private val dataController: DataController
) : ViewModel() {

    /**
     * Holds all screen state. Every change goes through update with copy, and update retries its
     * compare-and-set, so parallel callback updates do not overwrite each other.
     */
    private val state = MutableStateFlow(OrderUiState())
    /**
     * Set only by initOrder. Reading it earlier, for example through loadOrder, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderId: String
    /**
     * A send suspends only when the buffer is full. receiveAsFlow hands each event to a single
     * collector, so an event is delivered once and never replayed to a new collector.
     */
    private val eventChannel = Channel<OrderEvent>(Channel.BUFFERED)
    /**
     * loadOrder sets this and the callback's onStart clears it. While it is set, further loadOrder
     * calls return at once and their callbacks are dropped.
     */
    private var fetching = false
    /**
     * Milliseconds of the last successful accept. onNextButtonClicked checks it against a 5000 ms
     * window.
     */
    private var lastActionTime: Long = 0
    /**
     * Written by handleAction code 26 and read back only through getCancelReason.
     */
    private var cancelReason: CancelReason? = null
    /**
     * Recomputed from the remote "voip_config" object on every onOrderLoaded. It is passed along
     * when the chat is opened.
     */
    private var voipEnabled = false
    /**
     * Set when a reload finds a stop newly flagged as edited. It is reset at the start of each
     * onOrderLoaded and read-and-cleared by consumeEditedStopFlag.
     */
    private var hasEditedStop = false
    /**
     * The cached order. onOrderLoaded and updateOrder replace it. The accept, cancel and rating
     * callbacks change fields on it in place.
     */
    private var order: Order? = null
    /**
     * Index into the order path of the stop whose COD is being paid. fetchBalanceForCod sets it,
     * and startPayment reads and clears it.
     */
    private var selectedStopIndex: Int? = null
    /**
     * Set after an accept succeeds so the next load's handlePendingActions emits the follow-up
     * event. The description hint can clear it first.
     */
    private var pendingReturn = false
    /**
     * Reimbursement payment methods from the last successful fetch. loadReimbursementPayment
     * reuses a non-empty list instead of asking again.
     */
    var payments: List<Payment> = emptyList()
    /**
     * Stop index to open once the order is shown. -1 means none. It is reset to -1 after the event
     * is emitted.
     */
    private var pendingIndex = -1
    /**
     * Becomes true when chat loads for a completed order or when chat loading fails. Together with
     * COMPLETED status it makes canEdit return false.
     */
    private var completionHandled = false
    /**
     * Delegates.notNull: reading this before initOrder assigns it throws IllegalStateException.
     */
    private var openChat: Boolean by Delegates.notNull()

    /**
     * Checks two cases in order, and at most one runs. For a HUB delivery with the remote flag
     * "supplier_require_call_log" on, it emits the call-log event; reportCallLogs later finishes
     * the order. Otherwise it completes the order only when no stop is COD_PENDING in a status
     * other than FAILED. Example: two stops, one COD_PENDING and FAILED gives none true, so it
     * completes; make it not FAILED and nothing happens. An empty path also completes, and a null
     * path does nothing.
     */
    private fun handleCodOrCallLog() {
        when {
            order?.provider?.deliveryType == "HUB" && RemoteConfig.getBoolean("supplier_require_call_log") -> {
                order?.let { o ->
                    emitEvent { OrderTimesState(o)() }
                }
            }
            order?.path?.none { it.codStatus == CODStatus.COD_PENDING.value && it.status != "FAILED" } == true -> {
                completeOrderWithLocation()
            }
        }
    }

    /**
     * Sends the COD transfer. CodTransferCallback gets the method and this view model so it can
     * report the result back.
     */
    private fun startPayment(method: String?, amount: Double) {
        setLoading(true)
        // The transfer id names a single stop when one was chosen. orderId "X" with
        // selectedStopIndex 2 gives "X-2"; no selection gives "X".
        val orderId = when (selectedStopIndex) {
            null -> this.orderId
            else -> "${this.orderId}-${selectedStopIndex}"
        }
        // Cleared before the request so a later payment made without choosing a stop uses the
        // plain order id.
        selectedStopIndex = null
        // order!! throws NullPointerException when no order has been loaded.
        val deeplink = "ahadriver://order?order_id=${order!!.id}"
        dataController.transferCod(
            amount,
            orderId,
            method.orEmpty(),
            deeplink,
            CodTransferCallback(method.orEmpty(), this)
        )
    }

    private fun setCancelReason(reason: CancelReason?) {
        cancelReason = reason
    }

    fun getCancelReason(): CancelReason? {
        return cancelReason
    }

    /**
     * Does nothing when App has no token. On success the chat count becomes the message total and
     * a completed order is marked handled. On failure the count drops to 0 and completionHandled
     * is set whatever the status. Either way a status event follows.
     */
    private fun loadChatMessages() {
        App.instance.token?.let { token ->
            val lr: (ArrayList<RDChatMessage>) -> Unit = { result ->
                state.update { it.copy(count = result.size) }
                order?.let {
                    if ("COMPLETED" == it.status) {
                        completionHandled = true
                    }
                    emitEvent { StatusStateProvider(this@OrderDetailViewModel)() }
                }
            }
            val er: (e: Exception) -> Unit = {
                state.update { it.copy(count = 0) }
                completionHandled = true
                emitEvent { OrderStatusState(this@OrderDetailViewModel)() }
            }
            ChatRepository.openChatRoom(orderId, token, lr, er)
        }
    }

    /**
     * Sends the status string through checkPhone with OfflineStatusCallback. The shown callers
     * always pass Supplier.STATUS_OFFLINE.
     */
    private fun setSupplierStatus(status: String) {
        dataController.checkPhone(status, OfflineStatusCallback())
    }

    /**
     * Shows the package-return section only for a COMPLETED order whose returnTime is 0.0 and
     * which either has a non-empty POR type, or is flagged isNotifyPackageReturn and has a failed
     * stop. Every other case hides the section.
     */
    private fun refreshPackageReturnState() {
        val status = order?.status
        val hasFailedStop = order?.hasFailedStopPoint()
        val isNotify = order?.isNotifyPackageReturn
        val typePor = order?.getPorType()
        val returnTime = order?.returnTime
        // Writes the raw inputs of the check to the log under tag "porDatacheck".
        Logger.log(
            "porDatacheck",
            "order?.status: $status\norder?.hasFailedStopPoint(): $hasFailedStop\norder?.isNotifyPackageReturn: $isNotify\norder?.getPorType(): $typePor\norder?.getReturnTime() : $returnTime"
        )
        if (order != null && "COMPLETED" == order?.status) {
            val notifyFailedReturn = order?.isNotifyPackageReturn.orFalse() && order?.hasFailedStopPoint().orFalse()
            // Example: completed, POR type empty, notify true, failed stop true, returnTime 0.0
            // gives visible with porType "". The same order with any non-zero returnTime is
            // hidden.
            if ((notifyFailedReturn || order?.getPorType().isNotNullOrEmpty()) && order?.returnTime == 0.0) {
                val porType = order?.getPorType()
                state.update {
                    it.copy(
                        porVisible = true,
                        porType = porType.orEmpty()
                    )
                }
                return
            }
        }
        state.update { it.copy(porVisible = false) }
    }

    /**
     * Finishes the trip with App's last location. With no known location it sends 0.0 and 0.0.
     * With no cached order it does nothing; OrderCompletionCallback gets the result.
     */
    private fun completeOrderWithLocation() {
        val location = App.instance.lastLocation
        order?.let { it ->
            setLoading(true)
            dataController.submitTripRequest(
                orderId,
                null,
                null,
                null,
                null,
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0,
                it.isRental(),
                null,
                OrderCompletionCallback(it, this)
            )
        }
    }

    /**
     * Internal so the callback and state classes in this package can toggle the loading flag.
     */
    internal fun setLoading(loading: Boolean) {
        state.update { currentState -> currentState.copy(loading = loading) }
    }

    /**
     * Runs only when OrderUtils.isActiveOrRecentlyCompleted accepts the order. It then requires
     * specialActions to be null or maxPhoneCall to be non-zero; with maxPhoneCall 0 it emits
     * nothing and skips chat loading and pending actions.
     */
    private fun handleSpecialActions() {
        order?.let {
            if (!OrderUtils.isActiveOrRecentlyCompleted(it))
                return
            if (it.specialActions == null || it.specialActions!!.maxPhoneCall != 0) {
                emitEvent {
                    AcceptedStatusState(it, this@OrderDetailViewModel)()
                }
                loadChatMessages()
                handlePendingActions()
            }
        }
    }

    /**
     * A pending stop index takes priority over pendingReturn. If both are set, only the stop opens
     * this time and pendingReturn stays for a later load. The chat request is handled on its own
     * and can fire alongside either.
     */
    private fun handlePendingActions() {
        order?.let {
            if (pendingIndex >= 0) {
                emitEvent { OrderEvent.OpenStopPointInfo(it, pendingIndex) }
                pendingIndex = -1
            } else if (pendingReturn) {
                pendingReturn = false
                emitEvent { OrderZeroState(it)() }
            }
            if (openChat) {
                openChat = false
                order?.let { o ->
                    emitEvent { OrderEvent.OpenChat(o, voipEnabled) }
                }
            }
        }
    }

    fun getOrder(): Order? {
        return order
    }

    /**
     * Runs for every successful getOrder. It normalizes the path, detects edits against the
     * previous copy, stores the order, then derives voice-call availability, reimbursement
     * details, state, events and pending follow-ups.
     */
    private fun onOrderLoaded(order: Order?) {
        order?.rearrangePathInfo()
        order?.validatePath()
        hasEditedStop = false
        // Edits are only looked for while the previous copy is not yet accepted (acceptTime at
        // most 0) and both paths are the same size. Two null paths compare equal and the loop runs
        // zero times.
        if (this.order != null
            && this.order!!.acceptTime <= 0
            && this.order!!.path?.size == order?.path?.size) {
            // Starts at 1, so the first stop is never checked. A stop counts as edited when the
            // new copy has isEditedAddress or isEditedInfo set and the old copy did not, and only
            // when the old stop has an address.
            for (i in 1 until (this.order!!.path?.size ?: 0)) {
                val stop1 = this.order!!.path?.get(i)
                val stop2 = order?.path?.get(i)
                if (stop1 != null && stop1.address != null) {
                    if (stop2 != null && stop2.isEditedAddress && !stop1.isEditedAddress
                        || stop2 != null && stop2.isEditedInfo && !stop1.isEditedInfo) {
                        hasEditedStop = true
                        break
                    }
                }
            }
        }
        // Stored before the steps below because loadReimbursementPayment, canEdit,
        // handleSpecialActions and refreshPackageReturnState all read this.order.
        this.order = order
        val voipConfig: JSONObject? =
            RemoteConfig.getJsonObject(RemoteConfig.run { "voip_config".asKey() })
        // With enable_all true, a service listed in disable_for_services turns calls off. With
        // enable_all false, only services in enable_for_services turn them on. A missing array
        // keeps the base value; a missing config means false.
        voipEnabled = voipConfig?.optBoolean("enable_all", false) ?: false
        if (voipEnabled) {
            voipConfig?.optJSONArray("disable_for_services")?.let {
                voipEnabled = !ServiceListChecker.containsService(it, this.order?.serviceId)
            }
        } else {
            voipConfig?.optJSONArray("enable_for_services")?.let {
                voipEnabled = ServiceListChecker.containsService(it, this.order?.serviceId)
            }
        }

        loadReimbursementPayment()

        // A null result also allows the rating prompt below for completed orders.
        var codAmountState = OrderUtils.getCodAmountText(this.order)

        this.order?.let { o ->
            state.update { it.copy(status = o.status, statusText = codAmountState, actions = OrderUtils.buildReportSections(o, canEdit())) }
            emitTrigger("trigger_order_update", o)
            // Only the first matching branch runs. An unrated completed order gets the rating
            // event only when there is no COD text.
            when {
                o.notCompletedPath.isEmpty() && "IN PROCESS" == o.status -> {
                    handleCodOrCallLog()
                }

                o.ratingByDriver == 0 && "COMPLETED" == o.status && codAmountState == null -> {
                    emitEvent { OrderIdServiceStateFactory(o)() }
                }
            }

            emitEvent { StatusStateFactory(o, this@OrderDetailViewModel)() }

            // The recipient-update notice is emitted only while the order is still ASSIGNING.
            if (hasEditedStop && "ASSIGNING" == o.status) {
                emitEvent { OrderEvent.NotifyUpdatedRecipientInfo(orderId) }
            }

            handleSpecialActions()
            refreshPackageReturnState()

            if (o.isTypeSameDay()) {
                emitEvent { OrderStateCreator(o)() }
            }
            updateAcceptState(o)
        }
    }

    /**
     * Acceptance controls are enabled for ACCEPTED and IN PROCESS. Any other status, or a null
     * order, disables them.
     */
    private fun updateAcceptState(order: Order?) {
        val canAccept = order?.status == "ACCEPTED" || order?.status == "IN PROCESS"
        state.update { it.copy(canAccept = canAccept) }
    }

    /**
     * The lambda runs inside the launched coroutine, so the event is built from fields as they are
     * when that coroutine runs, not when emitEvent was called.
     */
    private fun emitEvent(event: () -> OrderEvent) {
        viewModelScope.launch {
            eventChannel.send(event())
        }
    }

    /**
     * Compares whole seconds against 604800 (60*60*24*7). An order exactly 7 days old gives
     * 604800, which is not greater, so it is recent; one second older is not. No order means
     * false.
     */
    private fun isRecentOrder(): Boolean {
        return if (order != null) {
            !((System.currentTimeMillis() / 1000).toDouble() - order!!.orderTime > 60 * 60 * 24 * 7)
        } else
            false
    }

    fun isRentalService(): Boolean {
        // False when the order or its serviceId is null.
        return order?.serviceId?.let { SupplierServiceConfig.isServiceReimbursable(it) } ?: false
    }

    /**
     * Must run before loadOrder, handlePendingActions or anything else that reads orderId or
     * openChat.
     */
    fun initOrder(orderId: String, index: Int, chat: Boolean) {
        this.orderId = orderId
        pendingIndex = index
        openChat = chat
        state.update { it.copy(orderId = orderId) }
    }

    fun hasOrderStatus(orderStatus: String): Boolean {
        return order?.status == orderStatus
    }

    /**
     * Branches on the cached status. Statuses other than the three below do nothing, and with no
     * order nothing runs.
     */
    private fun onNextButtonClicked() {
        order?.let {
            when (it.status) {
                "ASSIGNING" -> {
                    // orderTime is in seconds. An order 45 minutes ahead gives 2700, which is
                    // above 1800, so the timing event is emitted. At 20 minutes ahead the ready
                    // event is emitted instead.
                    val secondsUntilOrder = it.orderTime - System.currentTimeMillis() / 1000
                    if (secondsUntilOrder > 1800.0) {
                        emitEvent { OrderTimeStateFactory(it)() }
                    } else {
                        emitEvent { ReadyStateProvider() }
                    }

                    // The analytics bundle carries coordinates only when a last location is known.
                    val bundle = Bundle()
                    bundle.putString("order_id", it.id)
                    bundle.putString("services_id", it.serviceId)
                    val location: Location? = App.instance.lastLocation
                    if (location != null) {
                        bundle.putDouble("lat", location.latitude)
                        bundle.putDouble("lng", location.longitude)
                    }
                    AnalyticsTracker.logEventWithBundle(
                        "OrderDetail",
                        "accept_btn",
                        null,
                        bundle
                    )
                }

                "ACCEPTED" -> {
                    emitEvent { OrderPositionStateFactory(it)() }
                    AnalyticsTracker.logEvent(
                        "OrderDetail",
                        "next_btn",
                        null
                    )
                }

                "IN PROCESS" -> {
                    // Taps within 5000 ms of the last successful accept only emit the hidden-state
                    // event, and no analytics is logged.
                    if (System.currentTimeMillis() - lastActionTime < 5000) {
                        emitEvent { HiddenStateProvider2() }
                    } else {
                        var index = -1
                        val provider = it.provider
                        val path = it.path
                        val size = path?.size ?: 0
                        // With more than two stops, the unfinished ones are offered, or the
                        // completion check runs when none are left. Two stops open index 1. A
                        // single stop opens index 0, but only when requireTo is false. A single
                        // stop with requireTo true or no provider emits nothing and still logs
                        // analytics.
                        if (size > 2) {
                            val stops: List<RouteStop> = it.notCompletedPath
                            if (stops.isNotEmpty()) {
                                emitEvent {
                                    RouteStopStateFactory(it, stops)()
                                }
                            } else {
                                handleCodOrCallLog()
                            }
                        } else if (size == 2 || provider?.requireTo() == false && size == 1) {
                            if (provider?.requireTo() == false && size == 1) index = 0 else index = 1
                            emitEvent { IndexedOrderStateFactory(it, index)() }
                        }
                        AnalyticsTracker.logEvent(
                            "OrderDetail",
                            "next_btn",
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Picks how to collect COD and logs the chosen stop's tempPosition, or -1 when none is chosen.
     */
    private fun onPodClicked() {
        order?.let {
            var stopIndex = -1
            val cashCodPaths: List<RouteStop> = it.notPayCODPath
            val hasRoute = it.path?.any { stop ->
                stop.codPaymentMethod.isNullOrBlank().not() && stop.codStatus.isNullOrBlank().not()
            } ?: false

            // An order whose COD OrderUtils reports as transferred fetches the balance for the
            // whole order, with no stop.
            if (OrderUtils.hasTransferredCod(it)) {
                fetchBalanceForCod(null)
            } else if (cashCodPaths.size == 1 && hasRoute && cashCodPaths[0].codPaymentMethod == "cash") {
                stopIndex = cashCodPaths[0].tempPosition
                fetchBalanceForCod(cashCodPaths[0])
            } else if (cashCodPaths.isNotEmpty()) {
                emitEvent { FirstStopStateFactory(it, cashCodPaths)() }
                stopIndex = cashCodPaths[0].tempPosition
            }

            AnalyticsTracker.logEventWithBundle(
                "OrderDetail",
                "pod_btn",
                null,
                bundleOf("suborder_id" to stopIndex)
            )
        }
    }

    /**
     * A supplier due for uniform verification gets the verification event. Otherwise a supplier
     * whose verification expired is switched offline, but only while online.
     */
    private fun checkUniformVerification() {
        if (App.instance.supplier?.willGoToUniformVerification().orFalse()) {
            emitEvent { CompletedStateProvider() }
        } else if (App.instance.supplier?.isUniformVerifyExpired().orFalse() &&
            App.instance.supplier?.status == Supplier.STATUS_ONLINE
        ) {
            setSupplierStatus(Supplier.STATUS_OFFLINE)
        }
    }

    /**
     * Accepts the order at the last known location, or at 0.0, 0.0 when no location is known.
     */
    private fun acceptOrder() {
        setLoading(true)
        val location: Location? = App.instance.lastLocation
        val currentOrder =
            order ?: return
        dataController.updateAvailability(
            orderId,
            location?.latitude ?: 0.0,
            location?.longitude ?: 0.0,
            currentOrder.isRental(),
            object :
                ApiCallback<Unit?>() {
                override fun onError(error: Throwable): Boolean {
                    super.onError(error)
                    // A NotAcceptableException broadcasts "trigger_order_clear" unless its title
                    // is exactly "Action not allow". Every error emits the error event.
                    if (error is NotAcceptableException && "Action not allow" != error.title) {
                        emitTrigger("trigger_order_clear", orderId)
                    }
                    emitEvent { ErrorStateFromThrowable(error)() }
                    return true
                }

                override fun onStart() {
                    setLoading(false)
                }

                // Updates the cached order in place before rebuilding the sections, so canEdit and
                // the sections see the new status and supplier.
                override fun onSuccess(data: Unit?) {
                    setLastActionTime(System.currentTimeMillis())
                    currentOrder.status = "ACCEPTED"
                    currentOrder.supplierId = App.instance.supplierId
                    state.update {
                        it.copy(
                            status = "ACCEPTED",
                            statusText = null,
                            actions = OrderUtils.buildReportSections(
                                currentOrder,
                                canEdit()
                            )
                        )
                    }
                    emitEvent { InProcessState(this@OrderDetailViewModel)() }
                    emitTrigger("trigger_order_update", currentOrder)
                    emitTrigger("trigger_status_changed", "ACCEPTED")
                    if (currentOrder.isPooling) {
                        emitTrigger("trigger_pooling_accepted", orderId)
                    }
                    // Set before the hint so showSupplierDescriptionHint can cancel it. loadOrder
                    // then reaches handlePendingActions through onOrderLoaded and
                    // handleSpecialActions.
                    pendingReturn = true
                    showSupplierDescriptionHint()
                    loadOrder()
                }
            })
    }

    /**
     * Keeps a counter per serviceId in AppSettings and shows the description at most twice. Count
     * 0 shows and stores 1, count 1 shows and stores 2, and count 2 skips. Showing also clears
     * pendingReturn, so no follow-up event comes after the hint.
     */
    private fun showSupplierDescriptionHint() {
        order?.let {
            val count = AppSettings.getIntValue(it.serviceId, 0)
            if (count < 2 && it.provider?.getSupplierDescriptionLocale() != null) {
                pendingReturn = false
                it.provider?.getSupplierDescriptionLocale()?.let { description ->
                    emitEvent { StringStateCreator(description)() }
                }
                AppSettings.putIntValue(it.serviceId, count + 1)
            }
        }
    }

    fun logAcceptFailure(message: String) {
        val bundle = Bundle()
        bundle.putString("reason", message)
        AnalyticsTracker.logEventWithBundle(
            "OrderDetail",
            "accept_fail_btn",
            null,
            bundle
        )
    }

    /**
     * With no cached order nothing is sent, though loading has already been set. Only ApiException
     * errors produce the failure event.
     */
    private fun cancelOrder(reason: String, cancelReason: CancelReason) {
        setLoading(true)
        val currentOrder = order
        if (currentOrder != null) {
            dataController.cancelOrder(currentOrder, -1, reason, cancelReason, object : ApiCallback<Unit?>() {
                override fun onError(error: Throwable): Boolean {
                    super.onError(error)
                    if (error is ApiException) {
                        emitEvent { CancelFailureState(error)() }
                    }
                    return true
                }

                override fun onStart() {
                    setLoading(false)
                }

                override fun onSuccess(data: Unit?) {
                    // Writes the status onto the cached order; the sections are built from the
                    // instance captured when the request started.
                    order?.status = "CANCELLED"
                    state.update {
                        it.copy(
                            status = "CANCELLED",
                            statusText = null,
                            actions = OrderUtils.buildReportSections(currentOrder, canEdit())
                        )
                    }
                    emitEvent { CancelledState(this@OrderDetailViewModel)() }
                    emitTrigger("trigger_status_changed", "CANCELLED")
                }
            })
        }
    }

    /**
     * Fills in reimbursement payment details only when a method is set and details are missing. It
     * uses the cached payments list when it is non-empty and fetches otherwise.
     */
    private fun loadReimbursementPayment() {
        if (order?.reimbursement?.paymentMethod != null) {
            val payment = order?.reimbursement?.paymentDetails
            if (payment == null) {
                if (payments.isNotEmpty()) {
                    applyReimbursementPayment()
                } else {
                    setLoading(true)
                    dataController.getPayments(
                        PaymentType.TYPE_REIMBURSEMENT,
                        object : ApiCallback<List<Payment>?>() {
                            // Fetch errors are swallowed: no event is emitted, and returning true
                            // reports the error as handled.
                            override fun onError(error: Throwable): Boolean {
                                return true
                            }

                            override fun onStart() {
                                setLoading(false)
                            }

                            override fun onSuccess(data: List<Payment>?) {
                                data?.let {
                                    payments = it
                                    applyReimbursementPayment()
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Matches the method to a payment code ignoring case; "CASH" matches "cash". With no match,
     * paymentDetails is set to null. The event is emitted whenever a method is present.
     */
    fun applyReimbursementPayment() {
        order?.reimbursement?.paymentMethod?.let { method ->
            var paymentDetails: Payment? = null
            order?.reimbursement?.let { reimbursement ->
                for (payment in payments) {
                    if (payment.code.equals(method, ignoreCase = true)) {
                        paymentDetails = payment
                        break
                    }
                }
                reimbursement.paymentDetails = paymentDetails
            }
            emitEvent {
                LoadingStateProvider()
            }
        }
    }

    /**
     * Asks for a route from the last location to the first stop. It applies only to ASSIGNING
     * orders that have a serviceId, a first stop and a known location.
     */
    fun requestRouteAssignment() {
        order?.let {
            if ("ASSIGNING" == it.status && it.serviceId != null) {
                it.path?.let { path ->
                    path.firstOrNull()?.let { stop ->
                        if (stop.lat != -91.0 && stop.lng != -181.0 && App.instance.lastLocation != null) {
                            dataController.getOsrmRoute(
                                it.serviceId!!,
                                App.instance.lastLocation!!.latitude,
                                App.instance.lastLocation!!.longitude,
                                stop.lat,
                                stop.lng,
                                RouteDistanceCallback(stop, this, it)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Broadcasts through App.instance to whatever observers are registered there.
     */
    private fun emitTrigger(name: String, data: Any?) {
        App.instance.notifyObserversWithData(name, data)
    }

    private fun onLocationChanged(location: Location?) {
        if (location != null) {
            emitEvent {
                IdleStateProvider()
            }
        } else {
            emitEvent { NoneStateProvider() }
        }
    }

    /**
     * The amount is the selected stop's cod when a valid stop is selected, otherwise
     * OrderUtils.sumCompletedCod. Only "balance" and "momo" start a transfer, "ghn" only logs, and
     * any other method does nothing.
     */
    fun onPaymentMethodSelected(method: String?) {
        val stop = selectedStopIndex?.let {
                order?.path?.getOrNull(it)
            }
        val amount = stop?.cod ?: OrderUtils.sumCompletedCod(order)

        if ("balance" == method || "momo" == method) {
            startPayment(method, amount)
        } else if ("ghn" == method) {
            Logger.log("order detail fragment ", "not implementation")
        }
    }

    /**
     * A null filename returns at once. Otherwise it follows the asset LiveData: LOADING shows the
     * loader, SUCCESS posts the URL with the location, and ERROR emits an event. Both SUCCESS and
     * ERROR clear the loader.
     */
    fun uploadImage(filename: String?, imageLocation: Location?) {
        if (filename == null) return
        val data = dataController.getUploadedAsset(filename)

        data.observeForever { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    setLoading(true)
                }
                Status.SUCCESS -> {
                    updateLocation(resource.data?.url, imageLocation)
                    setLoading(false)
                }
                Status.ERROR -> {
                    emitEvent { NoopEffectProvider() }
                    setLoading(false)
                }
                else -> {}
            }
        }
    }

    /**
     * Needs both a URL and a location. Success hides the package-return section and reloads the
     * order. Errors emit an event and then go to the default handling.
     */
    fun updateLocation(url: String?, location: Location?) {
        if (url == null || location == null) return
        dataController.sendLocationUpdate(
            orderId, GeoLocation(location), url, object : ApiCallback<Unit?>() {
                override fun onError(error: Throwable): Boolean {
                    emitEvent { DismissEffectProvider() }
                    return super.onError(error)
                }

                override fun onStart() {
                }

                override fun onSuccess(data: Unit?) {
                    state.update { it.copy(porVisible = false) }
                    loadOrder()
                }
            })
    }

    /**
     * A null path does nothing. Requires App.instance.supplierId to be non-null. Success shows the
     * returned string, and an error emits a navigate-back event.
     */
    fun uploadFile(filePath: String?) {
        if (filePath != null) {
            val file = File(filePath)
            setLoading(true)
            dataController.uploadFile(
                App.instance.supplierId!!,
                0,
                file,
                object : ApiCallback<String?>(this, 0L, filePath) {
                    override fun onError(error: Throwable): Boolean {
                        super.onError(error)
                        emitEvent { NavigateBackEffectProvider() }
                        return true
                    }

                    override fun onStart() {
                        setLoading(false)
                    }

                    override fun onSuccess(data: String?) {
                        emitEvent { ToastEffect(data.orEmpty())() }
                    }
                })
        }
    }

    /**
     * Replaces the cached order and refreshes status, COD text and sections. Unlike onOrderLoaded,
     * it does not recompute voice calls, edited stops, reimbursement or pending actions.
     */
    private fun updateOrder(data: Order) {
        order = data
        state.update { it.copy(status = data.status, statusText = OrderUtils.getCodAmountText(data), actions = OrderUtils.buildReportSections(order, canEdit())) }
        if (data.notCompletedPath.isEmpty() && "IN PROCESS" == data.status) {
            handleCodOrCallLog()
        }
    }

    /**
     * Tags the rating with the current order and pool ids before sending. On success it stores the
     * score on the order, rebuilds sections, broadcasts the update and rechecks the package-return
     * section.
     */
    private fun submitRating(rate: Rate) {
        val currentOrder = order
        if (currentOrder != null) {
            rate.orderId = currentOrder.id
            rate.poolId = currentOrder.poolId
            setLoading(true)
            dataController.submitRating(rate, object : ApiCallback<Unit?>() {
                override fun onError(error: Throwable): Boolean {
                    super.onError(error)
                    return true
                }

                override fun onStart() {
                    setLoading(false)
                }

                override fun onSuccess(data: Unit?) {
                    order?.ratingByDriver = rate.rate
                    state.update { it.copy(actions = OrderUtils.buildReportSections(currentOrder, canEdit())) }
                    emitTrigger("trigger_order_update", currentOrder)
                    refreshPackageReturnState()
                }
            })
        }
    }

    /**
     * Read-and-clear: it returns true once per detected edit, and later calls return false until
     * another load detects an edit.
     */
    fun consumeEditedStopFlag(): Boolean {
        var edited = false
        if (hasEditedStop) {
            edited = true
            hasEditedStop = false
        }
        return edited
    }

    /**
     * Handles app-wide notifications by name. Most compare data with orderId, so notifications for
     * other orders are ignored. Unknown names do nothing.
     */
    fun onTrigger(event: String?, data: Any?) {
        when (event) {
            "order_cancel" -> {
                if (order != null && orderId == data) {
                    emitEvent { ClearStateProvider() }
                }
            }
            "trigger_pooling_accepted" -> {
                // data is turned into a string before the pool check; a null data becomes "null".
                if (order?.isPoolWith(data.toString()) == true) {
                    loadOrder()
                }
            }
            "trigger_order_clear" -> {
                if (data != null && orderId == data) {
                    emitEvent { ClearStateProvider() }
                }
            }
            "trigger_location_changed" -> {
                order?.let {
                    if ("ACCEPTED" == it.status) {
                        // The event lambda runs later in its coroutine and reads getOrder() at
                        // that time.
                        emitEvent { OrderEvent.AutoBoardIfNeed(getOrder()!!) }
                    } else if ("IN PROCESS" == it.status) {
                        emitEvent { OrderEvent.AutoCompleteIfNeed(getOrder()!!) }
                    }
                }
            }
            "chat_message" -> {
                if (orderId == data) {
                    loadChatMessages()
                }
            }
            "trigger_status_changed" -> {
                // The two checks are independent. Data equal to "CANCELLED" hides the screen
                // element for any order.
                if (orderId == data) {
                    loadOrder()
                }
                if (data == "CANCELLED") {
                    emitEvent {
                        HiddenStateProvider()
                    }
                }
            }
            "cod_transferred" -> {
                if (orderId == data) {
                    loadOrder()
                }
            }
            "trigger_balance_update" -> {
                // Reloads on every balance notification, whatever the data.
                loadOrder()
            }
            "order_update_item" -> {
                // Applies only to this order and only when the remote "supplier_temp_items_enable"
                // flag is on.
                if (data == orderId &&
                    RemoteConfig.getBoolean(RemoteConfig.run { "supplier_temp_items_enable".asKey() })
                ) {
                    emitEvent { MapStateProvider() }
                }
            }
            "trigger_order_items_updated" -> {
                if (data is Order && orderId == data.id) {
                    loadOrder()
                }
            }
            "trigger_reimbursement" -> {
                loadOrder()
            }
        }
    }

    /**
     * Skips the call while a fetch is in flight. The optional callback runs only after a
     * successful load, after onOrderLoaded.
     */
    fun loadOrder(callback: (() -> Unit)? = null) {
        if (fetching) {
            return
        }
        fetching = true
        setLoading(true)
        dataController.getOrder(orderId, object : ApiCallback<Order?>() {
            override fun onError(error: Throwable): Boolean {
                super.onError(error)
                error.printStackTrace()
                // Unauthorized and forbidden errors broadcast a clear for this order and emit a
                // close event. Other ApiException errors emit a refresh event, and any remaining
                // error emits nothing.
                if (error is UnauthorizedException || error is ForbiddenException) {
                    emitTrigger("trigger_order_clear", orderId)
                    emitEvent {
                        ClosedStateProvider()
                    }
                } else if (error is ApiException) {
                    emitEvent {
                        RefreshStateProvider()
                    }
                }
                return true
            }

            override fun onStart() {
                fetching = false
                setLoading(false)
            }

            override fun onSuccess(data: Order?) {
                onOrderLoaded(data)
                callback?.invoke()
            }
        })
    }

    /**
     * Each call wraps the same channel, so several collectors split events between them instead of
     * each getting every event.
     */
    fun getEventFlow(): Flow<OrderEvent> {
        return eventChannel.receiveAsFlow()
    }

    /**
     * Exposes the state read-only; writes stay inside this class and the companion accessors.
     */
    fun getStateFlow(): StateFlow<OrderUiState> = state

    /**
     * Rebuilds the sections and resets the first UserInfoCheck's selectedRating to 0, then
     * publishes them with the chat count at 0.
     */
    fun resetPathProgress() {
        val list = OrderUtils.buildReportSections(order, canEdit())
        for (section in list.orEmpty()) {
            if (section is UserInfoCheck) {
                section.selectedRating = 0
                break
            }
        }
        state.update { it.copy(actions = list, count = 0) }
    }

    /**
     * Editing is off for a same-day provider, an order from a same-day flow, or a COMPLETED order
     * after completionHandled is set. Example: completed with chat already loaded gives false;
     * ACCEPTED with no same-day flags gives true.
     */
    fun canEdit(): Boolean {
        return !((order != null && order!!.provider != null && order!!.provider!!.isSameDayService()) ||
                (order != null && order!!.isFromSameDay) ||
                ("COMPLETED" == order?.status && completionHandled))
    }

    /**
     * Uses completeTime when positive, otherwise cancelTime, both in seconds. toDays truncates, so
     * 2.9 days ago gives 2 and is recent, while exactly 3 days gives 3 and is not. With both times
     * 0 the age is huge and the result is false.
     */
    fun isCompletedRecently(): Boolean {
        val timestamp: Long
        if (order == null) {
            return false
        }
        timestamp =
            (if (order!!.completeTime > 0) order!!.completeTime else order!!.cancelTime).toLong()
        return 3 > TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timestamp * 1000)
    }

    /**
     * Only for ACCEPTED, IN PROCESS or ASSIGNING orders. Reads the supplier's stop-accept setting
     * from the profile and treats a missing value as false.
     */
    fun refreshMatchingSettings() {
        if ("ACCEPTED" == order?.status || "IN PROCESS" == order?.status || "ASSIGNING" == order?.status) {
            dataController.getProfile(object : ApiCallback<Profile?>() {
                override fun onError(error: Throwable): Boolean {
                    emitEvent { ErrorStateFactory(error)() }
                    return super.onError(error)
                }

                override fun onStart() {
                }

                override fun onSuccess(data: Profile?) {
                    if (data != null) {
                        val stopAcceptOn =
                            data.supplier.matchingSettings?.stopAccept?.enable ?: false
                        state.update { uiState -> uiState.copy(stopAccept = stopAcceptOn) }
                    }
                }
            })
        }
    }

    /**
     * Optimistic: the state shows the new value at once and flips back to the opposite value on
     * error. Success records the current time in milliseconds in App.
     */
    fun setStopAccept(enabled: Boolean) {
        state.update { it.copy(stopAccept = enabled) }
        setLoading(true)
        val autoAcceptBody = AutoAcceptBody()
        autoAcceptBody.isEnable = enabled
        autoAcceptBody.type = "stop_accept"

        dataController.setAutoAccept(autoAcceptBody, object : ApiCallback<Unit?>() {
            override fun onError(error: Throwable): Boolean {
                state.update { it.copy(stopAccept = !enabled) }
                emitEvent { ErrorStateCreator(error)() }
                return super.onError(error)
            }

            override fun onStart() {
                setLoading(false)
            }

            override fun onSuccess(data: Unit?) {
                App.instance.setLastStopAcceptTime(Calendar.getInstance().time.time)
            }
        })
    }

    /**
     * Runs only when a phone number is known. It replaces App's supplier with the fetched one,
     * runs the uniform check for pending-uniform accounts, and switches a suspended supplier
     * offline if it is online.
     */
    fun checkSupplierProfile() {
        if (App.instance.phoneNumber != null) {
            val callback: ApiCallback<Profile?> = object : ApiCallback<Profile?>() {
                override fun onStart() {
                }

                override fun onSuccess(data: Profile?) {
                    if (data != null) {
                        App.instance.supplier = data.supplier
                        val status = App.instance.supplier?.accountStatus
                        val countdown =
                            App.instance.supplier?.pendingVerifyUniformCountdown
                        val hasCountdown =
                            isNonNullAboveOne(App.instance.supplier?.pendingVerifyUniformCountdown)
                        Logger.log(
                            "uniformCheck",
                            "$status  : $countdown  :  $hasCountdown"
                        )
                        val supplier = App.instance.supplier ?: return
                        if (supplier.isAccountInPendingUniformStatus()) {
                            checkUniformVerification()
                        }
                        if (supplier.isSuspended().orFalse() && supplier.status == Supplier.STATUS_ONLINE) {
                            setSupplierStatus(Supplier.STATUS_OFFLINE)
                        }
                    }
                }
            }
            dataController.getProfile(callback)
        }
    }

    fun setLastActionTime(time: Long) {
        lastActionTime = time
    }

    /**
     * The limit is 3*60*1000 = 180000 ms. A resume 4 minutes later reloads the order; 2 minutes
     * later, or a timestamp of 0, only reloads chat. The retry event is emitted in every case.
     */
    fun onAppResumed(timestamp: Long) {
        if (timestamp != 0L && System.currentTimeMillis() - timestamp > 3 * 60 * 1000) {
            loadOrder()
        } else {
            loadChatMessages()
        }
        emitEvent { RetryStateProvider() }
    }

    /**
     * Dispatches screen requests by code. Codes with no branch do nothing, and most branches emit
     * an event only when an order is cached.
     */
    fun handleAction(requestCode: Int, data: Any?) {
        when (requestCode) {
            14 -> {
                // Reloads first so the route request sees the fresh status and path.
                loadOrder { requestRouteAssignment() }
            }
            26 -> {
                if (data is CancelReason) {
                    setCancelReason(data)
                }
            }
            27 -> {
                // Cancels only when data is a map holding a String under "reason" and a
                // CancelReason under "cancelReason". Anything else is ignored.
                if (data is Map<*, *>) {
                    (data["reason"] as? String)?.let { reason ->
                        (data["cancelReason"] as? CancelReason)?.let { cancelReason ->
                            cancelOrder(reason, cancelReason)
                        }
                    }
                }
            }
            0 -> {
                order?.userId?.let {
                    emitEvent { TextStateFactory(it)() }
                }
            }
            1 -> {
                order?.let {
                    emitEvent { ModelOrderStateFactory(it, this)() }
                }
            }
            2 -> {
                order?.let {
                    emitEvent { OrderDetailsStateFactory(it)() }
                }
            }
            3 -> if (order != null && data is Rate) {
                submitRating(data)
            }
            // Needs an Int photo index and a non-null photo list.
            4 -> {
                (data as? Int)?.let { index ->
                    order?.photos?.let {
                        emitEvent { StringListStateFactory(it, index)() }
                    }
                }
            }
            5 -> {
                order?.let {
                    emitEvent { OrderDetailState(it)() }
                }
            }
            6 -> {
                if (data != null && data is Int) {
                    order?.let {
                        emitEvent { OrderIntState(it, data)() }
                    }
                }
            }
            7 -> {
                emitEvent { HotlineState() }
            }
            8 -> {
                onNextButtonClicked()
            }
            9 -> {
                order?.let {
                    emitEvent { OrderItemsFactory(it)() }
                }
            }
            10 -> {
                order?.let {
                    emitEvent { OrderEvent.ShowMoreRequest(it.requests, it.currency) }
                }
            }
            11 -> {
                acceptOrder()
            }
            13 -> {
                order?.let {
                    emitEvent { OrderSummaryState(it)() }
                }
            }
            15 -> {
                order?.let {
                    emitEvent { OrderStateFactory(it)() }
                }
            }
            16 -> {
                if (
                    data != null && data is RouteStop
                ) {
                    order?.let {
                        // indexOf compares by equality and gives -1 for a stop not in the path,
                        // and the event is still emitted with -1.
                        it.path?.indexOf(data)?.let { index ->
                            emitEvent { OrderCountState(it, index)() }
                        }
                    }
                }
            }
            17 -> {
                if (data != null && data is ServiceRequest) {
                    // Emits when either the supplier description or its URL is non-empty.
                    if (!TextUtils.isEmpty(data.getSupplierDescription()) || !TextUtils.isEmpty(data.supplierDescriptionUrl)) {
                        emitEvent { ServiceRequestStateFactory(data)() }
                    }
                }
            }
            18 -> {
                if (data != null && data is String) {
                    emitEvent { StringStateFactory(data)() }
                }
            }
            19 -> {
                emitEvent { EmptyStateProvider2() }
            }
            20 -> {
                emitEvent { IdleStateProvider2() }
            }
            21 -> {
                // Data that is not a Location is treated as null.
                onLocationChanged(data as? Location)
            }
            22 -> {
                order?.let {
                    emitEvent { OrderInitialStateFactory(it)() }
                }
            }
            23 -> {
                order?.let {
                    emitEvent { OrderActionCreator(it)() }
                }
            }
            24 -> {
                // Emitted even when no order is cached, in which case the event carries null.
                emitEvent { OrderEvent.OpenReimbursementLog(getOrder()) }
            }
            25 -> {
                onPodClicked()
            }
            28 -> {
                if (data != null && data is Order) {
                    updateOrder(data)
                }
            }
            29 -> {
                if (data != null && data is String) {
                    reportCallLogs(data)
                }
            }
            30 -> {
                loadOrder { emitEvent { DismissStateProvider() } }
            }
        }
    }

    /**
     * Parses the JSON call-log array, turns each entry into a CallLog for every stop phone it
     * matches, uploads them, and completes the order only after that. Any exception along the way
     * emits an error event.
     */
    private fun reportCallLogs(json: String) {
        try {
            val callLogArray = JSONArray(json)
            val body = CallLogBody(
                orderId, App.instance.phoneNumber!!
            )
            val list = ArrayList<CallLog>()

            // getString throws when an entry has no "number". The outer catch then aborts the
            // whole report, and nothing is uploaded or completed.
            for (index in 0 until callLogArray.length()) {
                val logObj = callLogArray.getJSONObject(index)
                val phoneNumber = PhoneUtils.formatPhone(logObj.getString("number"))
                // Both the receiver and the sender number of every stop are compared. One number
                // matching several stops, or both numbers of one stop, adds several entries.
                order?.path?.forEachIndexed { pathIndex, stop ->
                    stop.mobile?.let {
                        if (PhoneUtils.formatPhone(it) == phoneNumber) { try {
                                CallLog().apply {
                                    callType = logObj.optString("call_type", "unknown")
                                    callDuration = logObj.optInt("call_duration", 0)
                                    ringDuration = logObj.optInt("ring_duration", 0)
                                    this.pathIndex = pathIndex
                                    trackingNumber = stop.trackingNumber
                                    createdTime = logObj.optLong("create_time", 0L)

                                    // Incoming and missed calls make the supplier the callee;
                                    // outgoing and rejected make the supplier the caller. Any
                                    // other call type leaves names and numbers unset.
                                    when (callType) {
                                        CallType.INCOMING.type, CallType.MISSED.type -> {
                                            calleeName = App.instance.supplierName.orEmpty()
                                            calleeNumber = "${App.instance.phoneNumber}"
                                            callerNumber = phoneNumber
                                            callerName = stop.name ?: ""
                                        }
                                        CallType.OUTGOING.type, CallType.REJECTED.type -> {
                                            callerName = App.instance.supplierName.orEmpty()
                                            callerNumber = "${App.instance.phoneNumber}"
                                            calleeNumber = phoneNumber
                                            calleeName = stop.name ?: ""
                                        }
                                    }
                                }.let { list.add(it) }
                            } catch (e: Exception) { } }
                    }
                    // Same as the block above, but matched against the sender's number and name.
                    stop.senderMobile?.let {
                        if (PhoneUtils.formatPhone(it) == phoneNumber) {
                            try { CallLog().apply {
                                callType = logObj.optString("call_type", "unknown")
                                callDuration = logObj.optInt("call_duration", 0)
                                ringDuration = logObj.optInt("ring_duration", 0)
                                this.pathIndex = pathIndex
                                trackingNumber = stop.trackingNumber
                                createdTime = logObj.optLong("create_time", 0L)

                                when (callType) {
                                    CallType.INCOMING.type, CallType.MISSED.type -> {
                                        calleeName = App.instance.supplierName.orEmpty()
                                        calleeNumber = "${App.instance.phoneNumber}"
                                        callerNumber = phoneNumber
                                        callerName = stop.senderName ?: ""
                                    }
                                    CallType.OUTGOING.type, CallType.REJECTED.type -> {
                                        callerName = App.instance.supplierName.orEmpty()
                                        callerNumber = "${App.instance.phoneNumber}"
                                        calleeNumber = phoneNumber
                                        calleeName = stop.senderName ?: ""
                                    }
                                }
                            }.let { list.add(it) }
                            } catch (e: Exception) { }
                        }
                    }
                }
            }

            body.callLog = list

            setLoading(true)
            // With no matching call, the upload is skipped and the order is completed directly.
            if (list.isEmpty()) {
                completeOrderWithLocation()
                return
            }

            dataController.uploadCallLog(body, object : ApiCallback<Unit?>() {
                override fun onStart() {
                    setLoading(false)
                }

                // Completion follows only a successful upload. On error the order stays
                // uncompleted and an error event is emitted.
                override fun onSuccess(data: Unit?) {
                    completeOrderWithLocation()
                }

                override fun onError(error: Throwable): Boolean {
                    emitEvent { ErrorStateFromThrowable(error)() }
                    return true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            emitEvent { ErrorStateFromException(e)() }
        }
    }

    internal fun isRecent(): Boolean = isRecentOrder()

    internal fun isVoipEnabled(): Boolean = voipEnabled

    internal fun postEvent(event: () -> OrderEvent) = emitEvent(event)

    // Entry points of the callbacks and state classes of this package (they run outside the class).
    companion object {
        internal fun isRecentFor(model: OrderDetailViewModel): Boolean = model.isRecentOrder()

        internal fun getPendingIndexFor(model: OrderDetailViewModel): Int = model.pendingIndex

        // Hands out the mutable flow itself, so package classes can write state directly.
        internal fun getStateFlowFor(model: OrderDetailViewModel): MutableStateFlow<OrderUiState> = model.state

        internal fun postEvent(model: OrderDetailViewModel, event: () -> OrderEvent) = model.emitEvent(event)

        internal fun setLoadingFor(model: OrderDetailViewModel, isLoading: Boolean) = model.setLoading(isLoading)

        internal fun updateActionableFor(model: OrderDetailViewModel, order: Order?) = model.updateAcceptState(order)

        internal fun emitTriggerFor(model: OrderDetailViewModel, name: String, data: Any?) = model.emitTrigger(name, data)
    }

    /**
     * Fetches the balance in the order's currency and emits the COD confirmation. For a single
     * stop it uses that stop's cod; with no stop it uses the summed completed COD.
     */
    private fun fetchBalanceForCod(stop: RouteStop?) {
        setLoading(true)
        dataController.getBalance(object :
            ApiCallback<UserBalance?>() {
            override fun onError(error: Throwable): Boolean {
                super.onError(error)
                return true
            }

            override fun onStart() {
                setLoading(false)
            }

            override fun onSuccess(data: UserBalance?) {
                // A null balance ends quietly; the loader is still cleared in onStart.
                data ?: return
                val balance = data.getTotalMainAccount(
                    order!!.currencyCode
                )
                if (stop != null) {
                    // Matches by equality. A stop not in the path resets the selection to null and
                    // emits nothing.
                    selectedStopIndex = order?.path?.indexOf(stop)
                    if ((selectedStopIndex ?: -1) >= 0) {
                        order?.let { o -> emitEvent { CodCurrencyStateFactory(stop, balance, o)() } }
                    } else {
                        selectedStopIndex = null
                    }
                } else {
                    val codAmount = OrderUtils.sumCompletedCod(order)
                    order?.let { o ->
                        emitEvent { AmountCurrencyStateFactory(codAmount, balance, o)() }
                    }
                }
            }
        })
    }

    /**
     * Collects the asset LiveData as a flow until viewModelScope is cancelled. Each SUCCESS posts
     * its URL with App's last location, and loading state is left untouched.
     */
    fun handleOnFragmentInteraction(data: String) {
        viewModelScope.launch {
            dataController.getUploadedAsset(data).asFlow().collect { resource ->
                when (resource.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        updateLocation(resource.data?.url, App.instance.lastLocation)
                    }
                    else -> {}
                }
            }
        }
    }
}
