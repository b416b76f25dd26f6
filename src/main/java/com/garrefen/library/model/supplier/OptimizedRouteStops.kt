/*
 * Holds an optimized trip's distance, ordered stops and optional max COD. Gson fills it from JSON
 * using the SerializedName keys, and it is passed between Android components as a Parcel.
 * writeToParcel writes the distance, the stop count, each stop, then a presence flag and max COD.
 * createFromParcel reads them in exactly that order.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.RouteStop
import com.google.gson.annotations.SerializedName

data class OptimizedRouteStops(
    @SerializedName("trip_distance") val tripDistance: Double,
    @SerializedName("route") val routeStops: ArrayList<RouteStop>,
    @SerializedName("max_cod") val maxCOD: Double?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(tripDistance)
        // The count tells createFromParcel how many RouteStop records to read back; an empty route
        // writes 0 and no stops.
        out.writeInt(routeStops.size)
        for (stop in routeStops) {
            stop.writeToParcel(out,flags)
        }
        if (maxCOD == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(maxCOD)
        }
    }

    class Creator : Parcelable.Creator<OptimizedRouteStops> {
        override fun newArray(size: Int): Array<OptimizedRouteStops?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): OptimizedRouteStops {
            val tripDistance = parcel.readDouble()
            val stopNum = parcel.readInt()
            val stops = ArrayList<RouteStop>(stopNum)
            for (i in 0 until stopNum) {
                // RouteStop.CREATOR must consume exactly what RouteStop.writeToParcel wrote, or
                // the max COD flag that follows is read from the wrong position.
                stops.add(RouteStop.CREATOR.createFromParcel(parcel))
            }
            val maxCOD = if (parcel.readInt() == 0) null else parcel.readDouble()
            return OptimizedRouteStops(
                tripDistance,
                stops,
                maxCOD
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptimizedRouteStops> = Creator()
    }
}
