package com.garrefen.supplier.orderdetail

import android.location.Location
import com.garrefen.library.model.Order
import com.garrefen.library.model.supplier.CancelReason

/**
 * Screen hooks for one order's detail view.
 */
interface OrderActions {
    fun onItemEvent(eventType: Int, data: Any)
    fun showDataChange(key: String, value: Any)
    fun showOrderSummary(order: Order)
    fun showOrderUpdate(order: Order)
    fun showDropLocation(address: String, position: Location)
    fun showPickupLocation(address: String, position: Location)
    fun showTime(time: Long)
    fun showNote(note: String)
    fun showStopNumber(num: Int)
    fun showCustomerName(name: String)
    fun showPhone(phone: String)
    fun showStatusMessage(msg: String)
    /**
     * data may be null, so implementers must handle a missing cancel reason.
     */
    fun showCancelReason(orderId: String, data: CancelReason?)
    fun isOnline(): Boolean
    fun onBack()
    fun onRefresh()
}
