/*
 * Presenter that loads an order group into OrderDetailView2, fills in routes, stops and
 * navigation, and completes the orders through DataController once the group is finished.
 * bindOrderGroup may first fetch a road distance to the first stop, then stores the group and
 * picks a display path: multi-order group, same-day single order, or finished group. A finished
 * group goes through checkCallLogRequirement: either the view is asked for call logs, which come
 * back through uploadCallLogs and then completeOrder per order, or completeInProcessOrders submits
 * the trips directly. callLogSent blocks rebinding while call logs are pending, and loaded gates
 * onOrderUpdated until a bind has run to its end.
 */
package com.garrefen.supplier.orderdetail

import api.DataController
import com.garrefen.library.api.response.OSRMResponse
import com.garrefen.library.model.ChatMessageStatus
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.osrm.OSMNavigation
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.library.model.supplier.CallLog
import com.garrefen.library.model.supplier.CallLogBody
import com.garrefen.library.model.supplier.TransferCODResponse
import com.garrefen.supplier.App
import app.dialog.RemoteConfig
import app.network.ApiCallback
import org.json.JSONArray
import util.PhoneUtils

class OrderDetailPresenter2(
    val view: OrderDetailView2,
    private var dataController: DataController
) {

    /**
     * Starts as an empty group and is replaced by bindOrderGroup or setOrderGroupAndRefresh; every
     * other method reads this field rather than a parameter.
     */
    var orderGroup = OrderGroup()
    /**
     * Set when the view is asked for call logs and cleared at the end of uploadCallLogs; while it
     * is set, bindOrderGroup ignores new groups and checkCallLogRequirement does nothing.
     */
    private var callLogSent = false
    /**
     * Only bindOrderGroup sets this; until then onOrderUpdated drops every update.
     */
    private var loaded = false
    /**
     * Cached result of fetchChildOrderStatus; showOrderStatus passes it to the view, and it stays
     * null until a status request succeeds with a non-null body.
     */
    private var chatStatus: ChatMessageStatus? = null

    fun bindOrderGroup(group: OrderGroup) {
        computeDistanceThen(group) {
            if (!callLogSent) {
                orderGroup = group
                view.showOrderGroupDetail(orderGroup)
                // Used only by the same-day branch below; reading index 0 with get throws if the
                // orders list is empty.
                val order = orderGroup.orders?.get(0)
                if (orderGroup.finishAll()) {
                    checkCallLogRequirement()
                } else if (orderGroup.countChildIds() > 0) {
                    // The distance is recomputed from the group before the detail is shown a
                    // second time, so the second render carries the updated value.
                    group.distance = group.calculateDistance()
                    view.showOrderGroupDetail(group)
                    // A group with child ids is expected to have routeStops; a null list throws
                    // here.
                    view.showRouteList(group.routeStops!!)
                    loadNavigation(group.routeStops)
                    val ongoingStop = group.getOngoingStopPoint()
                    if (ongoingStop != null) {
                        view.showRouteStop(ongoingStop)
                        // Returning here skips the loaded assignment below, so with an ongoing
                        // stop loaded keeps whatever value it had before.
                        return@computeDistanceThen
                    } else if (group.routeStops?.isEmpty() == false) {
                        // getStopPointAt may still return null, in which case no stop is shown.
                        group.getStopPointAt(0)?.let {
                            view.showRouteStop(it)
                        }
                    }
                } else if (order?.isTypeSameDay() == true) {
                    updateRouteInfo()
                }
                loaded = true
            }
        }
    }

    /**
     * Refreshes route display from the first order; both orders and routeStops must be non-null,
     * and getStopPointAt(0) must find a stop when no stop is ongoing, or the double-bang throws.
     */
    private fun updateRouteInfo() {
        val order = orderGroup.orders!![0]
        // A maxCod of zero or below leaves the group's existing maxCOD untouched.
        if (order.maxCod > 0) {
            orderGroup.maxCOD = order.maxCod
        }
        orderGroup.distance = order.distance
        view.showRouteList(orderGroup.routeStops!!)
        if (order.polylinePoints != null) {
            view.showRoute(order.polylinePoints ?: "")
        }
        val ongoingStop = orderGroup.getOngoingStopPoint()
        if (ongoingStop != null) {
            view.showRouteStop(ongoingStop)
        } else {
            view.showRouteStop(orderGroup.getStopPointAt(0)!!)
        }
    }

    /**
     * Unlike bindOrderGroup, this skips the distance lookup and the callLogSent gate and only
     * reacts to a finished group.
     */
    fun setOrderGroupAndRefresh(orderGroup: OrderGroup) {
        this.orderGroup = orderGroup
        view.showOrderGroupDetail(orderGroup)
        if (orderGroup.finishAll()) {
            checkCallLogRequirement()
        }
    }

    fun showOrderStatus() {
        view.showChatStatus(orderGroup,chatStatus)
    }

    private fun fetchChildOrderStatus() {
        dataController.getMessageStatus(orderGroup.getChildOrderIds(),
            object : ApiCallback<ChatMessageStatus?>() {
                override fun onError(error: Throwable): Boolean {
                    // On failure the second flag is false, so the status-dependent buttons get no
                    // message-based enabling.
                    view.setButtonsEnabled(orderGroup.getStatus() == "IN PROCESS" || orderGroup.getStatus() == "ACCEPTED",false)
                    return super.onError(error)
                }

                override fun onStart() {}
                override fun onSuccess( result: ChatMessageStatus?) {

                    chatStatus = result
                    chatStatus?.let {
                        // The second flag is true only when the returned status reports a positive
                        // total; a null result falls to the run block with false.
                        view.setButtonsEnabled(orderGroup.getStatus() == "IN PROCESS" || orderGroup.getStatus() == "ACCEPTED",it.total > 0)
                    } ?: run {
                        view.setButtonsEnabled(orderGroup.getStatus() == "IN PROCESS" || orderGroup.getStatus() == "ACCEPTED",false)
                    }
                }
            })
    }

    fun showRouteStops() {
        val routeStops = orderGroup.routeStops
        if (routeStops != null) view.showRouteStops(routeStops)
    }

    fun showOngoingStop() {
        view.openStopDetail(orderGroup, orderGroup.getOngoingStopPointPosition())
    }

    fun showStopAt(position: Int) {
        view.openStopDetail(orderGroup, position)
    }

    fun showStop(stop: RouteStop) {
        // Cancelled stops cannot be opened.
        if (stop.status != "CANCELLED") {
            val routeStops = orderGroup.routeStops
            if (routeStops != null) {
                // indexOf uses equality on RouteStop; a stop not in the list gives -1, which is
                // passed to the view unchanged.
                val i = routeStops.indexOf(stop)
                view.openStopDetail(orderGroup, i)
            }
        }
    }

    /**
     * Transfers the stop's COD amount using a reference built from the group id and stop position,
     * e.g. group id "G7" and position 2 give "G7-2".
     */
    fun collectCod(method: String, position: Int) {
        val routeStop = orderGroup.getStopPointAt(position)
        if (routeStop != null) {
            view.setLoading(true)
            dataController.transferCod(
                routeStop.cod,
                orderGroup.getId() + "-" + position,
                method,
                "exampleapp://",
                object : ApiCallback<TransferCODResponse?>() {
                    override fun onError(error: Throwable): Boolean {
                        super.onError(error)
                        view.showError(error)
                        return true
                    }

                    override fun onStart() {
                        view.setLoading(false)
                    }

                    override fun onSuccess(response: TransferCODResponse?) {
                        // The balance method finishes in place and notifies observers with the
                        // order id; any other method only proceeds if the response carries a
                        // deeplink to open.
                        if (PaymentMethod.BALANCE.value == method) {
                            view.setLoading(false)
                            App.instance.notifyObserversWithData(
                                "cod_transferred",
                                routeStop.getOrderId()
                            )
                        } else if (response != null) {
                            val deeplink = response.deeplink
                            if (deeplink != null) {
                                view.openDeepLink(deeplink)
                            }
                        }
                    }
                })
        }
    }

    private fun loadNavigation(list: List<RouteStop>?) {
        // A null list throws here; callers pass the group's routeStops after it has already been
        // read with the double-bang.
        dataController.getMultiStopRoute(list!!,object :ApiCallback<OSMNavigation?>() {
            override fun onStart() {}
            override fun onSuccess( result: OSMNavigation?) {
                view.showNavigation(result)
            }
            override fun onError(error: Throwable): Boolean {
                error.printStackTrace()
                return super.onError(error)
            }
        })
    }

    /**
     * The call-log path applies only when isHubDelivery is true and the remote flag is on;
     * otherwise the in-process orders are completed straight away.
     */
    private fun checkCallLogRequirement() {
        if (!callLogSent) {
            if (isHubDelivery() && RemoteConfig.getBoolean("supplier_require_call_log")) {
                view.requestCallLogs(orderGroup)
                // Marked after the request so that a second finished-group bind does not ask for
                // call logs again before uploadCallLogs runs.
                callLogSent = true
            } else {
                completeInProcessOrders()
            }
        }
    }

    fun uploadCallLogs(data: String?) {
        // The data is read as a JSON array of call records, each with number, call_type,
        // call_duration, ring_duration and create_time keys.
        val json = JSONArray(data)
        orderGroup.orders?.forEach { order ->
            try {
                // Each order gets its own body and its own upload; an exception while building one
                // order's body is caught below and only that order is skipped.
                val body = CallLogBody(order.id, App.instance.sessionId!!)
                val list = ArrayList<CallLog>()
                (0 until json.length()).forEach {
                    val log = json.getJSONObject(it)
                    val phone = PhoneUtils.formatPhone(log.getString("number"))
                    order.path?.forEachIndexed { i, stop ->
                        if (PhoneUtils.formatPhone(stop.mobile ?: return@forEachIndexed) == phone || App.instance.userName == phone) {
                            val callLog = CallLog()
                            callLog.callType = log.getString("call_type")
                            callLog.callDuration = log.getInt("call_duration")
                            callLog.ringDuration = log.getInt("ring_duration")
                            callLog.pathIndex = i
                            callLog.trackingNumber = stop.trackingNumber
                            callLog.createdTime = log.getLong("create_time")
                            val name = stop.name ?: ""
                            // Missed and incoming calls put the app side in the caller fields,
                            // rejected and outgoing calls put it in the callee fields; any other
                            // call type leaves all four name and number fields unset.
                            when (callLog.callType) {
                                "MISSED", "INCOMING" -> {
                                    callLog.callerName = App.instance.baseUrl
                                    callLog.callerNumber = App.instance.userName.toString()
                                    callLog.calleeNumber = phone
                                    callLog.calleeName = name
                                }
                                "REJECTED", "OUTGOING" -> {
                                    callLog.calleeName = App.instance.baseUrl
                                    callLog.calleeNumber = App.instance.userName.toString()
                                    callLog.callerNumber = phone
                                    callLog.callerName = name
                                }
                            }
                            list.add(callLog)
                        }
                    }
                }
                body.callLog = list
                view.setLoading(true)
                dataController.uploadCallLog(body, object :ApiCallback<Unit?>(){
                    override fun onStart() {
                        view.setLoading(false)
                    }

                    override fun onError(error: Throwable): Boolean {

                        return true
                    }

                    // Only a successful upload completes that order; errors are swallowed by
                    // returning true.
                    override fun onSuccess(data: Unit?) {
                        completeOrder(order)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cleared once all uploads are dispatched, not when they finish, so bindOrderGroup accepts
        // groups again right away.
        callLogSent = false
    }

    /**
     * Submits a single in-process order with the last known location, sending 0.0 for each
     * coordinate when no location is available; orders in any other status are left alone.
     */
    private fun completeOrder(order:Order) {
        val location = App.instance.lastLocation
        if ("IN PROCESS" == order.status) {
            dataController.submitTripRequest(
                order.id, null,
                null,
                null,
                null,
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0,
                false,
                null,
                object : ApiCallback<Unit?>() {
                    override fun onError(error: Throwable): Boolean {
                        super.onError(error)
                        return true
                    }
                    override fun onStart() {
                        if (!order.isTypeSameDay()) {
                            view.close()
                        } else {
                            updateRouteInfo()
                        }
                    }

                    override fun onSuccess(data: Unit?) {
                        order.status = "COMPLETED"
                    }
                })
        }
    }

    private fun completeInProcessOrders() {
        val location = App.instance.lastLocation
        view.setLoading(true)
        val group = orderGroup
        // Number of orders already done; reaching the group size finishes the group
        var completed = 0
        // Orders not in process count as done at once, so a group of three completed orders
        // reaches the group size on the third pass and closes or refreshes.
        group.orders!!.forEach { order ->
            if ("IN PROCESS" == order.status) {
                dataController.submitTripRequest(
                    order.id, null,
                    null,
                    null,
                    null,
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0,
                    false,
                    null,
                    object : ApiCallback<Unit?>() {
                        override fun onError(error: Throwable): Boolean {
                            super.onError(error)
                            return true
                        }
                        // The in-process path checks for the group size in onStart, while the
                        // counter is only raised in onSuccess.
                        override fun onStart() {
                            if (completed == group.orders!!.size) {
                                App.instance.notifyObserversWithData("trigger_order_group_update", order)
                                view.setLoading(false)
                                if (!order.isTypeSameDay()) {
                                    view.close()
                                } else {
                                    updateRouteInfo()
                                }
                            }

                        }
                        override fun onSuccess(data: Unit?) {
                            ++completed
                            order.status = "COMPLETED"
                        }
                    })
            } else if (++completed == group.orders!!.size) {
                App.instance.notifyObservers("trigger_order_group_update")
                view.setLoading(false)
                if (!order.isTypeSameDay()) {
                    view.close()
                } else {
                    updateRouteInfo()
                }
            }


        }
    }

    /**
     * Runs onComplete immediately unless the group is assigning, has a service id, a first stop
     * with usable coordinates and a known device location; -91 and -181 lie outside the valid
     * latitude and longitude ranges.
     */
    private fun computeDistanceThen(group: OrderGroup, onComplete: () -> Unit) {
        val serviceId =
            group.orders?.firstOrNull()?.serviceId
        if (group.getStatus() == "ASSIGNING" && serviceId != null) {
            val p = group.routeStops?.firstOrNull()
            if (p != null) {
                if (p.lat != -91.0 && p.lng != -181.0 && App.instance.lastLocation != null) {
                    dataController.getOsrmRoute(
                        serviceId,
                        App.instance.lastLocation!!.latitude,
                        App.instance.lastLocation!!.longitude,
                        p.lat,
                        p.lng,
                        object : ApiCallback<OSRMResponse?>() {
                            // onComplete is tied to onStart, not to onSuccess, so the distance
                            // written below is not part of the completion call.
                            override fun onStart() {
                                onComplete()
                            }
                            override fun onSuccess(response: OSRMResponse?) {
                                if (response != null && response.routes != null) {
                                    val route = response.routes!!.firstOrNull()
                                    if (route != null) {
                                        // The route distance is divided by 1000 before storing,
                                        // e.g. 2500 becomes 2.5.
                                        p.distance = route.distance / 1000.0
                                    }
                                }
                            }
                        })
                } else {
                    onComplete()
                }
            } else {
                onComplete()
            }
        } else {
            onComplete()
        }
    }

    // Only the first order's provider is checked
    private fun isHubDelivery(): Boolean {
        val orders = orderGroup.orders
        // A null or empty orders list, or a first order with no provider, gives false.
        if (orders != null) for (order in orders) {
            return "HUB" == order.provider?.deliveryType
        }
        return false
    }

    /**
     * Ignored until a bind has completed; afterwards the order is merged into the group, the
     * detail redrawn and the chat status fetched again to reset the buttons.
     */
    fun onOrderUpdated(order: Order) {
        if (loaded) {
            orderGroup.updateOrder(order)
            view.showOrderGroupDetail(orderGroup)
            fetchChildOrderStatus()
        }
    }

}
