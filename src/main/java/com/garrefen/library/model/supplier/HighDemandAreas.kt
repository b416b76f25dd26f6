/*
 * Makes a city's demand area list Parcelable, along with its city id and integer timestamp, while
 * SerializedName maps the snake_case JSON keys for Gson. writeToParcel and the Parcel constructor
 * must stay in step: first a 0/1 presence int, then for a non-null list its size and each
 * DemandAreaItem, then cityId, then timestamp.
 */
package com.garrefen.library.model.supplier

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Data class High demand areas
 *
 * @param demandArea List<DemandAreaItem>?
 * @param cityId String
 * @param timestamp Int
 * */
data class HighDemandAreas(
        @SerializedName("demand_area")
        val demandArea: List<DemandAreaItem>?,
        @SerializedName("city_id")
        val cityId: String = "",
        val timestamp: Int = 0
) : Parcelable {
    // The list is stored as a presence flag, then its size and items
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                // For example, a two-item list was written as 1, 2, item, item, so this reads 2
                // and loops twice.
                val size = parcel.readInt()
                val list = ArrayList<DemandAreaItem>(size)
                for (index in 0 until size) {
                    // Each item is read through the parcelize creator for DemandAreaItem, so that
                    // creator's layout must match the item's own writeToParcel.
                    list.add(parcelableCreator<DemandAreaItem>().createFromParcel(parcel))
                }
                list
            },
            parcel.readString()!!,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (demandArea == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list still writes 1 and a size of 0, so it comes back empty rather than
            // null.
            parcel.writeInt(demandArea.size)
            for (item in demandArea) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(cityId)
        parcel.writeInt(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HighDemandAreas> {
        override fun createFromParcel(parcel: Parcel): HighDemandAreas {
            return HighDemandAreas(parcel)
        }

        override fun newArray(size: Int): Array<HighDemandAreas?> {
            return arrayOfNulls(size)
        }
    }

}
