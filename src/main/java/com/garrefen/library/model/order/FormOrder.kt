/*
 * Holds one address form entry with contact details and coordinates. Gson annotations map it from
 * JSON, and @Parcelize makes it parcelable. getLocation and setLocation keep a cached GeoLocation
 * in step with lat and lng.
 */
package com.garrefen.library.model.order

import android.os.Parcelable
import com.garrefen.library.model.GeoLocation
import com.google.gson.annotations.SerializedName
import config.AppConfig
import kotlinx.parcelize.Parcelize

@Parcelize
data class FormOrder(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("note")
    var note: String? = null,
    @SerializedName("remarks")
    var addressDetail: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("lat")
    var lat: Double? = null,
    @SerializedName("lng")
    var lng: Double? = null
) : Parcelable {
    private var location: GeoLocation? = null

    // Built lazily from lat/lng when no location was set.
    fun getLocation(): GeoLocation? {
        if (location == null && lat != null && lng != null) {
            location = GeoLocation(lat ?: 0.0, lng ?: 0.0)
        }
        return location
    }

    fun setLocation(location: GeoLocation) {
        this.location = location
        lat = location.latitude
        lng = location.longitude
    }


    val shareLink :String
        get() {
            // Gives an empty string when id is null.
            return id?.let { AppConfig.instance().shareLinkBaseUrl() + it } ?: ""
        }

}
