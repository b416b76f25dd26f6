/*
 * Holds profile-screen state for a supplier. Order settings reload through switchMap whenever
 * triggerRefresh posts a timestamp, and tag saves run through switchMap on tagsTrigger. Profile
 * and driver points are fetched on request and copied into MutableLiveData by forever observers
 * wrapped in ObserverFunction. The loaders and observers are inner classes so they can reach the
 * repository and this model's fields.
 */
package com.garrefen.supplier2.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.data.SupplierRepository
import app.repository.Resource
import com.garrefen.library.model.Profile
import com.garrefen.library.model.supplier.DriverPoints
import com.garrefen.library.model.supplier.OrderSetting
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
        val repository: SupplierRepository
): ViewModel() {

    // Inputs
    var selectedTags: ArrayList<String>? = null
        private set
    private val refreshTrigger = MutableLiveData<Long>()
    private val driverPointsData = MutableLiveData<Resource<DriverPoints>>()
    private var tagsTrigger = MutableLiveData<ArrayList<String>>()

    // Outputs
    val orderSettings: LiveData<Resource<OrderSetting>>
    var saveTagsResult: LiveData<Resource<Unit>>
        private set
    var profileData = MutableLiveData<Resource<Profile>>()
        private set
    val driverPoints: LiveData<Resource<DriverPoints>> = driverPointsData

    init {
        orderSettings = refreshTrigger.switchMap(OrderSettingLoader())
        saveTagsResult = tagsTrigger.switchMap(SaveTagsLoader())
    }

    fun cancelOrderReason(reason: String): LiveData<Resource<Unit>> {
        return repository.cancelBooking(reason)
    }

    fun triggerRefresh() {
        // Each call sets a new value on the trigger, so switchMap calls getOrderSetting again; the
        // timestamp itself is not used by the loader.
        refreshTrigger.value = System.currentTimeMillis()
    }

    fun loadDriverPoints() {
        // Each arriving resource is copied into driverPointsData, which UI observers see through
        // driverPoints.
        repository.getDriverPoints().observeForever(
                ObserverFunction(PointsObserver())
        )
    }

    fun loadProfile() {
        repository.getProfile().observeForever(ObserverFunction(ProfileObserver()))
    }

    /**
     * selectedTags is stored first because SaveTagsLoader reads it when the trigger fires. Null
     * tags update selectedTags but start no request.
     */
    fun saveTags(tags: ArrayList<String>?, selectedTags: ArrayList<String>?) {
        this.selectedTags = selectedTags
        tags?.also { this.tagsTrigger.value = it }
    }

    private inner class SaveTagsLoader : (ArrayList<String>) -> LiveData<Resource<Unit>> {
        override fun invoke(tags: ArrayList<String>): LiveData<Resource<Unit>> {
            return repository.requestServiceGroups(tags, selectedTags)
        }
    }

    private inner class OrderSettingLoader : (Long) -> LiveData<Resource<OrderSetting>> {
        /**
         * The trigger value is ignored; it only marks that a reload was asked for.
         */
        override fun invoke(trigger: Long): LiveData<Resource<OrderSetting>> {
            return repository.getOrderSetting()
        }
    }

    private inner class PointsObserver : (Resource<DriverPoints>) -> Unit {
        override fun invoke(resource: Resource<DriverPoints>) {
            driverPointsData.value = resource
        }
    }

    private inner class ProfileObserver : (Resource<Profile>) -> Unit  {
        /**
         * Updates profileData directly, so the latest profile resource reaches anyone observing
         * it.
         */
        override fun invoke(res: Resource<Profile>) {
            profileData.value = res
        }
    }

}
