/*
 * Sends auto-accept setting changes to the server through DataController and republishes the
 * profile when a change succeeds. Each public setter builds a request body from a type string and
 * an enable flag and passes it to sendAutoAcceptUpdate. On success, that method observes the
 * controller's live profile and copies each emission into profileLiveData. On error, it posts the
 * throwable to errorLiveData. setNumberOfSupporter follows the same success path, but it sends a
 * raw JSON object instead of a body.
 */
package com.garrefen.supplier.autoaccept

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import api.DataController
import app.network.ApiCallback
import app.repository.Resource
import com.garrefen.library.model.Profile
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.supplier.AutoAcceptBody
import com.garrefen.library.model.supplier.NearbyDestinationBody
import org.json.JSONObject
import javax.inject.Inject

class AutoAcceptViewModel @Inject constructor(
        val dataController: DataController
) : ViewModel() {
    /**
     * This is the controller's own profile LiveData cast to mutable, not a copy, so writing here
     * reaches every observer of dataController.getLiveProfile().
     */
    val profileLiveData = dataController.getLiveProfile() as MutableLiveData<Resource<Profile?>>
    /**
     * Only sendAutoAcceptUpdate writes here, so failures from setNumberOfSupporter never reach
     * this LiveData.
     */
    val errorLiveData: MutableLiveData<Throwable> = MutableLiveData()

    /**
     * Shared by every setter except setNumberOfSupporter; onStart is empty, so nothing reacts
     * before the response arrives.
     */
    private fun sendAutoAcceptUpdate(body: AutoAcceptBody) {
        dataController.setAutoAccept(body, object : ApiCallback<Unit?>() {
            override fun onStart() {
            }

            override fun onSuccess(result: Unit?) {
                // Reload the profile and forward it to the observers of this view model
                dataController.getLiveProfile().also {
                    val observer = Observer<Resource<Profile?>> { profile ->
                        profileLiveData.value = profile
                    }
                    // observeForever has no lifecycle owner: the observer gets the current value,
                    // if one is set, and then every later one, whether or not a screen is visible.
                    it.observeForever(observer)
                }
            }

            override fun onError(error: Throwable): Boolean {
                errorLiveData.value = error
                // Posts the error first, then returns whatever the base callback decides about
                // handling it.
                return super.onError(error)
            }
        })
    }

    /**
     * Reuses the assign type with isEnable false and sets no address or coordinates.
     */
    fun disableNearbyDestination() {
        val body = NearbyDestinationBody()
        body.type = "assign_order_nearby_destination"
        body.isEnable = false
        sendAutoAcceptUpdate(body)
    }

    /**
     * Passing a NearbyDestinationBody here compiles only because it is a subtype of
     * AutoAcceptBody.
     */
    fun enableAutoMatch(enable: Boolean) {
        val body = NearbyDestinationBody()
        body.type = "auto_match"
        body.isEnable = enable
        sendAutoAcceptUpdate(body)
    }

    fun setAutoRideConnecting(enable: Boolean) {
        val body = AutoAcceptBody()
        body.type = "auto_ride_connecting"
        body.isEnable = enable
        sendAutoAcceptUpdate(body)
    }

    fun setCombineOrder(enable: Boolean) {
        val body = AutoAcceptBody()
        body.type = "combine_order"
        body.isEnable = enable
        sendAutoAcceptUpdate(body)
    }

    /**
     * Copies address, short address and coordinates from the stop and uses the same type string as
     * disableNearbyDestination, but with isEnable true.
     */
    fun assignNearbyDestination(routeStop: RouteStop) {
        val body = NearbyDestinationBody()
        body.address = routeStop.address
        body.shortAddress = routeStop.getShortAddress()
        body.lat = routeStop.lat
        body.lng = routeStop.lng
        body.type = "assign_order_nearby_destination"
        body.isEnable = true
        sendAutoAcceptUpdate(body)
    }

    /**
     * Sends a one-key JSON object, for example {"number_of_supporter": 3}; it overrides no
     * onError, so failures stay with the base ApiCallback.
     */
    fun setNumberOfSupporter(value: Int){
        val json = JSONObject()
        json.put("number_of_supporter", value)
        dataController.submitJsonRequest(json, object : ApiCallback<Unit?>(){
            override fun onSuccess(result: Unit?) {
                dataController.getLiveProfile().also {
                    val observer = Observer<Resource<Profile?>> { profile ->
                        profileLiveData.value = profile
                    }
                    it.observeForever(observer)
                }
            }

            override fun onStart() {
            }

        })
    }
}
