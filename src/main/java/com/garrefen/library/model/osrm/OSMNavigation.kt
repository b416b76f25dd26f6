/*
 * Carries a route between two points: a duration, a geometry string and the from and to locations,
 * parcelled field by field. The Parcel constructor reads duration, geometry, fromLocation and
 * toLocation in the same order writeToParcel writes them. writeParcelable stores a class name with
 * each location, which is why readParcelable is given GeoLocation's class loader.
 */
package com.garrefen.library.model.osrm

import android.os.Parcel
import android.os.Parcelable

import com.garrefen.library.model.GeoLocation

class OSMNavigation() : Parcelable {
    var duration: Int = 0
    var geometry: String? = null
    var fromLocation: GeoLocation? = null
    var toLocation: GeoLocation? = null

    protected constructor(`in`: Parcel) : this() {
        duration = `in`.readInt()
        geometry = `in`.readString()
        fromLocation = `in`.readParcelable(GeoLocation::class.java.classLoader)
        toLocation = `in`.readParcelable(GeoLocation::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(duration)
        dest.writeString(geometry)
        // A null location is written as a null marker and reads back as null.
        dest.writeParcelable(fromLocation, flags)
        dest.writeParcelable(toLocation, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OSMNavigation> = object : Parcelable.Creator<OSMNavigation> {
            override fun createFromParcel(source: Parcel): OSMNavigation {
                return OSMNavigation(source)
            }

            override fun newArray(size: Int): Array<OSMNavigation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
