/*
 * Models one route leg with its duration, distance and list of steps. Its only constructor is
 * protected and takes a Parcel, so instances come from CREATOR.
 */
package com.garrefen.library.model.osrm

import android.os.Parcel
import android.os.Parcelable

class RouteLeg : Parcelable {
    var duration = 0.0
    var distance = 0.0
    var steps: MutableList<RouteStep>? = null

    protected constructor(`in`: Parcel) {
        duration = `in`.readDouble()
        distance = `in`.readDouble()
        steps = `in`.createTypedArrayList(RouteStep.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(duration)
        dest.writeDouble(distance)
        // Steps are written as a typed list without class names, and the constructor rebuilds them
        // with RouteStep.CREATOR. A null list is written as a marker and reads back as null.
        dest.writeTypedList(steps)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteLeg> = object : Parcelable.Creator<RouteLeg> {
            override fun createFromParcel(`in`: Parcel): RouteLeg {
                return RouteLeg(`in`)
            }

            override fun newArray(size: Int): Array<RouteLeg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
