/*
 * Holds the item descriptions for one order and forwards description requests to OrderRepository.
 * setOrderId feeds a trigger whose switchMap reloads the descriptions for the newest order id.
 */
package com.garrefen.supplier.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garrefen.library.model.supplier.ItemDescription
import com.garrefen.library.model.supplier.ItemDescriptionRequest
import app.repository.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import app.location.OrderRepository
import javax.inject.Inject

@HiltViewModel
class ItemDescriptionDialogViewModel @Inject constructor(
    val orderRepository: OrderRepository
) : ViewModel() {

    private val orderIdTrigger = MutableLiveData<String>()

    val itemDescriptions: LiveData<Resource<ItemDescription>> = orderIdTrigger.switchMap { orderId ->
        orderRepository.getOrderItemDescription(orderId)
    }

    fun setOrderId(orderId: String) {
        // postValue may be called off the main thread, and several quick posts can collapse into
        // the last one.
        orderIdTrigger.postValue(orderId)
    }

    /**
     * Each call starts a new request with its own LiveData, and nothing is cached here.
     */
    fun sendRequest(request: ItemDescriptionRequest): LiveData<Resource<Unit>> {
        return orderRepository.getItemDescription(request)
    }
}
