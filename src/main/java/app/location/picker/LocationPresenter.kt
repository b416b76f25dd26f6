/*
 * Receives the picker dialog's events (map ready, permission result, pin moves, own-location
 * fixes, confirm and cancel) and decides how the view responds.
 */
package app.location.picker

import com.garrefen.library.model.GeoLocation

interface LocationPresenter {
    fun onPermissionResult(granted: Boolean)

    fun onLocationUpdated(location: GeoLocation?)

    /**
     * The dialog passes its permission state and its skipLocation flag here.
     */
    fun onMapReady(locationEnabled: Boolean, permissionDenied: Boolean)

    fun onLocationPicked(location: GeoLocation?)

    fun onConfirm()

    fun onCancel()

    fun onMyLocationChanged(location: GeoLocation?)
}
