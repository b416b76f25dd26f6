/*
 * Publishes hidden-order reasons from the repository, with each reason's hiddenOrders count filled
 * in from the map passed to loadHiddenReasons.
 */
package com.garrefen.supplier.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.garrefen.library.model.order.HiddenOrderReason

import app.data.SupplierRepository

import app.repository.Resource

import javax.inject.Inject

class HiddenReasonViewModel @Inject constructor(private val repository: SupplierRepository) : ViewModel() {
	private val hiddenReasonsLiveData = MediatorLiveData<Resource<List<HiddenOrderReason>>>()

	fun getHiddenReasons(): LiveData<Resource<List<HiddenOrderReason>>> {
		return hiddenReasonsLiveData
	}

	fun loadHiddenReasons(hiddenCounts: Map<String, Int>?) {
		val data = repository.getHiddenOrderReasons()
		// Runs on each emission, writing the counts into the reasons before republishing. A reason
		// missing from the map, or a null map, gets 0.
		hiddenReasonsLiveData.addSource(data) { reasonsResource ->
			reasonsResource.data?.forEach { reason ->
				reason.hiddenOrders = hiddenCounts?.get(reason.id) ?: 0
			}
			hiddenReasonsLiveData.value = reasonsResource
		}
	}
}
