/*
 * Decides where the picker starts and turns each chosen location into an address through the API's
 * reverse geocoding, remembering the latest location and resolved address. A preset location, a
 * moved pin, an own-location fix and the default location all end in fetchAddress. Confirm hands
 * the listener the address resolved last; cancel hands it null.
 */
package app.location.picker

import app.api.GarrefenApi
import app.network.ApiCallback

import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation

class LocationPresenterImpl(
    private val view: LocationView,
    private val dataController: GarrefenApi
) : LocationPresenter {
    /**
     * The location of the newest request; replies for older requests are recognised by identity
     * against it.
     */
    private var location: GeoLocation? = null
    private var address: GeoAddress? = null
    /**
     * Set in onMapReady; decides whether a starting request also turns the my-location layer off.
     */
    private var myLocationEnabled = false
    private var permissionDenied = false

    /**
     * Before the call, move reports are blocked and the pin is shown. The callback's onStart then
     * hides the pin and re-enables move reporting, so pans made during the request can trigger a
     * new one.
     */
    private fun fetchAddress(location: GeoLocation?) {
        this.location = location
        val requestedLocation = location
        view.setCameraMoveEnabled(false)
        view.setPinVisible(true)
        dataController.reverseGeocode(
            this.location!!, false,
            object : ApiCallback<GeoAddress?>() {
                // An error shows a message and blocks confirm; the return value is left to
                // ApiCallback.
                override fun onError(throwable: Throwable): Boolean {
                    view.showError(throwable)
                    view.setConfirmEnabled(false)
                    return super.onError(throwable)
                }

                override fun onStart() {
                    view.setPinVisible(false)
                    view.setCameraMoveEnabled(true)
                    if (myLocationEnabled) {
                        view.disableMyLocation()
                    }
                }

                override fun onSuccess(address: GeoAddress?) {
                    // Reference check for a stale reply. If the pin moved to A and then B, A's
                    // reply arriving after B was stored is ignored.
                    if (requestedLocation !== this@LocationPresenterImpl.location) {
                        return
                    }
                    // Only an address with a formatted form is stored and shown, and it gets the
                    // requested location attached. Otherwise confirm is turned off.
                    if (address?.getFormattedAddress() != null) {
                        address.setLocation(requestedLocation)
                        this@LocationPresenterImpl.address = address
                        view.showAddressText(address.getShortestAddress())
                        view.setConfirmEnabled(true)
                    } else {
                        view.setConfirmEnabled(false)
                    }
                }
            }
        )
    }

    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            view.enableMyLocation()
        } else {
            // The camera already sits at DEFAULT_LOCATION from onMapReady, so only the address is
            // fetched.
            fetchAddress(DEFAULT_LOCATION)
        }
    }

    override fun onLocationUpdated(location: GeoLocation?) {
        fetchAddress(location)
    }

    override fun onMapReady(myLocationEnabled: Boolean, permissionDenied: Boolean) {
        this.myLocationEnabled = myLocationEnabled
        this.permissionDenied = permissionDenied
        // With permission, the user's first fix drives geocoding. Without it, permission is
        // requested unless skipped. When skipped, the default location is geocoded at once.
        if (myLocationEnabled) {
            view.moveCameraTo(DEFAULT_LOCATION)
            view.enableMyLocation()
        } else if (!this.permissionDenied) {
            view.moveCameraTo(DEFAULT_LOCATION)
            view.requestLocationPermission()
        } else {
            view.moveCameraTo(DEFAULT_LOCATION)
            fetchAddress(DEFAULT_LOCATION)
        }
    }

    override fun onLocationPicked(location: GeoLocation?) {
        view.moveCameraTo(location)
        fetchAddress(location)
    }

    override fun onConfirm() {
        view.showAddress(address)
        view.dismissView()
    }

    override fun onCancel() {
        view.showAddress(null)
        view.dismissView()
    }

    override fun onMyLocationChanged(location: GeoLocation?) {
        view.disableMyLocation()
        fetchAddress(location)
    }

    companion object {
        /**
         * The start point whenever no preset location or own-location fix is used.
         */
        private val DEFAULT_LOCATION = GeoLocation(10.779378, 106.699420)
    }
}
