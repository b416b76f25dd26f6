/*
 * Describes a reported issue by name and position, with optional route stop, driver, order,
 * location, URL and city details, and makes it Parcelable. The position also indexes a
 * per-position flag array that decides whether a location must be captured, which callers then
 * supply through setCurrentLocation.
 */
package com.garrefen.library.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

class Issue : Parcelable {
    /**
     * One flag per position, where 1 means that position needs a location; the array is parcelled,
     * so its contents survive the round trip.
     */
    private var requireLocation: IntArray? = intArrayOf(1, 1, 0, 0)
    var name: String? = null
    var position = 0
    var routeStop: RouteStop? = null
    var driverName: String? = null
    var driverPhone: String? = null
    var orderId: String? = null
    var currentLocation: GeoLocation? = null
        private set
    var url: String? = null
    var cityId: String? = null

    constructor(name: String?, position: Int) {
        this.name = name
        this.position = position
    }

    /**
     * Bounds are checked first, so with the default array positions 0 and 1 give true while 2, 3,
     * -1 or 7 give false.
     */
    fun requireLocation(): Boolean =
            position >= 0 && position < requireLocation!!.size && requireLocation!![position] == 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only latitude and longitude are kept; the setter of currentLocation is private, so this is
     * the public way to set it.
     */
    fun setCurrentLocation(currentLocation: Location) {
        this.currentLocation = GeoLocation(currentLocation.latitude, currentLocation.longitude)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(requireLocation)
        dest.writeString(name)
        dest.writeInt(position)
        dest.writeParcelable(routeStop, flags)
        dest.writeString(driverName)
        dest.writeString(driverPhone)
        dest.writeString(orderId)
        dest.writeParcelable(currentLocation, flags)
        dest.writeString(url)
        dest.writeString(cityId)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the class loaders let the
     * nested Parcelables be rebuilt.
     */
    protected constructor(`in`: Parcel) {
        requireLocation = `in`.createIntArray()
        name = `in`.readString()
        position = `in`.readInt()
        routeStop = `in`.readParcelable(RouteStop::class.java.classLoader)
        driverName = `in`.readString()
        driverPhone = `in`.readString()
        orderId = `in`.readString()
        currentLocation = `in`.readParcelable(GeoLocation::class.java.classLoader)
        url = `in`.readString()
        cityId = `in`.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Issue> = object : Parcelable.Creator<Issue> {
            override fun createFromParcel(source: Parcel): Issue {
                return Issue(source)
            }

            override fun newArray(size: Int): Array<Issue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
