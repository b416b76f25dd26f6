/*
 * Holds one place as an address. It can be filled from three JSON shapes: an autocomplete
 * prediction, full place details with address components, or the app's own flat form. It can also
 * be built from a prediction item, an Address or a Parcel. Each parse method writes into this
 * instance's fields and returns this, and toJSON writes the flat form that parse reads back. The
 * display getters derive short and sub-location text from formattedAddress and shortName with
 * fallbacks, and mapEntrance applies a selected entrance. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.pelias.Properties
import com.google.gson.annotations.SerializedName
import app.converter.JsonEntity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GeoAddress : JsonEntity, Parcelable, SearchAddress, Cloneable {

    /**
     * Gson maps these annotated fields to the same snake_case keys that parse and toJSON use by
     * hand.
     */
    @SerializedName("formatted_address")
    private var formattedAddress: String? = null

    private var name: String? = null

    private var shortName: String? = null

    @SerializedName("location")
    private var geoLocation: GeoLocation? = null

    /**
     * Both Gson and the hand-written JSON store this under "typeStrings", while the place-details
     * input and toLatLngAddress use "types".
     */
    @SerializedName("typeStrings")
    private var placeTypeStrings: List<String>? = null

    @SerializedName("sublocality_level_1")
    private var sublocalityLevel1: String? = null

    @SerializedName("administrative_area_level_2")
    private var administrativeAreaLevel2: String? = null

    /**
     * This field is non-null and defaults to empty; the Address constructor maps a null placeID to
     * "" to keep it so.
     */
    @SerializedName("place_id")
    private var placeId: String = ""

    /**
     * Neither toJSON nor writeToParcel writes this flag, so a copy restored from either comes back
     * false.
     */
    private var mIsExtraLocation: Boolean = false

    @SerializedName("administrative_area_level_1")
    private var administrativeAreaLevel1: String? = null

    /**
     * Only setUpdatedTime sets this; it travels through the Parcel but not through toJSON.
     */
    private var updatedTime: Long = 0

    /**
     * Set by selectEntrance or setEntrance and applied by mapEntrance; neither toJSON nor the
     * Parcel carries it.
     */
    private var entrance: Entrance? = null

    /**
     * Null means no option is chosen yet; getDropoffOption replaces it with DROPOFF_OUT_SIDE on
     * first read.
     */
    private var mDropoffOption: String? = null

    private var type: String? = null

    private var deliveryNote: String? = null

    /**
     * Supplies getEntranceList; the Parcel carries it, toJSON does not.
     */
    private var properties: Properties? = null

    constructor() {}

    /**
     * A null item leaves an empty address whose placeId is "".
     */
    constructor(item: PredictionsItem?) {
        if (item != null) {
            placeTypeStrings = item.types
            placeId = item.placeId
            formattedAddress = item.description
            shortName = item.structuredFormatting.mainText
        }
    }

    /**
     * Fills the address from an autocomplete prediction. "description", "place_id" and "terms" are
     * required, and a missing one throws JSONException; "name" is optional.
     */
    @Throws(Exception::class)
    fun parseAutocomplete(`object`: JSONObject): JsonEntity {
        this.formattedAddress = `object`.getString("description")
        this.placeId = `object`.getString("place_id")
        if (`object`.has("name")) {
            this.name = `object`.getString("name")
        }
        val arTerms = `object`.getJSONArray("terms")
        // An empty terms array leaves shortName unset and the address unstripped.
        if (arTerms.length() > 0) {
            this.shortName = arTerms.getJSONObject(0).getString("value")
            // Short first terms get the second term appended, e.g. terms ["12", "Main St",
            // "Springfield"] give shortName "12 Main St".
            if (this.shortName != null && this.shortName!!.length <= 5) {
                if (arTerms.length() > 1) {
                    this.shortName = this.shortName!! + " " + arTerms.getJSONObject(1).getString("value")
                }
            }
            // The last term (usually the country) is stripped from the address
            val distant = arTerms.getJSONObject(arTerms.length() - 1).getString("value")
            // Every occurrence of ", <last term>" is removed, so "12 Main St, Springfield" becomes
            // "12 Main St". With a single term, the first term is also the last.
            this.formattedAddress = if (this.formattedAddress != null) this.formattedAddress!!.replace(", " + distant, "") else null
        }
        return this
    }

    /**
     * Fills the address from place details. "formatted_address", "place_id" and
     * "address_components" are required, while "name", "types" and "geometry" are optional.
     */
    @Throws(Exception::class)
    fun parseGoogle(`object`: JSONObject): JsonEntity {
        this.formattedAddress = `object`.getString("formatted_address")
        this.placeId = `object`.getString("place_id")
        if (`object`.has("name")) {
            this.name = `object`.getString("name")
        }
        val addressList = `object`.getJSONArray("address_components")
        // shortName is reset so the street parts below start clean; if no component matches, it
        // stays "" and getShortName falls back to the administrative areas.
        shortName = ""
        if (`object`.has("types")) {
            val arType = `object`.getJSONArray("types")
            placeTypeStrings = ArrayList()
            for (i in 0 until arType.length()) {
                // Repeated type strings are kept once.
                if (placeTypeStrings != null && !placeTypeStrings!!.contains(arType.getString(i))) {
                    (placeTypeStrings!! as ArrayList).add(arType.getString(i))
                }
            }
        }
        for (i in 0 until addressList.length()) {
            val types = ArrayList<String>()
            val data = addressList.getJSONObject(i)
            val arType = data.getJSONArray("types")
            for (j in 0 until arType.length()) {
                types.add(arType.getString(j))
            }
            // The branches are exclusive, and the first match wins in component order. Components
            // ["12" street_number, "Main St" route] build "12 Main St".
            if (types.contains("premise") || types.contains("route") || types.contains("street_number")) {
                shortName = shortName + if (shortName!!.length == 0)
                    data.getString("short_name")
                else
                    " " + data.getString("short_name")
            } else if (types.contains("sublocality_level_1")) {
                sublocalityLevel1 = data.getString("short_name")
            } else if (types.contains("administrative_area_level_2")) {
                administrativeAreaLevel2 = data.getString("short_name")
            } else if (types.contains("administrative_area_level_1")) {
                administrativeAreaLevel1 = data.getString("short_name")
            } else if (types.contains("country")) {
                // The country's long name, not its short name, is stripped from the formatted
                // address.
                val distant = data.getString("long_name")
                this.formattedAddress =
                    if (this.formattedAddress != null) this.formattedAddress!!.replace(", " + distant, "") else null
            }
        }
        // Without a geometry location, geoLocation keeps whatever value it held before.
        if (`object`.has("geometry")) {
            val geometry = `object`.getJSONObject("geometry")
            if (geometry.has("location")) {
                geoLocation = GeoLocation()
                geoLocation?.parse(geometry.getJSONObject("location"))
            }
        }
        return this
    }

    /**
     * Reads the flat form written by toJSON. "formatted_address", "place_id" and "location" are
     * required; the admin areas, short_name and typeStrings are optional.
     */
    @Throws(Exception::class)
    override fun parse(`object`: JSONObject): JsonEntity {
        this.formattedAddress = `object`.getString("formatted_address")
        this.placeId = `object`.getString("place_id")
        if (`object`.has("sublocality_level_1")) {
            this.sublocalityLevel1 = `object`.getString("sublocality_level_1")
        }
        if (`object`.has("administrative_area_level_2")) {
            this.administrativeAreaLevel2 = `object`.getString("administrative_area_level_2")
        }
        if (`object`.has("administrative_area_level_1")) {
            this.administrativeAreaLevel1 = `object`.getString("administrative_area_level_1")
        }
        if (`object`.has("short_name")) {
            this.shortName = `object`.getString("short_name")
        }
        // A fresh GeoLocation is created on every call rather than reusing the old one.
        this.geoLocation = GeoLocation()
        this.geoLocation?.parse(`object`.getJSONObject("location"))
        if (`object`.has("typeStrings")) {
            val arType = `object`.getJSONArray("typeStrings")
            this.placeTypeStrings = ArrayList()
            for (i in 0 until arType.length()) {
                (this.placeTypeStrings!! as ArrayList).add(arType.getString(i))
            }
        }
        return this
    }

    /**
     * geoLocation must be set, or the !! throws NullPointerException. org.json's put drops a key
     * whose value is null, so unset string fields are simply absent.
     */
    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val obj = JSONObject()
        obj.put("formatted_address", formattedAddress)
        obj.put("name", name)
        obj.put("place_id", placeId)
        obj.put("sublocality_level_1", sublocalityLevel1)
        obj.put("administrative_area_level_2", administrativeAreaLevel2)
        obj.put("administrative_area_level_1", administrativeAreaLevel1)
        obj.put("short_name", shortName)
        obj.put("location", geoLocation!!.toJSON())
        // typeStrings is left out when the list is null or empty, and parse then leaves
        // placeTypeStrings untouched.
        if (placeTypeStrings != null && placeTypeStrings!!.size > 0) {
            val arType = JSONArray()
            for (type in placeTypeStrings!!) {
                arType.put(type)
            }
            obj.put("typeStrings", arType)
        }
        return obj
    }

    /**
     * Always null, because addresses carry no JSON object id.
     */
    override fun getJSONObjectId(): String? {
        return null
    }

    override fun setJSONObjectId(id: String) {
        // The id is not stored for addresses
    }

    fun getGeoLocation(): GeoLocation? {
        return geoLocation
    }

    fun setGeoLocation(geoLocation: GeoLocation?) {
        this.geoLocation = geoLocation
    }

    /**
     * Returns "" instead of null, and does not fall back to name the way getFormattedAddress does.
     */
    override fun getFullAddress(): String {
        return formattedAddress ?: ""
    }

    /**
     * This getter mutates: it copies name into formattedAddress once, so later getName calls see
     * that value too.
     */
    fun getFormattedAddress(): String? {
        if (formattedAddress == null && name != null) {
            formattedAddress = name
        }
        return formattedAddress
    }

    fun setFormattedAddress(formattedAddress: String?) {
        this.formattedAddress = formattedAddress
    }

    override fun getShortAddress(): String? {
        return shortName
    }

    override fun isExtraLocation(): Boolean {
        return mIsExtraLocation
    }

    fun setExtraLocation(extraLocation: Boolean) {
        mIsExtraLocation = extraLocation
    }

    /**
     * Prefers a non-empty name, and otherwise returns formattedAddress through getName, which does
     * not trigger the copy in getFormattedAddress.
     */
    fun getPlaceName(): String? {
        if (name != null && name!!.isNotEmpty()) {
            return name
        }
        return getName()
    }

    fun setPlaceName(name: String?) {
        this.name = name
    }

    /**
     * getName and setName read and write formattedAddress; the name field is reached through
     * getPlaceName and setPlaceName.
     */
    fun getName(): String? {
        return formattedAddress
    }

    fun setName(formattedAddress: String?) {
        this.formattedAddress = formattedAddress
    }

    /**
     * Removes "<short name>, " from the formatted address, so "Main St, Springfield" with short
     * name "Main St" gives "Springfield". A null formattedAddress throws NullPointerException.
     */
    fun getSubLocation(): String {
        return getName()!!.replace(getShortName() + ", ", "")
    }

    fun setShortName(shortName: String?) {
        this.shortName = shortName
    }

    fun setTypeStrings(placeTypeStrings: List<String>?) {
        this.placeTypeStrings = placeTypeStrings
    }

    fun getPlaceTypeStrings(): List<String>? {
        return placeTypeStrings
    }

    fun setPlaceTypeStrings(placeTypeStrings: List<String>?) {
        this.placeTypeStrings = placeTypeStrings
    }

    // Falls back to the administrative areas, then to the first part of the formatted address
    fun getShortName(): String? {
        // Only this branch trims: the trim removes leading and trailing characters up to and
        // including space, so " Main St " returns "Main St".
        if (shortName != null && shortName != "") {
            return shortName!!.trim { it <= ' ' }
        }
        if (administrativeAreaLevel2 != null && administrativeAreaLevel2!!.isNotEmpty()) {
            return administrativeAreaLevel2
        }
        if (administrativeAreaLevel1 != null && administrativeAreaLevel1!!.isNotEmpty()) {
            return administrativeAreaLevel1
        }
        return getShortestAddress()
    }

    /**
     * Returns the text before the first comma, so "Main St, Springfield" gives "Main St"; a null
     * formatted address and name give null.
     */
    fun getShortestAddress(): String? {
        if (getFormattedAddress() != null) {
            val index = getFormattedAddress()!!.indexOf(",")
            // An index of 0 (a leading comma) or -1 (no comma) returns the whole string.
            return if (index > 0) {
                getFormattedAddress()!!.substring(0, index)
            } else {
                getFormattedAddress()
            }
        }
        return getFormattedAddress()
    }

    /**
     * Does the same removal as getSubLocation but returns "" instead of throwing when
     * formattedAddress is null.
     */
    fun getExcludeName(): String {
        return if (formattedAddress == null) "" else formattedAddress!!.replace(getShortName() + ", ", "")
    }

    fun setLocation(location: GeoLocation?) {
        geoLocation = location
    }

    fun getUpdatedTime(): Long {
        return this.updatedTime
    }

    fun setUpdatedTime(updatedTime: Long) {
        this.updatedTime = updatedTime
    }

    fun getSublocalityLevel1(): String? {
        return sublocalityLevel1
    }

    fun setSublocalityLevel1(sublocalityLevel1: String?) {
        this.sublocalityLevel1 = sublocalityLevel1
    }

    fun getType(): String? {
        return type
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun getProperties(): Properties? {
        return properties
    }

    fun setProperties(properties: Properties?) {
        this.properties = properties
    }

    fun getPlaceId(): String? {
        return placeId ?: getShortestAddress()
    }

    fun setPlaceId(placeId: String) {
        this.placeId = placeId
    }

    override fun getEntranceList(): List<Entrance>? {
        return properties?.entrances
    }

    /**
     * This only records the choice; mapEntrance must be called to apply it.
     */
    override fun selectEntrance(entrance: Entrance) {
        this.entrance = entrance
    }

    // Prefixes the names with the selected entrance and moves the location to it
    fun mapEntrance() {
        // Not idempotent: each call prefixes again, so with entrance "Gate B" the name "Mall"
        // becomes "Gate B - Mall", and a second call gives "Gate B - Gate B - Mall".
        if (this.entrance == null) return
        this.name = this.entrance?.shortName + " - " + this.name
        this.shortName = this.entrance?.shortName + " - " + this.shortName
        this.formattedAddress = this.entrance?.shortName + " - " + this.formattedAddress
        // The location is replaced by the entrance's location, which changes what equals compares.
        this.geoLocation = this.entrance?.location
    }

    fun getEntrance(): Entrance? {
        return entrance
    }

    fun setEntrance(entrance: Entrance?) {
        this.entrance = entrance
    }

    @Throws(JSONException::class)
    fun getPath(): String {
        return JSONArray().put(toLatLngAddress()).toString()
    }

    @Throws(JSONException::class)
    fun toLatLngAddress(): JSONObject {
        // geoLocation must be set, or the !! throws NullPointerException; "types" is included
        // whenever the list is non-null, even if it is empty.
        return JSONObject().apply {
            put("lat", geoLocation!!.latitude)
            put("lng", geoLocation!!.longitude)
            put("address", getName())
            if (placeTypeStrings != null) {
                val types = JSONArray()
                for (item in placeTypeStrings!!) {
                    types.put(item)
                }
                put("types", types)
            }
        }
    }

    /**
     * True only when every fallback in getShortName yields null or an empty string, including a
     * shortName made only of spaces.
     */
    fun isEmpty(): Boolean {
        return getShortName() == null || getShortName()!!.isEmpty()
    }

    fun getAdministrativeAreaLevel1(): String? {
        return administrativeAreaLevel1
    }

    fun setAdministrativeAreaLevel1(administrativeAreaLevel1: String?) {
        this.administrativeAreaLevel1 = administrativeAreaLevel1
    }

    fun getAdministrativeAreaLevel2(): String? {
        return administrativeAreaLevel2
    }

    fun setAdministrativeAreaLevel2(administrativeAreaLevel2: String?) {
        this.administrativeAreaLevel2 = administrativeAreaLevel2
    }

    fun getDropoffOption(): String? {
        // The default is stored, so later reads and the Parcel carry "out_side" explicitly.
        if (mDropoffOption == null) {
            mDropoffOption = DROPOFF_OUT_SIDE
        }
        return mDropoffOption
    }

    fun setDropoffOption(dropoffOption: String?) {
        mDropoffOption = dropoffOption
    }

    fun getDeliveryNote(): String? {
        return deliveryNote
    }

    fun setDeliveryNote(deliveryNote: String?) {
        this.deliveryNote = deliveryNote
    }

    /**
     * Compares only geoLocation through its equals. Names, ids and all other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is GeoAddress) {
            geoLocation == other.geoLocation
        } else false
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares geoLocation, the type list, entrance
     * and properties with this instance. Any failure yields an empty GeoAddress.
     */
    public override fun clone(): GeoAddress {
        return try {
            super.clone() as GeoAddress
        } catch (e: Exception) {
            GeoAddress()
        }

    }

    override fun isSavedPlace(): Boolean {
        return false
    }

    /**
     * A null address leaves the instance empty; geoLocation is built only when the geometry has a
     * location.
     */
    constructor(address: Address?) {
        address?.let {
            placeTypeStrings = it.types
            placeId = it.placeID ?: ""
            formattedAddress = it.fullAddress
            shortName = it.shortAddress
            if (it.geometry?.location != null) {
                geoLocation = GeoLocation(it.geometry!!.location!!.lat, it.geometry!!.location!!.lng)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the Parcel constructor read for read. entrance and
     * mIsExtraLocation are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.formattedAddress)
        dest.writeString(this.sublocalityLevel1)
        dest.writeString(this.administrativeAreaLevel2)
        dest.writeString(this.administrativeAreaLevel1)
        dest.writeString(this.placeId)
        dest.writeParcelable(this.geoLocation, flags)
        dest.writeString(this.name)
        dest.writeString(this.shortName)
        dest.writeString(this.type)
        dest.writeStringList(this.placeTypeStrings)
        dest.writeLong(this.updatedTime)
        dest.writeString(this.mDropoffOption)
        dest.writeString(this.deliveryNote)
        dest.writeParcelable(properties, flags)
    }

    protected constructor(`in`: Parcel) {
        this.formattedAddress = `in`.readString()
        this.sublocalityLevel1 = `in`.readString()
        this.administrativeAreaLevel2 = `in`.readString()
        this.administrativeAreaLevel1 = `in`.readString()
        // writeToParcel always writes the non-null placeId, so this !! holds for Parcels it
        // produced.
        this.placeId = `in`.readString()!!
        this.geoLocation = `in`.readParcelable(GeoLocation::class.java.classLoader)
        this.name = `in`.readString()
        this.shortName = `in`.readString()
        this.type = `in`.readString()
        // Pairs with writeStringList; a list written as null reads back as null.
        this.placeTypeStrings = `in`.createStringArrayList()
        this.updatedTime = `in`.readLong()
        this.mDropoffOption = `in`.readString()
        this.deliveryNote = `in`.readString()
        this.properties = `in`.readParcelable(Properties::class.java.classLoader)
    }

    companion object {

        /**
         * Values stored in mDropoffOption; DROPOFF_OUT_SIDE is the default that getDropoffOption
         * fills in.
         */
        const val DROPOFF_OUT_SIDE: String = "out_side"

        const val DROPOFF_UP_STAIR: String = "up_stair"

        /**
         * Parcelable requires a static CREATOR; JvmField exposes it as a plain field so Android
         * can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GeoAddress> = object : Parcelable.Creator<GeoAddress> {
            override fun createFromParcel(source: Parcel): GeoAddress {
                return GeoAddress(source)
            }

            override fun newArray(size: Int): Array<GeoAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
