/*
 * Holds a geometry type and a coordinate list read from JSON, parcelled as the type string
 * followed by the coordinates as a generic list.
 */
package com.garrefen.library.model.pelias

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Geometry : Parcelable {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("coordinates")
    var coordinates: List<Double>? = null

    constructor() {}

    /**
     * Reads in writer order into a fresh ArrayList, so a null coordinates list that was written
     * comes back empty rather than null.
     */
    protected constructor(`in`: Parcel) {
        type = `in`.readString()
        coordinates = ArrayList()
        `in`.readList(coordinates!!, Double::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeList(coordinates)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Geometry> = object : Parcelable.Creator<Geometry> {
            override fun createFromParcel(source: Parcel): Geometry {
                return Geometry(source)
            }

            override fun newArray(size: Int): Array<Geometry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
