/*
 * Wraps an Android Location together with battery state and two switch flags, and turns them into
 * JSON in two shapes. getData, getDataForSocket and getDataJSONObject build the same one-element
 * upload payload, differing only in wrapping and return type. That payload has time in seconds,
 * falls back to -180 coordinates when there is no location, and carries charge fields only when
 * chargeType is set. toJSON and parse form a separate round trip with other key names and time
 * kept in milliseconds. Parcelling writes and reads six values in one fixed order, so both sides
 * must change together.
 */
package com.garrefen.library.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.converter.JsonEntity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LocationExtra : JsonEntity, Parcelable {
    /**
     * Both flags are stored as "switched off". The upload methods send the inverse under "gps" and
     * "network", while toJSON and parse keep them as they are under "gps_off" and "network_off".
     */
    private var turnOffGPS: Boolean = false
    private var turnOffNetwork: Boolean = false
    /**
     * Null is allowed here: the upload methods then fall back to fixed coordinates, but
     * getGeoLocation needs it set.
     */
    var location: Location? = null
    var isCharging: Boolean = false
    var chargeType: String? = null
    var batteryPercentage: Double = 0.toDouble()
    /**
     * _id is not written to the parcel, so a copy rebuilt from a parcel has 0 here.
     */
    var _id: Long = 0

    constructor() {}

    /**
     * Reads in exactly the order writeToParcel writes: location, the three flags as bytes
     * (non-zero means true), chargeType, then batteryPercentage.
     */
    protected constructor(`in`: Parcel) {
        this.location = `in`.readParcelable(Location::class.java.classLoader)
        this.turnOffGPS = `in`.readByte().toInt() != 0
        this.turnOffNetwork = `in`.readByte().toInt() != 0
        this.isCharging = `in`.readByte().toInt() != 0
        this.chargeType = `in`.readString()
        this.batteryPercentage = `in`.readDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.location, flags)
        // Booleans go as single bytes, 1 for true and 0 for false, which the parcel constructor
        // decodes by testing for non-zero.
        dest.writeByte(if (this.turnOffGPS) 1.toByte() else 0.toByte())
        dest.writeByte(if (this.turnOffNetwork) 1.toByte() else 0.toByte())
        dest.writeByte(if (this.isCharging) 1.toByte() else 0.toByte())
        dest.writeString(this.chargeType)
        dest.writeDouble(this.batteryPercentage)
    }

    /**
     * Requires location to be non-null, otherwise the !! throws NullPointerException. The time is
     * truncated from milliseconds to whole seconds, e.g. 12345 ms becomes 12.
     */
    fun getGeoLocation(): GeoLocation {
        val mGeoLocation = GeoLocation(location!!)
        mGeoLocation.time = location!!.time / 1000
        mGeoLocation.accuracy = location!!.accuracy
        return mGeoLocation
    }

    /**
     * Returns the same constant for every instance; neither _id nor setJSONObjectId affects it.
     */
    override fun getJSONObjectId(): String? {
        return "1234567890zabc"
    }

    fun turnOffGPS(): Boolean {
        return this.turnOffGPS
    }

    fun turnOffNetwork(): Boolean {
        return this.turnOffNetwork
    }

    fun setTurnOffGPS(turnOffGPS: Boolean) {
        this.turnOffGPS = turnOffGPS
    }

    fun setTurnOffNetwork(turnOffNetwork: Boolean) {
        this.turnOffNetwork = turnOffNetwork
    }

    /**
     * Produces the text of a JSON array holding one object. If any put throws, for example on a
     * non-finite number, the exception is swallowed before the object is added to the array, so
     * the result is "[]".
     */
    fun getData(): String {
        val mLocation = location
        val isCharting = isCharging
        val chargingType = chargeType
        val batteryPercent = batteryPercentage
        val isGPSTurnOff = turnOffGPS()
        val isNetworkOff = turnOffNetwork()
        val dataJson = JSONArray()
        val mDataJson = JSONObject()
        try {
            if (mLocation != null) {
                mDataJson.put("lat", mLocation.latitude)
                mDataJson.put("lng", mLocation.longitude)
                mDataJson.put("altitude", mLocation.altitude)
                mDataJson.put("horizontal_accuracy", mLocation.accuracy)
                mDataJson.put("provider", mLocation.provider)
                mDataJson.put("speed", mLocation.speed)
                // Integer division turns epoch milliseconds into whole seconds.
                mDataJson.put("time", mLocation.time / 1000)
                mDataJson.put("bearing", mLocation.bearing)
            } else {
                // With no location, lat and lng are both -180 and time is the current clock in
                // seconds; altitude, accuracy, provider, speed and bearing are left out.
                mDataJson.put("lat", -180)
                mDataJson.put("lng", -180)
                mDataJson.put("time", System.currentTimeMillis() / 1000)
            }
            // A null chargeType drops all three battery keys, including is_charging and
            // battery_percentage, whatever their values.
            if (chargingType != null) {
                mDataJson.put("is_charging", isCharting)
                mDataJson.put("charge_type", chargingType)
                mDataJson.put("battery_percentage", batteryPercent)
            }
            // Sent inverted: a turnOffGPS of false is reported as "gps": true.
            mDataJson.put("gps", !isGPSTurnOff)
            mDataJson.put("network", !isNetworkOff)

            dataJson.put(mDataJson)
        } catch (ignored: JSONException) {
        }

        return dataJson.toString()
    }

    /**
     * Builds the same payload as getData, but nests the array under "data" in a parent object,
     * giving {"data":[{...}]}. If a JSONException is swallowed, the result is "{}".
     */
    fun getDataForSocket(): String {
        val mLocation = location
        val isCharting = isCharging
        val chargingType = chargeType
        val batteryPercent = batteryPercentage
        val isGPSTurnOff = turnOffGPS()
        val isNetworkOff = turnOffNetwork()

        val dataJsonUploadLocation = JSONArray()
        val mDataJsonUploadLocation = JSONObject()
        val mDataParentJson = JSONObject()
        try {
            if (mLocation != null) {
                mDataJsonUploadLocation.put("lat", mLocation.latitude)
                mDataJsonUploadLocation.put("lng", mLocation.longitude)
                mDataJsonUploadLocation.put("altitude", mLocation.altitude)
                mDataJsonUploadLocation.put("horizontal_accuracy", mLocation.accuracy)
                mDataJsonUploadLocation.put("provider", mLocation.provider)
                mDataJsonUploadLocation.put("speed", mLocation.speed)
                mDataJsonUploadLocation.put("time", mLocation.time / 1000)
                mDataJsonUploadLocation.put("bearing", mLocation.bearing)
            } else {
                mDataJsonUploadLocation.put("lat", -180)
                mDataJsonUploadLocation.put("lng", -180)
                mDataJsonUploadLocation.put("time", System.currentTimeMillis() / 1000)
            }
            if (chargingType != null) {
                mDataJsonUploadLocation.put("is_charging", isCharting)
                mDataJsonUploadLocation.put("charge_type", chargingType)
                mDataJsonUploadLocation.put("battery_percentage", batteryPercent)
            }
            mDataJsonUploadLocation.put("gps", !isGPSTurnOff)
            mDataJsonUploadLocation.put("network", !isNetworkOff)

            dataJsonUploadLocation.put(mDataJsonUploadLocation)
            mDataParentJson.put("data", dataJsonUploadLocation)
        } catch (ignored: JSONException) {
        }

        return mDataParentJson.toString()
    }

    /**
     * Returns the same structure as getDataForSocket as a JSONObject instead of text; an exception
     * while building yields an empty object.
     */
    fun getDataJSONObject(): JSONObject {
        val mLocation = location
        val isCharting = isCharging
        val chargingType = chargeType
        val batteryPercent = batteryPercentage
        val isGPSTurnOff = turnOffGPS()
        val isNetworkOff = turnOffNetwork()

        val mDataParentJson = JSONObject()
        val dataJsonUploadLocation = JSONArray()
        val mDataJsonUploadLocation = JSONObject()

        try {
            if (mLocation != null) {
                mDataJsonUploadLocation.put("lat", mLocation.latitude)
                mDataJsonUploadLocation.put("lng", mLocation.longitude)
                mDataJsonUploadLocation.put("altitude", mLocation.altitude)
                mDataJsonUploadLocation.put("horizontal_accuracy", mLocation.accuracy)
                mDataJsonUploadLocation.put("provider", mLocation.provider)
                mDataJsonUploadLocation.put("speed", mLocation.speed)
                mDataJsonUploadLocation.put("time", mLocation.time / 1000)
                mDataJsonUploadLocation.put("bearing", mLocation.bearing)
            } else {
                mDataJsonUploadLocation.put("lat", -180)
                mDataJsonUploadLocation.put("lng", -180)
                mDataJsonUploadLocation.put("time", System.currentTimeMillis() / 1000)
            }
            if (chargingType != null) {
                mDataJsonUploadLocation.put("is_charging", isCharting)
                mDataJsonUploadLocation.put("charge_type", chargingType)
                mDataJsonUploadLocation.put("battery_percentage", batteryPercent)
            }

            mDataJsonUploadLocation.put("gps", !isGPSTurnOff)
            mDataJsonUploadLocation.put("network", !isNetworkOff)
            dataJsonUploadLocation.put(mDataJsonUploadLocation)
            mDataParentJson.put("data", dataJsonUploadLocation)
        } catch (ignored: JSONException) {
        }

        return mDataParentJson
    }

    /**
     * "location" and "charge_type" are optional, but every other key is required; a missing one
     * throws JSONException.
     * Only lat, lng and time are restored, and time stays in milliseconds, unlike the seconds used
     * in getData.
     */
    @Throws(Exception::class)
    override fun parse(json: JSONObject): JsonEntity {
        if (json.has("location")) {
            // A new Location with an empty provider replaces the current one only when "location"
            // is present; otherwise the existing location is kept.
            this.location = Location("")
            val `object` = json.getJSONObject("location")
            this.location?.latitude = `object`.getDouble("lat")
            this.location?.longitude = `object`.getDouble("lng")
            this.location?.time = `object`.getLong("time")
        }
        this.turnOffGPS = json.getBoolean("gps_off")
        this.turnOffNetwork = json.getBoolean("network_off")
        this.isCharging = json.getBoolean("is_charging")
        this.chargeType = if (json.isNull("charge_type")) null else json.getString("charge_type")
        this.batteryPercentage = json.getDouble("battery")
        return this
    }

    override fun setJSONObjectId(id: String) {

    }

    /**
     * Writes exactly the keys parse reads, so the output can be fed back through parse; time stays
     * in milliseconds.
     */
    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json = JSONObject()
        val mLocation = this.location
        if (mLocation != null) {
            val `object` = JSONObject()
            `object`.put("lat", mLocation.latitude)
            `object`.put("lng", mLocation.longitude)
            `object`.put("time", mLocation.time)
            json.put("location", `object`)
        }
        json.put("gps_off", this.turnOffGPS)
        json.put("network_off", this.turnOffNetwork)
        json.put("is_charging", this.isCharging)
        // A null chargeType removes the key instead of storing JSON null, and parse treats the
        // missing key as null.
        json.put("charge_type", this.chargeType)
        json.put("battery", this.batteryPercentage)
        return json
    }

    companion object {
        /**
         * Rebuilds instances through the parcel constructor; newArray returns an array of nulls of
         * the requested size.
         */
        @JvmField val CREATOR: Parcelable.Creator<LocationExtra> = object : Parcelable.Creator<LocationExtra> {
            override fun createFromParcel(source: Parcel): LocationExtra {
                return LocationExtra(source)
            }

            override fun newArray(size: Int): Array<LocationExtra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
