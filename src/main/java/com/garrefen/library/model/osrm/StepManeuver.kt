/*
 * Holds one route maneuver, either read by Gson (bearing_after, bearing_before) or built from a
 * GeoLocation as a departure point. The position lives in location, and getGeoLocation and
 * getLatLng each derive their own form from it on first call and cache it. A parcel carries only
 * the bearings, modifier, type and position, so animationDuration does not survive a round trip.
 * Equality goes by position only when this instance already holds a GeoLocation.
 */
package com.garrefen.library.model.osrm

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.GeoLocation
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class StepManeuver: Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A restored instance gets only
     * these fields, so getLatLng uses the parceled mLatLng and location is rebuilt from it.
     */
    protected constructor(source: Parcel) {
        bearingAfter = source.readInt()
        bearingBefore = source.readInt()
        modifier = source.readString()
        type = source.readString()
        mLatLng = source.readParcelable<LatLng?>(LatLng::class.java.classLoader)
        location = mLatLng?.let { arrayListOf(it.longitude, it.latitude) }
    }

    /**
     * Builds a departure maneuver with zero bearings; mGeoLocation is set up front, so equals
     * compares by position straight away.
     */
    constructor(geoLocation: GeoLocation) {
        mGeoLocation = geoLocation
        bearingAfter = 0
        bearingBefore = 0
        location = arrayListOf(geoLocation.longitude, geoLocation.latitude)
        type = "depart"
    }

    @SerializedName("bearing_after") var bearingAfter: Int = 0
    @SerializedName("bearing_before") var bearingBefore: Int = 0
    var animationDuration: Long? = null
    var modifier: String? = null
    var location: List<Double>? = null
    var type: String? = null
    private var mLatLng: LatLng? = null
    private var mGeoLocation: GeoLocation? = null

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        // Other may derive its GeoLocation from its own location here, which needs that location
        // to be non-null.
        if (other != null && other is StepManeuver && mGeoLocation != null) {
            return mGeoLocation == other.getGeoLocation()
        }
        // Without a cached GeoLocation on this side, equality falls back to reference identity.
        return super.equals(other)
    }

    // location is stored as [longitude, latitude]
    fun getGeoLocation(): GeoLocation {
        // For example, location [13.4, 52.5] yields latitude 52.5 and longitude 13.4.
        if (mGeoLocation == null) {
            mGeoLocation = GeoLocation(this.location!![1], this.location!![0])
        }
        return mGeoLocation!!
    }

    fun getLatLng(): LatLng {
        // Once cached, later changes to location no longer show up in the returned LatLng.
        if (mLatLng == null) {
            mLatLng = LatLng(this.location!![1], this.location!![0])
        }
        return mLatLng!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bearingAfter)
        dest.writeInt(bearingBefore)
        dest.writeString(modifier)
        dest.writeString(type)
        // Only the position is written here, built from location when mLatLng is not yet set.
        dest.writeParcelable(mLatLng ?: location?.let { getLatLng() }, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepManeuver> = object : Parcelable.Creator<StepManeuver> {
            override fun createFromParcel(source: Parcel): StepManeuver? {
                return StepManeuver(source)
            }

            override fun newArray(size: Int): Array<StepManeuver?> {
                return arrayOfNulls(size)
            }
        }
    }
}
