/*
 * Models a merchant parsed from JSON and passed on as a Parcelable. Its position can come from two
 * places. parse fills the cached GeoLocation directly from the "location" coordinates. The nested
 * Location, which only the parcel constructor sets, is converted lazily by getLocation when no
 * GeoLocation is cached. Writing a Merchant to JSON is not supported.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import app.converter.JsonEntity
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class Merchant : JsonEntity, Parcelable {
    private var mGeoLocation: GeoLocation? = null
    private var service_id: String? = null
    private var _id: String? = null
    var name: String? = null
        private set
    var address: String? = null
        private set
    private var location: Location? = null

    override fun getJSONObjectId(): String? {
        return _id
    }

    /**
     * Returns the cached value if there is one. Otherwise it builds the value from
     * location.coordinates, which must then hold at least two items, and caches it.
     */
    fun getLocation(): GeoLocation? {
        if (mGeoLocation == null && location != null) {
            val coordinates = location?.coordinates
            if (coordinates != null) {
                // coordinates are stored as [lng, lat]
                mGeoLocation = GeoLocation(coordinates[1], coordinates[0])
            }
        }
        return mGeoLocation
    }

    /**
     * Any value, including null, replaces the cache; null lets the next getLocation rebuild it
     * from location.
     */
    fun setLocation(geoLocation: GeoLocation?) {
        mGeoLocation = geoLocation
    }

    @Throws(Exception::class)
    override fun parse(json: JSONObject): JsonEntity {
        // The "location" object and its "coordinates" array are required; with fewer than two
        // coordinates, mGeoLocation keeps its previous value.
        val location = json.getJSONObject("location")
        val coordinates = location.getJSONArray("coordinates")
        if (coordinates.length() >= 2) {
            mGeoLocation = GeoLocation(coordinates.getDouble(1), coordinates.getDouble(0))
        }
        // All four string keys are required; getString throws JSONException when one is missing.
        service_id = json.getString("service_id")
        _id = json.getString("_id")
        name = json.getString("name")
        address = json.getString("address")
        return this
    }

    override fun setJSONObjectId(id: String) {}

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        // Always throws, so callers can't serialise a Merchant through toJSON.
        throw JSONException("Not implemented")
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written in the same order the parcel constructor reads: GeoLocation, service_id, _id, name,
     * address, then the nested Location.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mGeoLocation, flags)
        dest.writeString(service_id)
        dest.writeString(_id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeParcelable(location, flags)
    }

    constructor()

    protected constructor(`in`: Parcel) {
        mGeoLocation = `in`.readParcelable(GeoLocation::class.java.classLoader)
        service_id = `in`.readString()
        _id = `in`.readString()
        name = `in`.readString()
        address = `in`.readString()
        location = `in`.readParcelable(Location::class.java.classLoader)
    }

    class Location : Parcelable {
        var coordinates: List<Double>? = null

        constructor()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeList(coordinates)
        }

        protected constructor(`in`: Parcel) {
            // The list is assigned before reading, so after unparcelling coordinates is always a
            // new ArrayList, never null.
            val list = ArrayList<Double>()
            coordinates = list
            `in`.readList(list, Double::class.java.classLoader)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
                override fun createFromParcel(source: Parcel): Location {
                    return Location(source)
                }

                override fun newArray(size: Int): Array<Location?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Merchant> = object : Parcelable.Creator<Merchant> {
            override fun createFromParcel(source: Parcel): Merchant {
                return Merchant(source)
            }

            override fun newArray(size: Int): Array<Merchant?> {
                return arrayOfNulls(size)
            }
        }
    }
}
