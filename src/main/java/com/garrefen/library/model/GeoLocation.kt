/*
 * Holds one geographic point together with its previous coordinates, accuracy, time, id and an
 * optional Extra block, and converts it between org.json objects, Gson fields and Android Parcels.
 * Several parsers fill the same fields from JSON with different keys, and matching to*JSON methods
 * write those keys back. Longitude is stored in lng, and reads fall back to longitudeAdmin, but
 * most calculations and outputs use lng directly. Bearing and accuracy take their values from
 * Extra when it is present, and otherwise use a computed bearing or the stored field.
 */
package com.garrefen.library.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.converter.JsonEntity
import app.util.LocationUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GeoLocation : JsonEntity, Parcelable {
    /**
     * Leaves the coordinates at the INVALID sentinels, so isValidData stays false until a parser
     * or setter fills them.
     */
    constructor()

    constructor(latitude: Double, longitude: Double){
        this.latitude = latitude
        this.longitude = longitude
    }

    constructor(location: Location){
        this.latitude = location.latitude
        this.longitude = location.longitude
    }

    constructor(savedLocation: LatLng){
        this.latitude = savedLocation.latitude
        this.longitude = savedLocation.longitude
    }

    @SerializedName("lat")
    var latitude = INVALID_LAT
    // Stored longitude; the public getter falls back to longitudeAdmin when it is unset
    @SerializedName("lng")
    private var lng = INVALID_LNG
    /**
     * Reads return longitudeAdmin when lng is 0.0 or INVALID_LNG, so lng = -181.0 with
     * longitudeAdmin = 105.8 reads as 105.8. Writes always go to lng and never to longitudeAdmin.
     */
    var longitude: Double
        get() = if (lng == 0.0 || lng == INVALID_LNG) longitudeAdmin else lng
        set(value) {
            lng = value
        }
    /**
     * Set only by the Gson "long" key or by direct assignment; parseFromAdmin reads "long" into
     * lng instead.
     */
    @SerializedName("long")
    var longitudeAdmin = INVALID_LNG
    var weight = 1.0
    /**
     * A negative value means unknown. The getter then copies Extra's accuracy into the field, so a
     * non-negative Extra value is cached after the first read.
     */
    @SerializedName("horizontal_accuracy") var accuracy : Float = -1f
        get() {
            if (field < 0) {
                if (extra != null) {
                    field = extra!!.accuracy
                }
            }
            return field
        }
    /**
     * Default to 0.0 and feed rotation(), which measures the bearing from this previous point to
     * the current one.
     */
    @SerializedName("prev_lat")
    var preLatitude = 0.0
    @SerializedName("prev_lng")
    var preLongitude = 0.0

    var address: String? = null

    @SerializedName("_id") var id : String? = null


    var time = 0L
        get() = field

    @SerializedName("extra")
    var extra: Extra? = null
    @SerializedName("sub_status")
    var subStatus: String? = null

    /**
     * Carries sensor details in the parcel order accuracy, provider, bearing, time; the
     * constructor and writeToParcel must keep this order in step.
     */
    open class Extra : Parcelable {
        @SerializedName("horizontal_accuracy")
        val accuracy: Float
        @SerializedName("provider")
        val provider: String?
        @SerializedName("bearing")
        var bearing: Float
        @SerializedName("time")
        var time: Double

        protected constructor(`in`: Parcel) {
            accuracy = `in`.readFloat()
            provider = `in`.readString()
            bearing = `in`.readFloat()
            time = `in`.readDouble()

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(accuracy)
            dest.writeString(provider)
            dest.writeFloat(bearing)
            dest.writeDouble(time)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Extra> = object : Parcelable.Creator<Extra> {
                override fun createFromParcel(`in`: Parcel): Extra {
                    return Extra(`in`)
                }

                override fun newArray(size: Int): Array<Extra?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Sets both coordinates through the property setters, so the longitude lands in lng.
     */
    fun LatLnt(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
    }

    /**
     * Builds the LatLng from the raw lng, so the longitudeAdmin fallback is not applied here.
     */
    fun latLng(): LatLng {
        return LatLng(latitude,lng)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Returns 1000000.0 for a null location. Otherwise it returns the first value that
     * LocationUtils.computeDistanceAndBearing writes into a one-element array, using this point's
     * raw lng.
     */
    fun distanceTo(location: Location?): Double {
        if (location == null) {
            return 1000000.0
        }
        val result = FloatArray(1)
        LocationUtils.computeDistanceAndBearing(latitude, lng, location.latitude, location.longitude, result)
        return result[0].toDouble()
    }
    /**
     * Same as the Location overload, but it reads the other point's raw lng as well.
     */
    fun distanceTo(location: GeoLocation?): Double {
        if (location == null) {
            return 1000000.0
        }
        val result = FloatArray(1)
        LocationUtils.computeDistanceAndBearing(latitude, lng, location.latitude, location.lng, result)
        return result[0].toDouble()
    }

    override fun equals(obj: Any?): Boolean {
        // Compares exact double values with no tolerance, and reads longitude through its getter.
        return obj != null && obj is GeoLocation && latitude == obj.latitude && longitude == obj.longitude
    }

    override fun hashCode(): Int {
        return latitude.hashCode() * 31 + lng.hashCode()
    }

    /**
     * Tries the lat/lng keys first, then latitude/longitude. A present "lat" without "lng" throws
     * JSONException before latitude changes. With neither pair present the coordinates stay as
     * they were. "prev_lat" requires "prev_lng".
     */
    @Throws(Exception::class)
    override fun parse(json: JSONObject): JsonEntity {
        if (json.has("lat")){
            longitude = json.getDouble("lng")
            latitude = json.getDouble("lat")
        }
        else{
            if (json.has("latitude")){
                longitude = json.getDouble("longitude")
                latitude = json.getDouble("latitude")
            }
        }
        if (json.has("prev_lat")) {
            preLatitude = json.getDouble("prev_lat")
            preLongitude = json.getDouble("prev_lng")
        }
        if (json.has("_id")) {
            id = json.getString("_id")
        }
        return this
    }

    @Throws(Exception::class)
    fun parseSimple(json: JSONObject): JsonEntity {
        if (json.has("lat")) {
            longitude = json.getDouble("lng")
            latitude = json.getDouble("lat")
        }
        else{
            if (json.has("latitude")){
                longitude = json.getDouble("longitude")
                latitude = json.getDouble("latitude")
            }
        }
        if (json.has("time")) {
            time = json.getLong("time")
        }
        if (json.has("horizontal_accuracy")) {
            accuracy = json.getDouble("horizontal_accuracy").toFloat()
        }
        weight = if (json.has("weight")) {
            json.getDouble("weight")
        } else {
            1.0
        }
        return this
    }

    @Throws(Exception::class)
    fun parseFromAdmin(json: JSONObject): JsonEntity {
        longitude = json.getDouble("long")
        latitude = json.getDouble("lat")
        weight = if (json.has("weight")) {
            json.getDouble("weight")
        } else {
            1.0
        }
        return this
    }


    @Throws(Exception::class)
    fun parseOSM(array: JSONArray?): JsonEntity {
        if (array != null && array.length() == 2) {
            longitude = array.getDouble(0)
            latitude = array.getDouble(1)
        }
        return this
    }

    /**
     * Reads Extra's bearing when Extra exists, and otherwise computes rotation() from the previous
     * point. The setter writes only into Extra.
     */
    var bearing: Float
        get() = if (extra != null) {
            extra!!.bearing
        } else {
            rotation()
        }
        set(bearing) {
            extra!!.bearing = bearing
        }

    override fun getJSONObjectId(): String? {
        return id
    }

    fun isFromGPS(): Boolean {
        return extra != null && "gps" == extra!!.provider
    }

    /**
     * Both sentinels sit just outside the valid ranges of -90..90 and -180..180, so a strict
     * greater-than test is enough. The test uses raw lng, so lng = -181.0 with longitudeAdmin =
     * 105.8 counts as invalid.
     */
    fun isValidData(): Boolean {
        return latitude > INVALID_LAT && lng > INVALID_LNG
    }

    /**
     * Uses Location.bearingTo from (preLatitude, preLongitude) to this point. With the previous
     * fields still at 0.0, it measures from (0, 0).
     */
    fun rotation(): Float {
        val from = Location("from")
        from.latitude = preLatitude
        from.longitude = preLongitude
        val to = Location("to")
        to.latitude = latitude
        to.longitude = lng
        return from.bearingTo(to)
    }

    /**
     * Takes the start point from the argument and reads that point's longitude through its getter,
     * so its longitudeAdmin fallback applies.
     */
    fun rotation(preLocation: GeoLocation): Float {
        val from = Location("from")
        from.latitude = preLocation.latitude
        from.longitude = preLocation.longitude
        val to = Location("to")
        to.latitude = latitude
        to.longitude = lng
        return from.bearingTo(to)
    }

    override fun setJSONObjectId(id: String) {
        // Leaves the stored id unchanged
    }

    @Throws(JSONException::class)
    fun toAdminJSON(): JSONObject {
        val json = JSONObject()
        json.put("lat", latitude)
        json.put("long", lng)
        json.put("weight", weight)
        return json
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json = JSONObject()
        json.put("lat", latitude)
        json.put("lng", lng)
        json.put("prev_lat", preLatitude)
        json.put("prev_lng", preLongitude)
        json.put("_id", id)
        json.put("time", time)
        return json
    }

    @Throws(JSONException::class)
    fun toPOIJSON(): JSONObject {
        val json = JSONObject()
        json.put("lat", latitude)
        json.put("lng", lng)
        return json
    }

    @Throws(JSONException::class)
    fun toSimpleJSON(): JSONObject {
        val json = JSONObject()
        json.put("lat", latitude)
        json.put("lng", lng)
        json.put("time", time)
        return json
    }

    override fun toString(): String {
        return "$latitude,$lng"
    }

    /**
     * Puts longitude first, the same order that parseOSM expects.
     */
    fun toStringSwapLatLng(): String {
        return "$lng,$latitude"
    }

    /**
     * The write order must match the Parcel constructor exactly. Accuracy goes through its getter,
     * so an accuracy cached from Extra is what gets written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(lng)
        dest.writeDouble(preLatitude)
        dest.writeDouble(preLongitude)
        dest.writeString(address)
        dest.writeString(id)
        dest.writeDouble(weight)
        dest.writeLong(time)
        dest.writeFloat(accuracy)
        dest.writeParcelable(extra, flags)
        dest.writeString(subStatus)
    }

    companion object {
        /**
         * Sentinels one step past the valid latitude and longitude ranges, used as the unset
         * markers.
         */
        const val INVALID_LAT = -91.0
        const val INVALID_LNG = -181.0

        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocation> = object : Parcelable.Creator<GeoLocation> {
            override fun createFromParcel(`in`: Parcel): GeoLocation {
                return GeoLocation(`in`)
            }

            override fun newArray(size: Int): Array<GeoLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in writeToParcel order; the second double goes through the longitude setter
     * into lng.
     */
    protected constructor(`in`: Parcel) {
        latitude = `in`.readDouble()
        longitude = `in`.readDouble()
        preLatitude = `in`.readDouble()
        preLongitude = `in`.readDouble()
        address = `in`.readString()
        id = `in`.readString()
        weight = `in`.readDouble()
        time = `in`.readLong()
        accuracy = `in`.readFloat()
        extra = `in`.readParcelable(Extra::class.java.classLoader)
        subStatus = `in`.readString()
    }
}
