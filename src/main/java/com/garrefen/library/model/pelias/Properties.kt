/*
 * Carries the descriptive fields of a geocoding feature, filled from JSON by their serialized
 * names, including an optional list of entrances. Its parcel form is one marker int, so an
 * unparcelled Properties has every field at its default: null, or 0.0 for distance.
 */
package com.garrefen.library.model.pelias

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.Entrance
import com.google.gson.annotations.SerializedName

class Properties : Parcelable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("layer")
    var layer: String? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * This is a non-null Double, so it stays 0.0 when the JSON has no distance.
     */
    @SerializedName("distance")
    var distance = 0.0

    @SerializedName("label")
    var label: String? = null

    @SerializedName("place_id")
    var placeId: String? = null

    @SerializedName("sessiontoken")
    var sessionToken: String? = null

    @SerializedName("entrances")
    var entrances: List<Entrance>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; fields are not parcelled
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Properties> {
            override fun createFromParcel(source: Parcel): Properties {
                // Consume the presence marker; no fields are stored
                source.readInt()
                val properties = Properties()
                return properties
            }

            override fun newArray(size: Int): Array<Properties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
