/*
 * Lists what the presenter may ask of the picker screen: camera and pin control, the my-location
 * layer, the permission request, address display, confirm state, errors and dismissal.
 */
package app.location.picker

import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation

interface LocationView {
    /**
     * Hands the final result, null on cancel, to whoever opened the picker.
     */
    fun showAddress(address: GeoAddress?)

    fun disableMyLocation()

    /**
     * Turns reporting of camera moves on or off.
     */
    fun setCameraMoveEnabled(enable: Boolean)

    fun requestLocationPermission()

    fun setConfirmEnabled(enable: Boolean)

    fun showError(error: Throwable)

    fun enableMyLocation()

    fun dismissView()

    fun setPinVisible(visible: Boolean)

    fun moveCameraTo(location: GeoLocation?)

    fun showAddressText(address: String?)
}
