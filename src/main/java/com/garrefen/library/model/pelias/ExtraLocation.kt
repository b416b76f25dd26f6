/*
 * Groups GeoAddress locations under an id and a type, relabels them under a parent name, and
 * parcels itself as id, type, a null flag, then the size and the entries; the reader consumes
 * these in exactly that order.
 */
package com.garrefen.library.model.pelias

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.GeoAddress

data class ExtraLocation(
        var id: String = "",
        var type: String = "",
        var locations: List<GeoAddress>? = null
        ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changes each stored address in place and returns that same list, or null if locations is
     * null; with parent P, short name S and name N, each name becomes "P - S, N" and its types
     * become this one type.
     */
    fun toAddress(parentName: String): List<GeoAddress>? {
        locations?.let {
            val typeStrings = ArrayList<String>(1)
            typeStrings.add(type)
            it.forEach {
                it.setTypeStrings(typeStrings)
                it.setName(parentName + " - " + it.getShortName() + ", " + it.getName())
            }
        }
        return locations
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.type)
        if (this.locations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.locations!!.size)
            this.locations!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraLocation> {
            override fun createFromParcel(source: Parcel): ExtraLocation {
                // The !! throws on a null string, which this writer never emits for the non-null
                // id and type.
                val id = source.readString()!!
                val type = source.readString()!!
                var locations: ArrayList<GeoAddress>? = null
                if (source.readInt() != 0) {
                    val mLocations = source.readInt()
                    locations = ArrayList(mLocations)
                    for (i in 0 until mLocations) {
                        locations.add(GeoAddress.CREATOR.createFromParcel(source))
                    }
                }
                return ExtraLocation(id, type, locations)
            }

            override fun newArray(size: Int): Array<ExtraLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

}
