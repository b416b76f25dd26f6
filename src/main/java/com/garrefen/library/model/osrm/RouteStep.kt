/*
 * Models one step of a route leg: duration, distance and an optional maneuver, which
 * Matching.generateSteps collects. Parcelling writes both doubles and then the maneuver, and the
 * protected Parcel constructor reads them in that order.
 */
package com.garrefen.library.model.osrm

import android.os.Parcel
import android.os.Parcelable

class RouteStep : Parcelable {
    var duration = 0.0
    var distance = 0.0
    var maneuver: StepManeuver? = null

    protected constructor(`in`: Parcel) {
        duration = `in`.readDouble()
        distance = `in`.readDouble()
        // The class loader lets readParcelable find the class whose name writeParcelable stored; a
        // null maneuver reads back as null.
        maneuver = `in`.readParcelable(StepManeuver::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(duration)
        dest.writeDouble(distance)
        dest.writeParcelable(maneuver, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteStep> = object : Parcelable.Creator<RouteStep> {
            override fun createFromParcel(parcel: Parcel): RouteStep {
                return RouteStep(parcel)
            }

            override fun newArray(size: Int): Array<RouteStep?> {
                return arrayOfNulls(size)
            }
        }
    }
}
