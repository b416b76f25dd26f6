/*
 * Holds an autocomplete reply, made of a list of sources and a list of features, read from JSON
 * under the serialized names and passed around as a Parcelable. The writer and CREATOR must stay
 * mirror images: first the source strings, then a feature count, then each feature.
 */
package com.garrefen.library.model.pelias

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AutoCompleteResponse(
        @SerializedName("source_list")
        var sources: List<String>,
        @SerializedName("features")
        var features: List<Feature>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this.sources)
        parcel.writeInt(this.features.size)
        this.features.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoCompleteResponse> = object : Parcelable.Creator<AutoCompleteResponse> {
            override fun createFromParcel(source: Parcel): AutoCompleteResponse {
                val sources = source.createStringArrayList()!!
                // Reads back the feature count; each Feature consumes only its one-int marker, so
                // the features arrive with null type, properties and geometry.
                val mFeatures = source.readInt()
                val features = ArrayList<Feature>(mFeatures)
                for (i in 0 until mFeatures) {
                    features.add(Feature.CREATOR.createFromParcel(source))
                }
                return AutoCompleteResponse(sources, features)
            }

            override fun newArray(size: Int): Array<AutoCompleteResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
