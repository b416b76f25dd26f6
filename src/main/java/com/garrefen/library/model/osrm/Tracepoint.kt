/*
 * Holds a map-matching result made of a code, the matched Waypoint list and the Matching list,
 * filled by Gson and passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order: code, then tracepoints, then matchings. Each list is
 * written as a typed list and rebuilt through its element type's CREATOR.
 */
package com.garrefen.library.model.osrm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Tracepoint() : Parcelable {
    var tracepoints: List<Waypoint>? = null
    @SerializedName("matchings")
    var matchings: List<Matching>? = null
    /**
     * Delegating to the primary constructor runs the property initializers first, and the parceled
     * values then overwrite them.
     */
    protected constructor(source: Parcel): this() {
        code = source.readString()
        // A list written as null is read back as null.
        tracepoints = source.createTypedArrayList(Waypoint.CREATOR)
        matchings = source.createTypedArrayList(Matching.CREATOR)
    }

    var code: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeTypedList(tracepoints)
        dest.writeTypedList(matchings)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tracepoint> = object : Parcelable.Creator<Tracepoint> {
            override fun createFromParcel(source: Parcel): Tracepoint? {
                return Tracepoint(source)
            }

            override fun newArray(size: Int): Array<Tracepoint?> {
                return arrayOfNulls(size)
            }
        }
    }

}
