/*
 * Declares the callbacks an order-detail screen implements so a caller can drive it: loading and
 * button state, order group and route stop display, route polylines, navigation, deep links, call
 * logs, chat status, errors and closing.
 */
package com.garrefen.supplier.orderdetail

import com.garrefen.library.model.ChatMessageStatus
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.osrm.OSMNavigation

interface OrderDetailView2 {
    fun requestCallLogs(orderGroup: OrderGroup?)
    fun showChatStatus(orderGroup: OrderGroup, status: ChatMessageStatus?)
    fun showRouteStop(routeStop: RouteStop?)
    fun showNavigation(navigation: OSMNavigation?)
    fun showRouteStops(routeStops: ArrayList<RouteStop>)
    fun openStopDetail(orderGroup: OrderGroup?, position: Int)
    fun setButtonsEnabled(enabled: Boolean, cancelInput: Boolean)
    fun showOrderGroupDetail(orderGroup: OrderGroup?)
    fun setLoading(loading: Boolean)
    fun showRouteList(routeStops: ArrayList<RouteStop>)
    fun showRoute(polyline: String?)
    fun openDeepLink(deeplink: String?)
    fun showError(error: Throwable?)
    fun close()
}
