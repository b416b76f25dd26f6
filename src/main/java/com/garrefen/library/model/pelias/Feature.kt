/*
 * Represents one geocoding result read from JSON and derives a location, a display name and a
 * short name from it, caching the location and the short name once computed. toGeoAddress copies
 * all of these into a GeoAddress. Its parcel form is a single marker int, so an unparcelled
 * Feature has every field null.
 */
package com.garrefen.library.model.pelias

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.google.gson.annotations.SerializedName

class Feature : Parcelable {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("properties")
    var properties: Properties? = null

    @SerializedName("geometry")
    var geometry: Geometry? = null

    private var mLocation: GeoLocation? = null

    private var mShortAddress: String? = null

    /**
     * Coordinates come as longitude then latitude, so [13.4, 52.5] gives GeoLocation(52.5, 13.4);
     * while geometry or coordinates is null nothing is cached, and the next call tries again.
     */
    fun getLocation(): GeoLocation? {
        if (mLocation == null) {
            val geometry = geometry
            if (geometry != null) {
                val coordinates = geometry.coordinates
                if (coordinates != null) {
                    val latitude = coordinates[1]
                    val longitude = coordinates[0]
                    mLocation = GeoLocation(latitude, longitude)
                }
            }
        }
        return mLocation
    }

    fun getName(): String? {
        return properties?.label ?: properties?.name
    }

    fun getShortName(): String? {
        val name = getName()
        if (mShortAddress == null && name != null) {
            val idx = name.indexOf(",")
            // Keeps the text before the first comma: "Main St 1, Springfield" gives "Main St 1";
            // with no comma, or a comma at index 0, the whole name is kept.
            mShortAddress = if (idx > 0) name.substring(0, idx) else name
        }
        return mShortAddress
    }

    fun toGeoAddress(): GeoAddress {
        val address = GeoAddress()
        address.setName(getName())
        address.setShortName(getShortName())
        address.setLocation(getLocation())
        // Throws when properties is null; a missing place id becomes an empty string.
        address.setPlaceId(properties!!.placeId ?: "")
        val typeStrings = ArrayList<String>(1)
        type?.let { typeStrings.add(it) }
        address.setTypeStrings(typeStrings)
        address.setProperties(properties)
        return address
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Feature> {
            override fun createFromParcel(source: Parcel): Feature {
                // Consume the presence marker; no fields are stored
                source.readInt()
                val feature = Feature()
                return feature
            }

            override fun newArray(size: Int): Array<Feature?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; fields are not parcelled
        parcel.writeInt(1)
    }
}
