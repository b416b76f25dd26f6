/*
 * Declares the callbacks an order detail screen exposes: item events and data changes, display of
 * the order summary, update, drop and pickup locations, time, note, customer, status, receipt and
 * cancel reason, plus unread reset, stop index, back and refresh. consumeRouteRefresh is the only
 * member that returns a value, a Boolean.
 */
package com.garrefen.supplier.orderdetail

import android.location.Location
import com.garrefen.library.model.Order
import com.garrefen.library.model.supplier.CancelReason

interface OrderActions {
    fun onItemEvent(eventType: Int, data: Any?)
    fun showDataChange(key: String?, value: Any?)
    fun showOrderSummary(order: Order?)
    fun showOrderUpdate(order: Order?)
    fun showDropLocation(address: String?, position: Location?)
    fun showPickupLocation(address: String?, position: Location?)
    fun showTime(time: Long)
    fun showNote(note: String?)
    fun showCustomerName(name: String)
    fun showStatusMessage(msg: String?)
    fun showReceipt(account: String?)
    fun showCancelReason(orderId: String, data: CancelReason)
    fun resetUnreadCount()
    fun setPendingStopIndex(index: Int)
    fun consumeRouteRefresh(): Boolean
    fun onBack()
    fun onRefresh()
}
