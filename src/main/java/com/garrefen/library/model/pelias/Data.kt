/*
 * Wraps an optional feature list read from JSON and parcels it behind a flag, so a null list and
 * an empty list stay distinct after a round trip.
 */
package com.garrefen.library.model.pelias

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("features")
    val features: List<Feature>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as flag 0 alone; otherwise the writer emits flag 1, then the
        // size, then each feature.
        if (this.features == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.features.size)
            this.features.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data {
                var features: ArrayList<Feature>? = null
                // Any nonzero flag means a size follows; flag 1 with size 2 yields two fresh
                // Feature objects, each read from its own marker.
                if (source.readInt() != 0) {
                    val mFeatures = source.readInt()
                    features = ArrayList(mFeatures)
                    for (i in 0 until mFeatures) {
                        features.add(Feature.CREATOR.createFromParcel(source))
                    }
                }
                return Data(features)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
