/*
 * Holds an ordered list of route stops and the booking details around them (provider, time,
 * coupon, remark, photos, pending requests, navigation points), and passes them between Android
 * components as a Parcelable. requireTo, reset and the initRouteStops overloads seed the list with
 * a "PICK UP" stop, and requireTo and setMaxStopPoint then pad or trim the stops after it. path
 * turns located, non-merchant stops into a JSON array string, and the COD helpers sum, clear or
 * restore per-stop cash amounts. writeToParcel and the parcel constructor must keep the same field
 * order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import api.request.ServiceRequest
import app.util.MoneyFormat

class Route() : Parcelable {
    var serviceProvider: ServiceProvider? = null

    var estimatedDistance: Float = 0f

    /**
     * This only becomes null through setRouteStops(null). Most members dereference it with !! and
     * throw in that case; only requireTo and setMaxStopPoint check it first.
     */
    private var routeStops: MutableList<RouteStop>? = mutableListOf()

    /**
     * The value -1 means unset. timeInSecond turns any negative value into 0 and divides the rest
     * by 1000.
     */
    private var time: Long = -1L

    var photos: List<Photo>? = null

    var remark: String? = null

    var couponCode: String? = ""

    var pendingServiceId: String? = null

    var pendingRequests: MutableList<ServiceRequest>? = null
    var navigation: List<LatLng>? = null

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing either side alone
     * shifts and corrupts every field after the change.
     */
    protected constructor(parcel: Parcel) : this() {
        val list = ArrayList<RouteStop>()
        routeStops = list
        parcel.readList(list, RouteStop.javaClass.classLoader)
        serviceProvider = parcel.readParcelable(ServiceProvider::class.java.classLoader)
        time = parcel.readLong()
        couponCode = parcel.readString()
        remark = parcel.readString()
        photos = parcel.createTypedArrayList(Photo.CREATOR)
        estimatedDistance = parcel.readFloat()
        pendingServiceId = parcel.readString()
        pendingRequests = parcel.createTypedArrayList(ServiceRequest.CREATOR)
        navigation = parcel.createTypedArrayList(LatLng.CREATOR)
    }

    /**
     * Negative values, such as the -1 written by removeCOD, are skipped. For example, cods of 50,
     * -1 and 20 give 70.
     */
    private fun getTotalCOD(): Double {
        var totalCod = 0.0
        for (i in routeStops!!) {
            if (i.cod > 0) {
                totalCod += i.cod
            }
        }
        return totalCod
    }

    fun addRouteStop(stop: RouteStop) {
        routeStops!!.add(stop)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Needs serviceProvider to be non-null as soon as one stop qualifies, because it is
     * dereferenced with !! inside the loop.
     */
    val path: String
        @Throws(JSONException::class)
        get() {
            val routeStops = getRouteStops()
            val jSONArray = JSONArray()
            for (i in 0 until routeStops!!.size) {
                val routeStopAt = routeStops[i]
                // Stops without coordinates and "MERCHANT" stops are left out. As a result,
                // indices in the JSON array can differ from indices in routeStops.
                if (routeStopAt.geoLocation != null && "MERCHANT" != routeStopAt.type) {
                    val jSONObject = JSONObject()
                    jSONObject.put("lat", routeStopAt.geoLocation!!.latitude)
                    jSONObject.put("lng", routeStopAt.geoLocation!!.longitude)
                    jSONObject.put("address", routeStopAt.address)
                    jSONObject.put("short_address", routeStopAt.getShortAddress())
                    if (routeStopAt.name != null) {
                        jSONObject.put("name", routeStopAt.name)
                    }
                    // Empty strings are left out the same way as nulls, so the key is absent
                    // rather than blank.
                    if (!(routeStopAt.mobile == null || routeStopAt.mobile?.isEmpty() == true)) {
                        jSONObject.put("mobile", routeStopAt.mobile)
                    }
                    if (!(routeStopAt.remarks == null || routeStopAt.remarks?.isEmpty() == true)) {
                        jSONObject.put("remarks", routeStopAt.remarks)
                    }
                    // Only a positive cod is sent, so a stop cleared by removeCOD has no "cod"
                    // key.
                    if (routeStopAt.cod > 0.0) {
                        jSONObject.put("cod", routeStopAt.cod)
                    }
                    if (routeStopAt.types != null && routeStopAt.types!!.size > 0) {
                        val jSONArray2 = JSONArray()
                        for (str in routeStopAt.types!!) {
                            jSONArray2.put(str)
                        }
                        jSONObject.put("types", jSONArray2)
                    }
                    jSONArray.put(jSONObject)
                    // Only the first located stop is sent when the provider does not require a destination
                    if (!serviceProvider!!.requireTo()) {
                        break
                    }
                }
            }
            return jSONArray.toString()
        }

    /**
     * Builds a new list on each call, so adding or removing items in it leaves the route
     * unchanged. The RouteStop objects themselves are shared.
     */
    val realRouteStop: MutableList<RouteStop>
        get() {
            val arrayList = ArrayList<RouteStop>()
            for (routeStop in routeStops!!) {
                if (routeStop.geoLocation != null) {
                    arrayList.add(routeStop)
                }
            }

            return arrayList
        }

    val realRouteStopCount: Int
        get() {
            var i = 0
            for (routeStop in routeStops!!) {
                if (routeStop.geoLocation != null) {
                    i++
                }
            }
            return i
        }

    /**
     * An out-of-range index returns a new, empty RouteStop instead of throwing. That stop is not
     * added to the list.
     */
    fun getRouteStopAt(i: Int): RouteStop {
        return if (i >= routeStops!!.size || i < 0) RouteStop() else routeStops!!.get(i)
    }

    val routeStopCount: Int
        get() = routeStops!!.size

    /**
     * Returns the internal list itself under a read-only type, so callers see later changes to the
     * route.
     */
    fun getRouteStops(): List<RouteStop>? {
        return routeStops
    }

    /**
     * A provider whose advanceBroadcastDistance is exactly 0.0 hides the stored time and reports
     * -1. With no provider set, the stored time is returned.
     */
    fun getTime(): Long {
        val serviceProvider = this.serviceProvider
        if (serviceProvider != null) {
            if (serviceProvider.advanceBroadcastDistance == 0.0) {
                return -1
            }
        }
        return this.time
    }

    val timeInSecond: Long
        get() {
            val time = this.time
            return if (time >= 0) time / 1000 else 0
        }

    /**
     * Returns null when no stop has a positive cod. Otherwise the currency prefix is joined to the
     * formatted sum.
     */
    fun getTotalCODString(currency: String): String? {
        val totalCOD = getTotalCOD()
        return if (totalCOD > 0.0) currency + MoneyFormat.formatAmount(totalCOD) else null
    }

    fun initRouteStops() {
        val routeStop = RouteStop()
        routeStop.type = "PICK UP"
        routeStops!!.add(routeStop)
    }

    /**
     * Appends rather than replaces, so on a non-empty list the new pick-up lands after the
     * existing stops.
     */
    fun initRouteStops(fromAddress: GeoAddress) {
        val routeStop = RouteStop()
        routeStop.type = "PICK UP"
        routeStop.address = fromAddress.getName()
        routeStop.setLocation(fromAddress.getGeoLocation())
        routeStops!!.add(routeStop)
    }

    fun removeCOD() {
        for (i in routeStops!!.indices) {
            routeStops!!.get(i).cod = -1.0
        }
    }

    fun removeHomeWork() {
        for (i in routeStops!!.indices) {
            routeStops!!.get(i).locationType = null
        }
    }

    fun removeRouteAt(i: Int) {
        routeStops!!.removeAt(i)
    }

    /**
     * Ensures there is at least one stop. With requireTo set, the target size is maxStopCount + 1,
     * or 2 when maxStopCount is 0 or less; without it, only the first stop is kept. For example,
     * maxStopCount 3 on a one-stop list appends three "DROP OFF" stops, giving four.
     */
    fun requireTo(requireTo: Boolean, maxStopCount: Int) {
        if (routeStops != null) {
            if (routeStops!!.size == 0) {
                initRouteStops()
            }
        } else {
            routeStops = mutableListOf()
            initRouteStops()
        }

        if (requireTo) {
            var i = 2
            if (maxStopCount > 0) {
                i = maxStopCount + 1
            }
            if (routeStops!!.size <= i) {
                // Pad with empty drop-off stops up to the required count
                while (routeStops!!.size < i) {
                    val routeStop = RouteStop()
                    routeStop.type = "DROP OFF"
                    routeStops!!.add(routeStop)
                }
                return
            }
            // Too many stops: drop the ones without an address, keeping the pick-up
            var i2 = this.routeStops!!.size - 1
            // Walks backwards so that removeAt does not shift indices not yet visited. Index 0 is
            // never examined, and if the extra stops all have addresses the list stays above the
            // target.
            while (i2 >= 1) {
                if (routeStops!!.get(i2).address == null) {
                    routeStops!!.removeAt(i2)
                }
                i2--
            }
            return
        }
        while (routeStops!!.size > 1) {
            routeStops!!.removeAt(routeStops!!.size - 1)
        }
    }

    /**
     * Throws if routeStops is null. Otherwise it leaves exactly one empty pick-up stop and no
     * provider.
     */
    fun reset() {
        routeStops!!.clear()
        serviceProvider = null
        initRouteStops()
    }

    fun restoreCOD() {
        for (i in routeStops!!.indices) {
            routeStops!!.get(i).restoreCod()
        }
    }

    /**
     * Removes stops from the end until the size is at most maxStop. A negative maxStop empties the
     * list, and the size > 0 check then ends the loop.
     */
    fun setMaxStopPoint(maxStop: Int) {
        if (routeStops != null) {
            while (true) {
                if (routeStops!!.size <= maxStop) {
                    break
                } else {
                    if (routeStops!!.size > 0) {
                        routeStops!!.removeAt(routeStops!!.size - 1)
                    } else {
                        return
                    }
                }
            }
        }
    }

    /**
     * Copies the given list, so later edits to the caller's list do not reach the route. Passing
     * null makes routeStops null, and every !! access then throws.
     */
    fun setRouteStops(value: List<RouteStop>?) {
        routeStops = value?.toMutableList()
    }

    fun setTime(value: Long) {
        this.time = value
    }

    /**
     * Write order must match the reads in the parcel constructor one to one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(routeStops)
        dest.writeParcelable(serviceProvider, flags)
        dest.writeLong(time)
        dest.writeString(couponCode)
        dest.writeString(remark)
        dest.writeTypedList(photos)
        dest.writeFloat(estimatedDistance)
        dest.writeString(pendingServiceId)
        dest.writeTypedList(pendingRequests)
        dest.writeTypedList(navigation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Route> = object : Parcelable.Creator<Route> {
            override fun createFromParcel(source: Parcel): Route {
                return Route(source)
            }

            override fun newArray(size: Int): Array<Route?> {
                return arrayOfNulls(size)
            }
        }
    }
}
