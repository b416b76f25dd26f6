/*
 * Callbacks through which the receive-order presenter shows orders, countdown, distance, loading
 * and errors, signals status changes and opens the accepted order.
 */
package com.garrefen.supplier.receiveorder

import com.garrefen.library.model.Order

interface ReceiveOrderView {
    fun showOrders(orders: ArrayList<Order>, title: String?, note: String?)
    fun updateCountdown(seconds: Int)
    fun showCountdown(countdownSeconds: Int)
    fun showDistanceKm(distanceKm: Double)
    fun setAcceptEnabled(enabled: Boolean)
    fun setLoading(loading: Boolean)
    fun showError(exception: Exception)
    fun onStatusChanged()
    fun openOrderDetail(orderId: String)
}
