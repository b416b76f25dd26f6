/*
 * Runs a supplier's order-detail screen. It fetches one order through GarrefenApi, keeps the
 * latest copy in `order`, rebuilds the report sections in `items` after every change and pushes
 * labels, prompts and stop screens to OrderDetailView. Taps reach onItemEvent as numeric codes and
 * lead either to direct view calls or to server actions: accept, cancel, complete, rate, upload
 * and COD transfer. Each successful action patches the local order status, redraws the view and
 * sometimes fetches the order again. Broadcast events enter through showDataChange and mostly
 * refetch when their value matches `orderId`. That id must be set by showOrderUpdate or
 * showStatusMessage before any method that reads `orderId!!`.
 */
package com.garrefen.supplier.orderdetail

import android.location.Location
import android.os.Bundle
import android.text.TextUtils

import androidx.core.os.bundleOf

import app.analytics.AnalyticsTracker
import app.api.GarrefenApi
import app.dialog.AppSettings
import app.dialog.RemoteConfig
import app.network.ApiCallback
import app.order.summary.OrderCheck
import app.order.summary.UserInfoCheck
import app.util.OrderUtils

import api.error.ApiException
import api.error.NotAcceptableException
import api.error.UnauthorizedException
import api.request.ServiceRequest

import com.garrefen.library.api.response.ImageResponse
import com.garrefen.library.chat.ChatRepository
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.Order
import com.garrefen.library.model.Rate
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.supplier.CallLog
import com.garrefen.library.model.supplier.CallLogBody
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.library.model.supplier.TransferCODResponse
import com.garrefen.supplier.App

import util.PhoneUtils

import java.io.File
import java.net.UnknownHostException

import org.json.JSONArray

/**
 * The fields below are read and written both from view entry points and from ApiCallback methods.
 * The nested TransferCodCallback reaches the private `view` and `order` through its presenter
 * reference.
 */
