/*
 * Declares the screen operations that SearchAddressPresenter drives: showing results and stop
 * details, loading and footer state, opening the map picker, geocoding a chosen address and
 * returning the final stop. SearchAddressActivity implements every method and receives the
 * presenter's calls through it.
 */
package com.garrefen.supplier.searchaddress

import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.User

interface SearchAddressView {
    fun setInputEnabled(enable: Boolean)
    fun showSearchResults(pinned: Boolean, results: MutableList<GeoAddress?>?)
    fun setSearchText(text: String?)
    fun setSelectedStop(stop: RouteStop?)
    fun showAddress(address: GeoAddress?)
    fun setContentVisible(visible: Boolean)
    fun showStopInfo(stop: RouteStop?)
    fun showMapPicker(location: GeoLocation?)
    fun returnResult(selectedStop: RouteStop?)
    fun showLoading(show: Boolean)
    fun setFooterVisible(visible: Boolean)
    fun popBackStack()
    fun setSearchByGoogleVisible(visible: Boolean)
    fun geocodeAndSelect(address: GeoAddress?)
    fun onStopEdited(location: RouteStop?,text: String?)
    fun updateUser(user: User?)
}
