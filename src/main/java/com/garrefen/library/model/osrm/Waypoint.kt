/*
 * Holds one matched point: its waypoint index and a coordinate list, parceled as the index
 * followed by the list.
 */
package com.garrefen.library.model.osrm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Waypoint() : Parcelable {
    protected constructor(source: Parcel): this() {
        waypointIndex = source.readInt()
        // readList appends into an existing list, so an empty one must be created first; a null
        // location therefore comes back as an empty list.
        location = mutableListOf()
        source.readList(location!!, Double::class.java.classLoader)
    }

    @SerializedName("waypoint_index")
    var waypointIndex: Int = -1
    var location: MutableList<Double>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(waypointIndex)
        dest.writeList(location)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Waypoint> = object : Parcelable.Creator<Waypoint> {
            override fun createFromParcel(source: Parcel): Waypoint? {
                return Waypoint(source)
            }

            override fun newArray(size: Int): Array<Waypoint?> {
                return arrayOfNulls(size)
            }
        }
    }

}
