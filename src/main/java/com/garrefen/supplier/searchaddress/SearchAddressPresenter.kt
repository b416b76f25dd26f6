/*
 * Drives an address-search screen: it records mode flags and the current location, runs keyword
 * searches through the data controller and turns a chosen address into a RouteStop for the view. A
 * keyword search first calls searchNearbyAddresses and falls back to searchAddressesByLocation
 * when that returns nothing or fails. Clearing the text brings back the saved addresses. Async
 * results are applied only while their keyword still matches searchText, so responses to an older
 * query are dropped. In edit mode a selection goes through DeliveryDetailsCallback, which sets
 * pendingAddress and locks input until restoreState clears it.
 */
package com.garrefen.supplier.searchaddress

import android.location.Location
import api.DataController
import app.network.ApiCallback
import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.ListOfGeoAddress
import com.garrefen.library.model.RouteStop
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient

class SearchAddressPresenter(
    private val dataController: DataController,
    private val view: SearchAddressView
) {
    /**
     * Set by configure. isEditMode sends selections into the delivery-detail lookup, and the
     * dropoff/pickup pair decides between returnResult and setSelectedStop.
     */
    private var isEditMode = false
    private var isDropoffMode = false
    private var isPickupMode = false

    private var currentLocation: GeoLocation? = null
    private var selectedStop: RouteStop? = null
    private var selectedAddress: GeoAddress? = null
    /**
     * Set by applyResolvedAddress and cleared by resetSelection; while it is non-null, search
     * makes no network request.
     */
    private var pendingAddress: GeoAddress? = null
    private var pendingKeyword: String? = null
    /**
     * Last saved-address list, kept so restoreState can show it again; selections are passed to
     * its update.
     */
    private var addressResults: ListOfGeoAddress? = null
    /**
     * Taken from nearby-search responses and sent with every later search request.
     */
    private var sessionToken: String? = null
    private var placesClient: PlacesClient? = null

    /**
     * Current query text; async callbacks compare their keyword against it to drop stale
     * responses. It starts empty so location callbacks can show stop info before any search.
     */
    private var searchText: String? = ""

    fun showStop(stop: RouteStop?, keyword: String?) {
        view.onStopEdited(stop, keyword)
    }

    fun setCurrentLocation(location: GeoLocation?) {
        currentLocation = location
    }

    /**
     * Acts only outside dropoff mode: disabling clears the user shown by the view, and enabling
     * does nothing.
     */
    fun setLocationEnabled(enabled: Boolean) {
        if (!isDropoffMode) {
            if (enabled) {
                noop()
            } else {
                view.updateUser(null)
            }
        }
    }

    /**
     * Modes are stored first because applyResolvedAddress and later selections read them. With an
     * address, edit mode locks the screen on it, while other modes only prefill the search box;
     * saved addresses are fetched in every case.
     */
    fun configure(
        isPickup: Boolean,
        isDropoff: Boolean,
        keyword: String?,
        address: GeoAddress?,
        flag: Boolean,
        isEdit: Boolean
    ) {
        isDropoffMode = isDropoff
        isPickupMode = isPickup
        isEditMode = isEdit
        if (isDropoff) {
            view.onStopEdited(null, keyword)
        }
        if (address != null) {
            if (isEditMode) {
                applyResolvedAddress(address)
            } else {
                view.setSearchText(address.getFormattedAddress())
            }
        }
        fetchAddresses()
    }

    /**
     * A non-empty keyword hides the stop panel; an empty or null one shows the last stored stop
     * again.
     */
    fun search(placesClient: PlacesClient?, keyword: String?) {
        searchText = keyword
        if (keyword != null && !keyword.isEmpty()) {
            view.showStopInfo(null)
        } else {
            view.showStopInfo(selectedStop)
        }
        // A null keyword only updates the stop panel and sends no request.
        if (keyword == null) return
        // An empty keyword, or a pending edit-mode address, also skips the request.
        if (!keyword.isEmpty() && pendingAddress == null) {
            this.placesClient = placesClient
            view.setContentVisible(true)
            var location = getCurrentLocation()
            // Fall back to a fixed default location when the current one is unknown
            if (location == null) {
                location = GeoLocation().apply {
                    latitude = 10.774597
                    longitude = 106.696284
                }
            }
            // The callback ignores responses whose keyword differs from searchText; for example,
            // after typing "ab" then "abc", a late "ab" response is dropped.
            dataController.searchNearbyAddresses(
                location, keyword, sessionToken, object : ApiCallback<ListOfGeoAddress>() {
                    override fun onStart() {}
                    override fun onSuccess(data: ListOfGeoAddress?) {
                        if (searchText != null && searchText == data?.keyword) {
                            sessionToken = data?.sessionToken
                            val addresses = data?.addresses
                            // An empty nearby result falls back to the broader keyword search.
                            if (data == null || addresses == null || addresses.isEmpty()) {
                                searchKeyword(searchText)
                            } else {
                                // false marks these as search results rather than saved addresses,
                                // and the search-by-Google option becomes visible.
                                view.showSearchResults(false, data.addresses)
                                view.setSearchByGoogleVisible(true)
                                view.setFooterVisible(false)
                                view.setContentVisible(false)
                            }
                        } else if (searchText == null || searchText!!.isEmpty()) {
                            fetchAddresses()
                        }
                    }

                    override fun onError(error: Throwable): Boolean {
                        // Compares against the keyword captured for this request, so only a
                        // failure of the still-current query triggers the fallback.
                        if (searchText != null && searchText == keyword) {
                            searchKeyword(keyword)
                        }
                        return true
                    }
                })
        }
    }

    /**
     * Results may arrive through both onData and onSuccess; each non-null delivery replaces
     * addressResults and refreshes the list.
     */
    private fun fetchAddresses() {
        dataController.getSavedAddresses(object : ApiCallback<ListOfGeoAddress?>() {
            override fun onStart() {}
            override fun onData(data: ListOfGeoAddress?) {
                if (data != null) {
                    addressResults = data
                    view.showSearchResults(true, data.addresses)
                }
            }

            override fun onSuccess(data: ListOfGeoAddress?) {
                if (data != null) {
                    addressResults = data
                    view.showSearchResults(true, data.addresses)
                }
            }
        })
    }

    /**
     * Used by search as the fallback; it applies the same fixed default coordinates when no
     * current location is known.
     */
    fun searchKeyword(keyword: String?) {
        view.setContentVisible(true)
        var location = getCurrentLocation()
        if (location == null) {
            location = GeoLocation().apply {
                latitude = 10.774597
                longitude = 106.696284
            }
        }
        if (keyword != null) {
            dataController.searchAddressesByLocation(
                location, keyword, sessionToken, object : ApiCallback<ListOfGeoAddress>() {
                    override fun onStart() {
                        view.setContentVisible(false)
                    }

                    override fun onSuccess(data: ListOfGeoAddress?) {
                        // Same stale-response check as search, but here the footer is shown and
                        // the Google option is hidden.
                        if (searchText != null && searchText == data?.keyword) {
                            view.showSearchResults(false, data?.addresses)
                            view.setSearchByGoogleVisible(false)
                            view.setFooterVisible(true)
                        } else if (searchText == null || searchText!!.isEmpty()) {
                            fetchAddresses()
                        }
                    }
                })
        }
    }

    /**
     * Returns the built stop only for an address with a valid location outside edit mode. Every
     * other path returns null and continues asynchronously.
     */
    fun selectAddress(address: GeoAddress?): RouteStop? {
        if (address != null && address.getGeoLocation() != null) {
            address.getGeoLocation()?.let { location ->
                if (location.isValidData()) {
                    // Clearing the query lets later location updates show stop info again.
                    searchText = ""
                    if (isEditMode) {
                        resolveFormattedAddress(address)
                        return null
                    }
                    dataController.findAddressesNear(address, null)
                    addressResults?.update(address)
                    val stop = RouteStop()
                    stop.setLocation(address.getGeoLocation())
                    stop.address = address.getName()
                    stop.setShortAddress(address.getShortName())
                    stop.types = address.getPlaceTypeStrings()
                    // Finishes with returnResult in dropoff mode or whenever the screen is not in
                    // pickup mode; pickup alone only marks the stop selected. For example,
                    // isPickup=true with isDropoff=false leads to setSelectedStop.
                    if (isDropoffMode || !isPickupMode) {
                        view.returnResult(stop)
                    } else {
                        view.setSelectedStop(stop)
                    }
                    return stop
                }
            }
        }
        // Reached for a null address, a missing location, or one failing isValidData;
        // fetchPlaceDetails returns at once on null.
        fetchPlaceDetails(address)
        return null
    }

    /**
     * Resolves an address that lacks usable coordinates, then follows the same edit-mode or
     * stop-building rules as selectAddress.
     */
    private fun fetchPlaceDetails(address: GeoAddress?) {
        if (address == null) return
        view.showLoading(true)
        val fields: MutableList<Place.Field> = ArrayList()
        fields.add(Place.Field.ADDRESS)
        fields.add(Place.Field.ADDRESS_COMPONENTS)
        fields.add(Place.Field.LAT_LNG)
        fields.add(Place.Field.NAME)
        fields.add(Place.Field.TYPES)
        view.showLoading(true)
        dataController.resolveAddress(
            address,
            object : ApiCallback<GeoAddress>() {
                override fun onStart() {
                    view.showLoading(false)
                }

                override fun onSuccess(data: GeoAddress?) {
                    if (addressResults != null) {
                        addressResults!!.update(data)
                    }
                    if (isEditMode) {
                        if (data != null) {
                            resolveFormattedAddress(data)
                        }
                    } else {
                        // The stop is built even when data is null; in that case every field
                        // receives null.
                        val stop = RouteStop().also {
                            it.setLocation(data?.getGeoLocation())
                            it.address = data?.getName()
                            it.setShortAddress(data?.getShortName())
                            it.types = data?.getPlaceTypeStrings()
                            data?.getProperties()?.let { properties -> it.addressSource = properties.source }
                        }
                        if (data != null) {
                            dataController.findAddressesNear(data, null)
                        }
                        if (isDropoffMode || !isPickupMode) {
                            view.returnResult(stop)
                        } else {
                            view.setSelectedStop(stop)
                        }
                    }
                }

                // On failure the view is asked to geocode the original address itself.
                override fun onError(error: Throwable): Boolean {
                    view.geocodeAndSelect(address)
                    return super.onError(error)
                }
            })
    }

    /**
     * Does nothing without a formatted address. Otherwise DeliveryDetailsCallback writes the
     * lookup result into this same address object.
     */
    private fun resolveFormattedAddress(address: GeoAddress) {
        val formattedAddress: String? = address.getFormattedAddress()
        if (formattedAddress != null) {
            dataController.getAddressByPlaceId(
                formattedAddress,
                DeliveryDetailsCallback(address, this)
            )
        }
    }

    /**
     * Called from DeliveryDetailsCallback.onStart, from edit-mode configure and from
     * confirmSelection; it keeps the screen on this address with input locked.
     */
    internal fun applyResolvedAddress(address: GeoAddress) {
        pendingAddress = address
        view.setInputEnabled(false)
        view.showAddress(address)
    }

    /**
     * Undoes applyResolvedAddress state and pops the view back.
     */
    private fun resetSelection() {
        pendingAddress = null
        pendingKeyword = null
        view.popBackStack()
    }

    fun onStopUpdated(stop: RouteStop?, keyword: String?) {}

    /**
     * Returns the screen to its list state with saved results, the last known stop and input
     * re-enabled. Edit mode also drops the pending address so searches run again.
     */
    fun restoreState() {
        val addresses = addressResults?.addresses
        view.showSearchResults(true, addresses)
        val stop = selectedStop
        if (stop != null) {
            view.showStopInfo(stop)
        }
        view.setInputEnabled(true)
        if (isEditMode) {
            resetSelection()
        }
        view.setSearchByGoogleVisible(false)
        view.setFooterVisible(false)
    }

    fun addStop(stop: RouteStop?) {
        view.returnResult(stop)
    }

    fun getCurrentLocation(): GeoLocation? {
        return currentLocation
    }

    fun noop() {}
    /**
     * Commits the address stored by onLocationChanged or setPickupAddress, which must have run
     * first.
     */
    fun confirmSelection() {
        searchText = ""
        val address: GeoAddress = selectedAddress!!
        dataController.findAddressesNear(address!!, null)
        if (isEditMode) {
            applyResolvedAddress(address!!)
        } else {
            view.returnResult(selectedStop)
        }
    }

    fun refreshCurrentLocation() {
        view.showMapPicker(currentLocation)
    }

    /**
     * Stores the new position at once, then reverse-geocodes it. A result with coordinates becomes
     * the selected address and stop, and is shown only while the search box is empty.
     */
    fun onLocationChanged(location: Location?) {
        location?.let {
            currentLocation = GeoLocation(it.latitude, it.longitude)
            dataController.reverseGeocode(
                GeoLocation(it),
                false,
                object : ApiCallback<GeoAddress?>() {
                    override fun onSuccess(geoAddress: GeoAddress?) {
                        if (geoAddress != null && geoAddress.getGeoLocation() != null) {
                            selectedAddress = geoAddress
                            val stop = RouteStop().apply {
                                this.setLocation(geoAddress.getGeoLocation())
                                address = geoAddress.getName()
                                setShortAddress(geoAddress.getShortName())
                            }
                            selectedStop = stop
                            if (searchText!!.isEmpty()) {
                                view.showStopInfo(stop)
                            }
                        }
                    }

                    override fun onStart() {}
                })
        }
    }

    /**
     * Needs a non-null address. It follows the same path as a successful reverse geocode, without
     * place types.
     */
    fun setPickupAddress(address: GeoAddress?) {
        val stop = RouteStop().apply {
            setLocation(address!!.getGeoLocation())
            this.address = address.getName()
            setShortAddress(address.getShortName())
        }
        selectedStop = stop
        selectedAddress = address
        if (searchText!!.isEmpty()) {
            view.showStopInfo(stop)
        }
    }
}