class OrderDetailPresenter(
    private val view: OrderDetailView,
    private val dataController: GarrefenApi
) : OrderActions {

    /**
     * Assigned only in showOrderUpdate and showStatusMessage. fetchOrder, acceptOrder,
     * completeOrder and the uploads dereference it with !!, so they throw while it is null.
     */
    private var orderId: String? = null
    /**
     * The whole object is replaced by each successful fetchOrder, while the accept, cancel,
     * complete and rating callbacks change fields on it in place.
     */
    private var order: Order? = null
    /**
     * Stays null until showOrderSummary or a fetch, accept, cancel, complete or rating success
     * builds the sections. onBack dereferences it with !!.
     */
    private var items: ArrayList<OrderCheck>? = null
    /**
     * Set after a successful accept so that the next applyPendingStop opens stop 0 once.
     * showSupplierDescriptionIfNeeded clears it when it shows its dialog.
     */
    private var pendingFirstStop = false
    /**
     * Only refreshUnreadChatCount sets this to true, when a COMPLETED order has no chat messages.
     * Once set, isCancelAllowed returns false for completed orders.
     */
    private var codTransferred = false
    /**
     * Starts at 0, so the first applyPendingStop opens stop 0 unless setPendingStopIndex has
     * stored a negative value first. After it is used it resets to -1.
     */
    private var pendingStopIndex = 0
    /**
     * fetchOrder resets this and then raises it when a stop's address or info was newly edited.
     * consumeRouteRefresh reads and clears it.
     */
    private var needsRouteRefresh = false
    /**
     * Holds the URL returned by the last successful showNote upload. onRefresh offers it as the
     * only choice.
     */
    private var uploadedFileUrl: String? = null
    /**
     * Wall-clock milliseconds of the last successful accept. Event 8 ignores taps on an IN PROCESS
     * order within 5000 ms of it.
     */
    private var lastActionTime: Long = 0L
    /**
     * Passed to view.showOptions for event 1.
     */
    private var photoUrls = arrayOf<String>()

    // Same-day orders never allow it; completed orders only while the flag is unset
    private fun isCancelAllowed(): Boolean =
        order?.provider?.isSameDayService() != true &&
            order?.isFromSameDay != true &&
            ("COMPLETED" == order?.status && codTransferred).not()

    /**
     * Compares seconds elapsed since orderTime with 604800 (7 × 24 × 3600). For example, an order
     * placed 8 days ago is 691200 seconds old, which exceeds the limit, so this returns false. A
     * null order also gives false.
     */
    private fun isWithinSevenDays(): Boolean =
        order != null &&
            !((System.currentTimeMillis() / 1000).toDouble() - order!!.orderTime
                > 7.0 * 24 * 3600)

    /**
     * A null order throws at the !!. The passed copy is stored first so that fetchOrder can
     * compare its stops with the server's version before replacing it.
     */
    override fun showOrderUpdate(order: Order?) {
        orderId = order!!.id
        this.order = order
        fetchOrder()
    }

    /**
     * Renders from the given object without any network call. Like fetchOrder, it moves on to
     * completion once no stops are left on an IN PROCESS order.
     */
    override fun showOrderSummary(order: Order?) {
        this.order = order
        items = OrderUtils.buildReportSections(order, isCancelAllowed())
        view.showPhotos(items)
        view.showLabeled(order!!.status, OrderUtils.getCodAmountText(this.order))
        // Returns early while any stop is not completed or the status is anything but IN PROCESS.
        if (order.notCompletedPath.isNotEmpty() || order.status != "IN PROCESS") return
        promptHubCompletion()
    }

    // region User actions
    override fun onItemEvent(what: Int, arg: Any?) {
        // Each action code picks one behaviour. Codes whose arg must be a particular type (Rate,
        // Int, RouteStop, ServiceRequest, String, Location) do nothing when the type does not
        // match.
        when (what) {
            // The order's userId is passed as the number to dial.
            0 ->
                view.callPhone(order!!.userId)
            // Only a Boolean true arg yields true. Any other value, including null, yields false.
            1 ->
                order?.let { view.showOptions(it, photoUrls, arg == true) }
            2 -> order?.let { view.showStatus(it) }
            3 ->
                if (order != null && arg is Rate) submitRating(arg)
            // Opens the order's photos starting at index arg, with the last flag false, while
            // onRefresh passes true.
            4 ->
                if (order != null && arg is Int) view.showChoices(order!!.photos, arg, false)
            5 -> view.showCancelOrder(order)
            6 ->
                if (order != null && arg is Int) view.showStop(order!!, arg)
            7 -> view.callPhone("1900000000")
            // The primary button. What it does depends on the order status, and statuses other
            // than the four below do nothing.
            8 -> {
                val o = order ?: return
                when {
                    o.status == "ASSIGNING" -> {
                        // Seconds left until orderTime. If more than 1800 remain, a countdown is
                        // shown. For example, 3600 seconds left shows the countdown, while 600
                        // shows the empty state.
                        val remaining = o.orderTime - System.currentTimeMillis() / 1000
                        if (remaining > 30.0 * 60) view.showCountdown(o.orderTime.toLong())
                        else view.showEmptyState()
                        AnalyticsTracker.logEventWithParams(
                            "OrderDetail", "accept_btn", null,
                            Bundle().apply { putString("order_id", o.id) }
                        )
                    }
                    o.status == "ACCEPTED" -> {
                        view.showStop(o, 0)
                        AnalyticsTracker.logEvent("OrderDetail", "next_btn", null)
                    }
                    o.status == "IN PROCESS" -> {
                        // Repeat taps within 5 seconds of a successful accept only redraw the
                        // content and skip the analytics event.
                        if (System.currentTimeMillis() - lastActionTime < 5000L) {
                            view.showContent()
                            return
                        }
                        val provider = o.provider
                        // Routes with more than two stops open the first uncompleted stop by its
                        // tempPosition. When none is left, the order goes to completion.
                        if ((o.path?.size ?: 0) > 2) {
                            val notCompleted = o.notCompletedPath
                            if (notCompleted.isNotEmpty()) {
                                view.showStop(o, notCompleted[0].tempPosition)
                            } else {
                                promptHubCompletion()
                            }
                        } else if (
                            o.path?.size == 2 ||
                            (
                                provider != null &&
                                    !provider.requireTo() &&
                                    o.path?.size == 1
                                )
                        ) {
                            // A single stop whose provider does not require a destination opens
                            // index 0. Otherwise, an exact two-stop path opens index 1. A one-stop
                            // path whose provider requires a destination opens nothing.
                            val idx = if (
                                provider != null && !provider.requireTo() &&
                                o.path?.size == 1
                            ) 0 else 1
                            view.showStop(o, idx)
                        }
                        AnalyticsTracker.logEvent("OrderDetail", "next_btn", null)
                    }
                    o.status == "COMPLETED" -> {
                        // If COD was already transferred, the balance screen is loaded. Otherwise
                        // the first stop with unpaid COD is opened.
                        val transferred = OrderUtils.hasTransferredCod(o)
                        val idx: Int
                        if (transferred) {
                            fetchUserBalance()
                            idx = -1
                        } else {
                            val pending = o.notPayCODPath
                            if (pending.size > 0) {
                                view.showStop(o, pending[0].tempPosition)
                                idx = pending[0].tempPosition
                            } else {
                                idx = -1
                            }
                        }
                        // Logs -1 as the suborder id when no stop screen was opened.
                        AnalyticsTracker.logEventWithParams(
                            "OrderDetail", "pod_btn", null,
                            bundleOf("suborder_id" to idx)
                        )
                    }
                }
            }
            9 ->
                order?.let { view.showItems(it.items, it.currency) }
            10 ->
                order?.let { view.showServices(it.requests, it.currency) }
            11 ->
                if (order != null) acceptOrder()
            13 ->
                if (order != null) view.openHelp(order!!)
            // Events 14 and 15 are ignored until an order id is known.
            14 ->
                if (orderId != null) fetchOrder()
            15 ->
                if (orderId != null) view.dismissProgress()
            16 ->
                if (order != null && arg is RouteStop) {
                    // Returns from onItemEvent when the path is null. Otherwise the stop's
                    // position in the path is passed to showStop.
                    val idx = order!!.path?.indexOf(arg) ?: return
                    view.showStop(order!!, idx)
                }
            17 ->
                if (arg is ServiceRequest) {
                    val desc = arg
                    // The summary opens only when the supplier text or the supplier URL is
                    // present.
                    if (TextUtils.isEmpty(desc.getSupplierDescription()) &&
                        TextUtils.isEmpty(desc.supplierDescriptionUrl)
                    ) {
                        // no supplier note to show
                    } else {
                        view.showSummary(desc)
                    }
                }
            18 ->
                if (arg is String) view.showMessageDialog(arg)
            19 -> view.showEmpty()
            20 -> view.hideKeyboard()
            // An arg that is not a Location becomes null and leads to hideLoading.
            21 -> updateLocationUi(arg as? Location)
            22 -> order?.let { view.showStop(it, 0) }
            23 -> view.showOrder(order)
            else -> {}
        }
    }

    /**
     * A known location navigates back, and a null one only hides loading.
     */
    private fun updateLocationUi(location: Location?) {
        if (location != null) view.navigateBack()
        else view.hideLoading()
    }

    private fun noOp() {}

    /**
     * Clears the rating on the first UserInfoCheck section only, then zeroes the unread badge and
     * redraws the sections. It throws if `items` was never built.
     */
    override fun onBack() {
        for (item in items!!) {
            if (item is UserInfoCheck) {
                item.setSelectedRating(0)
                break
            }
        }
        view.showUnreadCount(0)
        view.showPhotos(items)
    }

    /**
     * Delegates to onBack, so it also resets the rating selection, not just the badge.
     */
    override fun resetUnreadCount() {
        onBack()
    }
    // endregion

    // region Data fetching
    private fun refreshUnreadChatCount() = ChatRepository.fetchMessages(
        order!!.id,
        App.getInstance().userName!!,
        { messages ->
            if (messages.isNotEmpty()) {
                // The badge shows the number of fetched messages.
                view.showUnreadCount(messages.size)
            } else if (order?.status == "COMPLETED") {
                // An empty chat on a completed order sets the flag, so the isCancelAllowed call
                // just below already returns false.
                codTransferred = true
            }
            // The prompt is drawn again on both paths, because the flag above can change the
            // cancel state.
            view.showPrompt(order!!.status, isWithinSevenDays(), isCancelAllowed())
        },
        {
            view.showUnreadCount(0)
            view.showPrompt(order!!.status, isWithinSevenDays(), isCancelAllowed())
        }
    )

    /**
     * Shows the COD amount collected on completed stops next to the main-account balance in the
     * order's currency. It throws if `order` is null when the result arrives.
     */
    fun fetchUserBalance() {
        view.setLoadingDialogShown(true)
        dataController.getBalance(object : ApiCallback<UserBalance?>() {
            override fun onStart() {}

            override fun onSuccess(result: UserBalance?) {
                result ?: return
                // The balance is read in the order's own currency code.
                val balance = result.getTotalMainAccount(order!!.currencyCode)
                val cod = OrderUtils.sumCompletedCod(order)
                view.showCodPayment(cod, balance)
                view.setLoadingDialogShown(false)
            }

            override fun onError(e: Throwable): Boolean {
                super.onError(e)
                view.setLoadingDialogShown(false)
                return true
            }
        })
    }

    /**
     * The central reload. Every view refresh after a server round-trip, and most broadcasts, lead
     * here. The dialog shown here is hidden again in onStart.
     */
    private fun fetchOrder() {
        view.setLoadingDialogShown(true)
        dataController.getOrder(orderId!!, object : ApiCallback<Order?>() {
            override fun onStart() {
                view.setLoadingDialogShown(false)
            }

            override fun onSuccess(result: Order?) {
                // Path info is rearranged before the stops are compared or rendered.
                result?.rearrangePathInfo()
                needsRouteRefresh = false
                // Stop edits are only compared while the order has not been accepted (acceptTime
                // is 0 or less) and an older copy exists.
                if (order != null && order!!.acceptTime <= 0.0) {
                    val oldStops = order!!.path
                    val newStops = result?.path
                    if (oldStops?.size == newStops?.size) {
                        val count = oldStops?.size ?: 0
                        // Index 0 is skipped, and stops are compared only when both paths have the
                        // same length. For example, with three stops, if stop 2 now has
                        // isEditedAddress true and had false before, the flag is set and the loop
                        // stops.
                        for (i in 1 until count) {
                            val oldStop = order!!.path?.get(i)
                            val newStop = result?.path?.get(i)
                            // Old stops without an address are not compared.
                            if (oldStop == null || oldStop.address == null) continue
                            if (newStop != null) {
                                if (newStop.isEditedAddress && !oldStop.isEditedAddress) {
                                    needsRouteRefresh = true
                                    break
                                }
                                if (newStop.isEditedInfo && !oldStop.isEditedInfo) {
                                    needsRouteRefresh = true
                                    break
                                }
                            }
                        }
                    }
                }
                // The fresh copy becomes the order for everything below.
                order = result
                val codAmount = OrderUtils.getCodAmountText(order)
                view.showLabeled(result?.status, codAmount)
                items = OrderUtils.buildReportSections(order, isCancelAllowed())
                view.showPhotos(items)
                view.showOrderDetail(order)
                // Either starts completion when all stops are done, or asks for a rating on a
                // completed order that has no COD text and a rating of 0.
                if (order!!.notCompletedPath.isEmpty() && order!!.status == "IN PROCESS") {
                    promptHubCompletion()
                } else if (
                    order!!.ratingByDriver == 0 &&
                    order!!.status == "COMPLETED" &&
                    codAmount == null
                ) {
                    view.showRatingDialog(order!!.id, order?.serviceId)
                }
                view.showPrompt(order!!.status, isWithinSevenDays(), isCancelAllowed())
                // A route edit is reported only while the order is still ASSIGNING. The flag
                // itself stays set until consumeRouteRefresh reads it.
                if (needsRouteRefresh && order!!.status == "ASSIGNING") {
                    view.showErrorMessage(orderId)
                }
                // Runs after showPrompt, so its prompt and any pending stop screen take effect
                // last.
                updateActionButtons()
                updateReturnState()
                if (order!!.isTypeSameDay()) view.showOrderInfo(order)
            }

            override fun onError(e: Throwable): Boolean {
                super.onError(e)
                e.printStackTrace()
                view.setLoadingDialogShown(false)
                // UnauthorizedException is matched first, so it takes that branch even if it is
                // also an ApiException. Other errors show nothing beyond super's handling.
                when (e) {
                    is UnauthorizedException -> {
                        // Broadcasts trigger_order_clear with this order id before refreshing.
                        view.notifyObservers("trigger_order_clear", orderId)
                        view.refresh()
                    }
                    is ApiException -> view.showPaymentInfo(e)
                }
                return true
            }
        })
    }

    /**
     * Applies only to active or recently completed orders whose specialActions are absent or whose
     * maxPhoneCall is not 0. Cancel is offered only in the ACCEPTED and IN PROCESS states.
     */
    private fun updateActionButtons() {
        if (order == null || !OrderUtils.isActiveOrRecentlyCompleted(order!!)) return
        if (order?.specialActions == null ||
            order?.specialActions?.maxPhoneCall != 0
        ) {
            val status = order!!.status
            val sevenDays = isWithinSevenDays()
            val cancelEnabled = isCancelAllowed() &&
                (status == "ACCEPTED" || status == "IN PROCESS")
            view.showPrompt(status, sevenDays, cancelEnabled)
            // The chat fetch draws the prompt again when it returns, using isCancelAllowed without
            // the status filter above.
            refreshUnreadChatCount()
            applyPendingStop()
        }
    }

    /**
     * An explicit index (0 or more) takes priority over pendingFirstStop. Each is used at most
     * once before being reset.
     */
    private fun applyPendingStop() {
        order?.let {
            val idx = pendingStopIndex
            when {
                idx >= 0 -> {
                    view.showStop(it, idx)
                    pendingStopIndex = -1
                }
                pendingFirstStop -> {
                    pendingFirstStop = false
                    view.showStop(it, 0)
                }
            }
        }
    }

    /**
     * The view is set refreshing only for a completed order that has a failed stop, has been
     * notified of the package return and has a returnTime of exactly 0.0. Every other case turns
     * refreshing off.
     */
    private fun updateReturnState() {
        val o = order
        if (o?.status == "COMPLETED" && o.hasFailedStopPoint()) {
            if (o.isNotifyPackageReturn && o.returnTime == 0.0) {
                view.setRefreshing(true)
                return
            }
        }
        view.setRefreshing(false)
    }
    // endregion

    // region Order lifecycle
    private fun acceptOrder() {
        // Sends the last known location, using 0.0 for both coordinates when none is stored.
        view.setLoadingDialogShown(true)
        val loc: Location? = App.getInstance().lastLocation
        dataController.updateAvailability(
            orderId!!,
            loc?.latitude ?: 0.0,
            loc?.longitude ?: 0.0,
            order!!.isRental(),
            object : ApiCallback<Unit?>() {
                override fun onSuccess(result: Unit?) {
                    // Starts the 5-second window that event 8 checks.
                    lastActionTime = System.currentTimeMillis()
                    // The status is patched locally so the sections and labels update before the
                    // refetch at the end replaces the order.
                    order!!.status = "ACCEPTED"
                    items = OrderUtils.buildReportSections(order, isCancelAllowed())
                    view.showPhotos(items)
                    view.showLabeled("ACCEPTED", null)
                    view.showPrompt("IN PROCESS", isWithinSevenDays(), isCancelAllowed())
                    view.showOrderDetail(order)
                    view.notifyObservers("trigger_status_changed", "ACCEPTED")
                    // Pooled orders also broadcast their id, so other screens whose order is
                    // pooled with it refetch in showDataChange.
                    if (order!!.isPooling) {
                        view.notifyObservers("trigger_pooling_accepted", orderId)
                    }
                    // Set before the supplier-description check, which may clear it again.
                    pendingFirstStop = true
                    showSupplierDescriptionIfNeeded()
                    fetchOrder()
                }

                override fun onStart() {
                    view.setLoadingDialogShown(false)
                }

                // Later checks overwrite earlier ones. A NotAcceptableException title (unless it
                // is "Action not allow") is replaced by the status text if the error is also an
                // ApiException, and any message still empty falls back to e.message.
                override fun onError(e: Throwable): Boolean {
                    super.onError(e)
                    var msg: String? = ""
                    if (e is NotAcceptableException) {
                        if ("Action not allow" != e.title) {
                            view.notifyObservers("trigger_order_clear", orderId)
                            msg = e.title
                        }
                    }
                    if (e is ApiException) {
                        msg = view.getStatusText(e)
                    }
                    if (e is UnknownHostException) {
                        msg = "Can't connect to server maybe cause of no internet connection"
                    }
                    if (msg!!.isEmpty()) {
                        msg = e.message
                    }
                    AnalyticsTracker.logEventWithParams(
                        "OrderDetail", "accept_fail_btn", null,
                        Bundle().apply {
                            // A null or empty message is logged as "Unknown".
                            putString("reason", if (msg.isNullOrEmpty()) "Unknown" else msg)
                        }
                    )
                    return true
                }
            }
        )
    }

    /**
     * On success the status is set to CANCELLED locally and broadcast, without fetching the order
     * again.
     */
    private fun cancelOrder(reason: String, cancelReason: CancelReason) {
        view.setLoadingDialogShown(true)
        dataController.cancelOrder(order!!, -1, reason, cancelReason, object : ApiCallback<Unit?>() {
            override fun onSuccess(result: Unit?) {
                order!!.status = "CANCELLED"
                items = OrderUtils.buildReportSections(order, isCancelAllowed())
                view.showPhotos(items)
                view.showLabeled("CANCELLED", null)
                view.showPrompt("CANCELLED", isWithinSevenDays(), isCancelAllowed())
                view.notifyObservers("trigger_status_changed", "CANCELLED")
            }

            override fun onStart() {
                view.setLoadingDialogShown(false)
            }

            override fun onError(e: Throwable): Boolean {
                super.onError(e)
                if (e is ApiException) view.showDetails(e)
                return true
            }
        })
    }

    /**
     * For HUB delivery with the remote flag on, the call-log screen opens instead. Its result
     * returns through showCustomerName, which then calls completeOrder.
     */
    private fun promptHubCompletion() {
        if (order?.provider?.deliveryType == "HUB" &&
            RemoteConfig.getBoolean("supplier_require_call_log")
        ) {
            view.openCallLog(order)
        } else {
            completeOrder()
        }
    }

    /**
     * Submits the trip request with the last known location (0.0 when unknown) and null for the
     * other optional fields.
     */
    private fun completeOrder() {
        view.setLoadingDialogShown(true)
        val loc: Location? = App.getInstance().lastLocation
        dataController.submitTripRequest(
            orderId!!,
            null,
            null,
            null,
            null,
            loc?.latitude ?: 0.0,
            loc?.longitude ?: 0.0,
            order!!.isRental(),
            null,
            object : ApiCallback<Unit?>() {
                override fun onStart() {
                    view.setLoadingDialogShown(false)
                }

                override fun onSuccess(result: Unit?) {
                    // The status is set locally first, so the COMPLETED test below is always true
                    // here. The rating dialog then depends only on the rating being 0 and there
                    // being no COD text.
                    order!!.status = "COMPLETED"
                    items = OrderUtils.buildReportSections(order, isCancelAllowed())
                    view.showPhotos(items)
                    val codText = OrderUtils.getCodAmountText(order)
                    if (order!!.ratingByDriver == 0 &&
                        order!!.status == "COMPLETED" &&
                        codText == null
                    ) {
                        view.showRatingDialog(order!!.id, order?.serviceId)
                    }
                    // The COD text is shown in the label, so an order with COD shows the amount
                    // instead of the rating dialog.
                    view.showLabeled("COMPLETED", codText)
                    view.showPrompt("COMPLETED", isWithinSevenDays(), isCancelAllowed())
                    view.showOrderDetail(order)
                    view.notifyObservers("trigger_status_changed", "COMPLETED")
                }

                override fun onError(e: Throwable): Boolean {
                    super.onError(e)
                    if (e is ApiException) view.showBillingInfo(e)
                    return true
                }
            }
        )
    }

    /**
     * Fills in the order and pool ids before sending. On success the rating is stored on the local
     * order, so later rating checks see it as non-zero.
     */
    private fun submitRating(rate: Rate) {
        rate.orderId = order!!.id
        rate.poolId = order!!.poolId
        view.setLoadingDialogShown(true)
        dataController.submitRating(rate, object : ApiCallback<Unit?>() {
            override fun onStart() {
                view.setLoadingDialogShown(false)
            }

            override fun onSuccess(result: Unit?) {
                order!!.ratingByDriver = rate.rate
                items = OrderUtils.buildReportSections(order, isCancelAllowed())
                view.showPhotos(items)
                view.showOrderDetail(order)
                updateReturnState()
            }

            override fun onError(e: Throwable): Boolean {
                super.onError(e)
                view.setLoadingDialogShown(false)
                return true
            }
        })
    }
    // endregion

    // region Location / file uploads
    override fun showPickupLocation(url: String?, location: Location?) {
        // Nothing is sent unless both the URL and the location are present. On success the order
        // is fetched again, and on error a retry is offered.
        if (url == null || location == null) return
        dataController.sendLocationUpdate(
            orderId!!,
            GeoLocation(location),
            url,
            object : ApiCallback<Unit?>() {
                override fun onStart() {}

                override fun onSuccess(result: Unit?) {
                    view.setRefreshing(false)
                    fetchOrder()
                }

                override fun onError(e: Throwable): Boolean {
                    view.showRetry()
                    return super.onError(e)
                }
            }
        )
    }

    /**
     * Uploads the file at `path` to the app's base URL. A null path makes the File constructor
     * throw NullPointerException.
     */
    override fun showNote(path: String?) {
        val file = File(path)
        view.setLoadingDialogShown(true)
        dataController.uploadFile(
            App.getInstance().baseUrl!!,
            0,
            file,
            object : ApiCallback<String?>() {
                override fun onStart() {
                    view.setLoadingDialogShown(false)
                }

                override fun onSuccess(url: String?) {
                    // Kept for onRefresh, and also shown as a toast.
                    uploadedFileUrl = url
                    view.showToast(url)
                }

                override fun onError(e: Throwable): Boolean {
                    super.onError(e)
                    view.showLoading()
                    return true
                }
            }
        )
    }

    /**
     * Chains two calls. The image is uploaded under the name "image_" plus the order id, and the
     * returned URL is then sent with the location through showPickupLocation.
     */
    override fun showDropLocation(path: String?, location: Location?) {
        val file = File(path)
        view.setLoadingDialogShown(true)
        dataController.uploadImage(
            "image_" + order!!.id,
            file,
            RemoteConfig.getMysteryKey(),
            object : ApiCallback<ImageResponse?>() {
                override fun onStart() {}

                override fun onSuccess(result: ImageResponse?) {
                    // With a null result, this callback leaves the loading dialog as it is.
                    result ?: return
                    showPickupLocation(result.url, location)
                    view.setLoadingDialogShown(false)
                }

                override fun onError(e: Throwable): Boolean {
                    super.onError(e)
                    view.showLoading()
                    view.setLoadingDialogShown(false)
                    return true
                }
            }
        )
    }
    // endregion

    // region Call-log handling
    override fun showCustomerName(callLogJson: String) {
        // Turns a JSON array of device calls into call logs for this order. Each entry's "number"
        // is formatted and compared with every stop's mobile and sender mobile, so one entry can
        // produce several logs (for example, a stop whose receiver and sender share a number
        // yields two).
        try {
            val callArray = JSONArray(callLogJson)
            val body = CallLogBody(orderId!!, App.getInstance().sessionId!!)
            val logs = ArrayList<CallLog>()
            val length = callArray.length()
            for (i in 0 until length) {
                val entry = callArray.getJSONObject(i)
                // A missing "number" throws JSONException, which is caught by the outer handler,
                // so only a warning is shown and the order is not completed.
                val phone = PhoneUtils.formatPhone(entry.getString("number"))
                order?.path?.forEachIndexed { index, stop ->
                    if (stop.mobile != null && PhoneUtils.formatPhone(stop.mobile!!) == phone) {
                        try {
                            val cl = CallLog()
                            cl.callType = entry.optString("call_type", "unknown")
                            cl.callDuration = entry.optInt("call_duration", 0)
                            cl.ringDuration = entry.optInt("ring_duration", 0)
                            // The log records the stop's position in `order.path`, together with
                            // its tracking number.
                            cl.pathIndex = index
                            cl.trackingNumber = stop.trackingNumber
                            cl.createdTime = entry.optLong("create_time", 0L)
                            val sendEl = App.getInstance()
                            // MISSED and INCOMING calls make the stop contact the caller. REJECTED
                            // and OUTGOING calls make the user the caller. Any other call_type
                            // leaves all four name and number fields unset.
                            when (cl.callType) {
                                "MISSED", "INCOMING" -> {
                                    cl.calleeName = sendEl.getDisplayName()
                                    cl.calleeNumber = sendEl.userName.toString()
                                    cl.callerNumber = phone
                                    cl.callerName = stop.name ?: ""
                                }
                                "REJECTED", "OUTGOING" -> {
                                    cl.callerName = sendEl.getDisplayName()
                                    cl.callerNumber = sendEl.userName.toString()
                                    cl.calleeNumber = phone
                                    cl.calleeName = stop.name ?: ""
                                }
                            }
                            logs.add(cl)
                        } catch (e: Exception) {
                            // skip malformed call log entry
                        }
                    }
                    // The same mapping runs against the sender's mobile, using senderName for the
                    // contact.
                    if (stop.senderMobile != null && PhoneUtils.formatPhone(stop.senderMobile!!) == phone) {
                        try {
                            val cl = CallLog()
                            cl.callType = entry.optString("call_type", "unknown")
                            cl.callDuration = entry.optInt("call_duration", 0)
                            cl.ringDuration = entry.optInt("ring_duration", 0)
                            cl.pathIndex = index
                            cl.trackingNumber = stop.trackingNumber
                            cl.createdTime = entry.optLong("create_time", 0L)
                            val sendEl = App.getInstance()
                            when (cl.callType) {
                                "MISSED", "INCOMING" -> {
                                    cl.calleeName = sendEl.getDisplayName()
                                    cl.calleeNumber = sendEl.userName.toString()
                                    cl.callerNumber = phone
                                    cl.callerName = stop.senderName ?: ""
                                }
                                "REJECTED", "OUTGOING" -> {
                                    cl.callerName = sendEl.getDisplayName()
                                    cl.callerNumber = sendEl.userName.toString()
                                    cl.calleeNumber = phone
                                    cl.calleeName = stop.senderName ?: ""
                                }
                            }
                            logs.add(cl)
                        } catch (e: Exception) {
                            // skip malformed call log entry
                        }
                    }
                }
            }
            body.callLog = logs
            // The dialog shown here is hidden by the onStart of either the upload or
            // completeOrder.
            view.setLoadingDialogShown(true)
            // With no matching calls, completion goes ahead without an upload. Otherwise
            // completion waits for the upload to succeed, and an upload error only shows a
            // warning.
            if (logs.isEmpty()) {
                completeOrder()
            } else {
                dataController.uploadCallLog(body, object : ApiCallback<Unit?>() {
                    override fun onStart() {
                        view.setLoadingDialogShown(false)
                    }

                    override fun onSuccess(result: Unit?) {
                        completeOrder()
                    }

                    override fun onError(e: Throwable): Boolean {
                        view.showWarning(e)
                        return true
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            view.showWarning(e)
        }
    }
    // endregion

    // region Push / status messages
    override fun showStatusMessage(value: String?) {
        // Switches to the order id carried by the message and reloads it.
        orderId = value
        fetchOrder()
        noOp()
    }

    /**
     * "balance" and "momo" start a COD transfer, "ghn" shows the completed COD total, and any
     * other value is ignored.
     */
    override fun showReceipt(whichAccount: String?) {
        val codTotal = OrderUtils.sumCompletedCod(order)
        when (whichAccount) {
            "balance", "momo" -> payWithMethod(whichAccount!!)
            "ghn" -> view.showAmount(order!!.id, codTotal)
        }
    }

    override fun showDataChange(type: String?, value: Any?) {
        // Every case except trigger_pooling_accepted and trigger_location_changed acts only when
        // the event value equals the current order id.
        when (type) {
            "order_cancel" -> {
                if (order != null && orderId == value) view.dismissDialog()
            }
            "trigger_pooling_accepted" -> {
                // A null value becomes the text "null" here before the pool check.
                if (order?.isPoolWith("$value") == true) fetchOrder()
            }
            "trigger_order_clear" -> {
                if (orderId != null && orderId == value) view.refresh()
            }
            "trigger_location_changed" -> {
                // ACCEPTED orders show the route, IN PROCESS orders show the receipt, and other
                // statuses ignore the event.
                val o = order ?: return
                if (o.status == "ACCEPTED") view.showRouteOrder(o)
                else if (o.status == "IN PROCESS") view.showReceipt(o)
            }
            "chat_message" -> {
                if (orderId != null && orderId == value) refreshUnreadChatCount()
            }
            "trigger_status_changed" -> {
                if (orderId != null && orderId == value) fetchOrder()
            }
            "cod_transferred" -> {
                if (orderId != null && orderId == value) fetchOrder()
            }
        }
    }

    override fun showCancelReason(reason: String, cancelReason: CancelReason) {
        cancelOrder(reason, cancelReason)
    }

    /**
     * Shows the uploaded file URL as the only choice, or an empty list when nothing was uploaded,
     * starting at index 0 with the last flag true.
     */
    override fun onRefresh() {
        val list = ArrayList<String>()
        uploadedFileUrl?.let { list.add(it) }
        view.showChoices(list, 0, true)
    }

    /**
     * Read by the next applyPendingStop. A negative value means no specific stop.
     */
    override fun setPendingStopIndex(index: Int) {
        pendingStopIndex = index
    }

    // Returns whether the route changed since the last check and clears the flag
    override fun consumeRouteRefresh(): Boolean {
        val refresh = needsRouteRefresh
        if (refresh) {
            needsRouteRefresh = false
        }
        return refresh
    }

    override fun showTime(value: Long) {
        // `value` is compared with wall-clock milliseconds. An age over 180000 ms (3 minutes)
        // triggers a reload, so a value from 4 minutes ago refetches while 0 never does. The
        // selection is cleared in every case.
        if (value != 0L && System.currentTimeMillis() - value > 180000L) {
            fetchOrder()
        }
        view.clearSelection()
    }

    /**
     * Transfers the COD total from completed stops with the chosen method. TransferCodCallback
     * handles both the balance path and the deep-link path.
     */
    fun payWithMethod(method: String) {
        view.setLoadingDialogShown(true)
        val amount = OrderUtils.sumCompletedCod(order)
        dataController.transferCod(amount, orderId!!, method, "ahadriver://",
            TransferCodCallback(method, this))
    }

    /**
     * Shows the provider's localized supplier description at most twice per serviceId, counting in
     * AppSettings. For example, a stored 0 shows the dialog and stores 1, a stored 1 shows it and
     * stores 2, and from 2 on nothing is shown.
     */
    private fun showSupplierDescriptionIfNeeded() {
        val o = order ?: return
        val service = o.provider
        if (service == null) return
        var seen = AppSettings.getIntValue(o.serviceId, 0)
        if (seen < 2 && service.getSupplierDescriptionLocale() != null) {
            // While this dialog is shown, applyPendingStop no longer opens stop 0 after the accept
            // refetch.
            pendingFirstStop = false
            view.showMessageDialog(service.getSupplierDescriptionLocale())
            AppSettings.putIntValue(o.serviceId, ++seen)
        }
    }
    // endregion

    class TransferCodCallback(private val type: String, private val presenter: OrderDetailPresenter) :
        ApiCallback<TransferCODResponse?>() {
        /**
         * The loading dialog is hidden both in onStart and after an error.
         */
        override fun onError(e: Throwable): Boolean {
            super.onError(e)
            presenter.view.showError(e)
            presenter.view.setLoadingDialogShown(false)
            return true
        }

        /**
         * The "balance" method broadcasts cod_transferred with the order id, and showDataChange
         * refetches on that event when the id matches. Other methods open the returned deep link
         * when there is one.
         */
        override fun onSuccess(result: TransferCODResponse?) {
            if (type == "balance") {
                presenter.view.hideContent()
                App.getInstance().notifyObserversWithData("cod_transferred", presenter.order!!.id)
            } else if (result != null) {
                result.deeplink?.let { presenter.view.openDeepLink(it) }
            }
        }

        override fun onStart() {
            presenter.view.setLoadingDialogShown(false)
        }
    }
}
