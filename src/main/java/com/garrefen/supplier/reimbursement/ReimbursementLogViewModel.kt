/*
 * Holds the state the reimbursement activity observes: the order id, an optional currency and two
 * LiveData for the reimbursement and the payment list. Loads go to OrderRepository and return
 * LiveData of Resource, which the activity observes and copies into these fields.
 */
package com.garrefen.supplier.reimbursement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.location.OrderRepository
import app.repository.Resource
import com.garrefen.library.api.response.DataResponse
import com.garrefen.library.model.Order
import com.garrefen.library.model.order.ReimbursementData
import com.garrefen.library.model.payment.Payment
import javax.inject.Inject

class ReimbursementLogViewModel @Inject constructor(
    private val orderRepository: OrderRepository
) : ViewModel() {

    var orderId: String? = null

    val reimbursementData = MutableLiveData<ReimbursementData>()
    val paymentList = MutableLiveData<List<Payment>>()
    private var currency: String? = null

    fun getCurrency(): String {
        // Falls back to a fixed default string when setCurrency was never called or was given
        // null.
        return currency ?: "\u0111"
    }

    fun loadOrder(orderId: String): LiveData<Resource<Order>> {
        return orderRepository.getOrder(orderId)
    }

    fun updateReimbursement(data: ReimbursementData?) {
        // Uses setValue, so callers must be on the main thread; setting the same object again
        // still notifies every observer.
        this.reimbursementData.value = data
    }

    fun loadPayments(): LiveData<Resource<DataResponse<List<Payment>>>> {
        return orderRepository.getPayments("reimbursement")
    }

    fun setCurrency(currency: String?) {
        this.currency = currency
    }

}
