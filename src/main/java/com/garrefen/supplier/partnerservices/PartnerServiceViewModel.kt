/*
 * Holds partner data for the screen. Each method subscribes to a repository LiveData and re-posts
 * every emission into its own mutable LiveData, which is exposed read-only as partners or result.
 */
package com.garrefen.supplier.partnerservices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.SupplierRepository
import app.repository.Resource
import com.garrefen.library.model.supplier.Partner
import com.garrefen.library.model.supplier.PartnerServicesRequestModel
import javax.inject.Inject

class PartnerServiceViewModel @Inject constructor(
    private val mSupplierRepository: SupplierRepository
) : ViewModel() {
    private val mutablePartners = MutableLiveData<Resource<List<Partner>>>()
    val partners: LiveData<Resource<List<Partner>>> = mutablePartners

    private val mutableResult = MutableLiveData<Resource<Any>>()
    val result: LiveData<Resource<Any>> = mutableResult

    fun loadPartners() {
        // observeForever has no lifecycle owner, and each call adds another observer; postValue
        // accepts emissions from any thread.
        mSupplierRepository.getPartners().observeForever {
            mutablePartners.postValue(it)
        }
    }

    fun requestServices(listPartnerId: List<String>) {
        // The ids are wrapped in a request model, and every status the repository emits is
        // forwarded to result.
        val requestBody = PartnerServicesRequestModel(listPartnerId)
        mSupplierRepository.updatePartnerServices(requestBody).observeForever {
            mutableResult.postValue(it)
        }
    }
}
