/*
 * Fetches the supplier reasons for one reason type and an optional order: setReasonType records
 * the order id and then posts the type, and reasons switches to a fresh repository query for each
 * posted type.
 */
package com.garrefen.supplier2.rating

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.location.AppRepository
import app.repository.Resource
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.reason.ReasonAppType
import com.garrefen.library.model.reason.ReasonType
import com.garrefen.library.model.reason.ReasonUserType
import javax.inject.Inject

class RatingViewModel @Inject constructor(baseRepository: AppRepository) : ViewModel() {
    private val reasonTypeData = MutableLiveData<ReasonType>()
    private var orderId: String? = null

    fun setReasonType(orderId: String? = null, reasonType: ReasonType = ReasonType.TYPE_RATING) {
        // The id is assigned before the type is posted because the switchMap block reads orderId
        // when it runs, so a call without an order id clears any earlier one.
        this.orderId = orderId
        reasonTypeData.value = reasonType
    }

    val reasons: LiveData<Resource<List<Reason>>> =
        reasonTypeData.switchMap {
            baseRepository.getReasons(
                it,
                ReasonUserType.TYPE_SUPPLIER,
                ReasonAppType.TYPE_GARREFEN,
                orderId
            )
        }
}
