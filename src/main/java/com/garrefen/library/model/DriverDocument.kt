/*
 * Holds a driver's identity, address, vehicle, cooperative, contract and relatives data, and moves
 * it between three forms: org.json objects through parse and toJSON, Android Parcels through the
 * parcel constructor and writeToParcel, and Gson through the SerializedName field annotations. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them, so the two
 * change together. The relatives list is nullable; addRelative creates it on first use and parse
 * replaces it when the JSON has relatives. hasEnoughInfo checks the required personal and vehicle
 * fields, then hands the relatives check to hasFullInfo.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import app.converter.JsonEntity
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.supplier.VehicleInfo
import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The same instance is mutated in place by parse, addRelative and clearRelatives, so callers share
 * one live object rather than getting copies.
 */
class DriverDocument : JsonEntity, Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks for the creator by reflection.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverDocument> {
            override fun createFromParcel(source: Parcel): DriverDocument =
                DriverDocument(source)

            // The framework fills this null-initialised array itself; its size is whatever it asks
            // for.
            override fun newArray(size: Int): Array<DriverDocument?> = arrayOfNulls(size)
        }
    }

    /**
     * Only Gson mapping touches this value; the hand-written parse, toJSON and parcel code leave
     * it at its default.
     */
    @field:SerializedName("cod")
    var cOD: Double = 0.0

    @field:SerializedName("name")
    var name: String? = null

    @field:SerializedName("date_of_birth")
    var dob: String? = null

    @field:SerializedName("gender")
    var gender: String? = null

    @field:SerializedName("marriage_status")
    var marriageStatus: String? = null

    @field:SerializedName("id_number")
    var idNumber: String? = null

    @field:SerializedName("id_number_12_digits")
    var idNumber12Digits: String? = null

    @field:SerializedName("id_issue_date")
    var idIssueDate: String? = null

    @field:SerializedName("id_issue_place")
    var idIssuePlace: String? = null

    /**
     * Has no SerializedName, so Gson maps it under its own field name; parse and toJSON skip it
     * and only the parcel carries it.
     */
    var pOB: String? = null

    @field:SerializedName("id_native_place")
    var nativePlace: String? = null

    @field:SerializedName("id_address")
    var idAddress: String? = null

    @field:SerializedName("family_reg_address")
    var familyRegAddress: String? = null

    @field:SerializedName("current_address")
    var currentAddress: String? = null

    @field:SerializedName("plate_number")
    var vehiclePlate: String? = null

    /**
     * Parceled as an int (1 or 0), while the other booleans go through the parcel as a single
     * byte.
     */
    @field:SerializedName("passed_assessment")
    var passedAssessment: Boolean = false

    @field:SerializedName("vehicle_type")
    var vehicle: String? = null

    @field:SerializedName("driving_license")
    var drivingLicense: String? = null

    @field:SerializedName("badge_id")
    var badgeId: String? = null

    @field:SerializedName("transport_cooperative")
    var transportCooperative: String? = null

    @field:SerializedName("cooperative_address")
    var cooperativeAddress: String? = null

    @field:SerializedName("cooperative_id")
    var cooperativeId: String? = null

    @field:SerializedName("cooperative_license")
    var cooperativeLicense: String? = null

    @field:SerializedName("contract_signing_url")
    var contractUrl: String? = null

    @field:SerializedName("docusign_envelope_id")
    var contractSignedId: String? = null

    @field:SerializedName("is_contracted")
    var isContracted: Boolean = false

    /**
     * Null means no relatives were ever set; toJSON omits the "relatives" key both for null and
     * for an empty list.
     */
    @field:SerializedName("relatives")
    var driverRelative: MutableList<DriverRelative>? = null

    @field:SerializedName("contract_number")
    var contractNumber: String? = null

    @field:SerializedName("require_new_contract")
    var isRequireNewContract: Boolean = false

    @field:SerializedName("require_new_contract_before_date")
    var resignBeforeDate: Double = 0.0

    @field:SerializedName("vehicle_registration_due")
    var vehicleRegistrationDue: String? = null

    @field:SerializedName("vehicle_truck_dimensions")
    var vehicleTruckDimensions: TruckDimensions? = null

    /**
     * Neither URL has a JSON key in parse or toJSON, so they travel only through the parcel or
     * Gson by field name.
     */
    var otherFrontUrl: String? = null
    var otherBackUrl: String? = null

    @field:SerializedName("vehicle_info")
    var vehicleInfo: VehicleInfo? = null

    @field:SerializedName("loading_capacity")
    var loadingCapacity: String? = null

    constructor()

    /**
     * Reads strictly in writeToParcel's order; inserting or reordering a field on one side only
     * shifts every later read onto the wrong value.
     */
    protected constructor(parcel: Parcel) {
        this.name = parcel.readString()
        this.dob = parcel.readString()
        this.gender = parcel.readString()
        this.marriageStatus = parcel.readString()
        this.idNumber = parcel.readString()
        this.idNumber12Digits = parcel.readString()
        this.idIssueDate = parcel.readString()
        this.idIssuePlace = parcel.readString()
        this.pOB = parcel.readString()
        this.nativePlace = parcel.readString()
        this.idAddress = parcel.readString()
        this.familyRegAddress = parcel.readString()
        this.currentAddress = parcel.readString()
        this.vehiclePlate = parcel.readString()
        // Matches writeToParcel's writeInt, so 1 becomes true and any other value false.
        this.passedAssessment = parcel.readInt() == 1
        this.vehicle = parcel.readString()
        this.drivingLicense = parcel.readString()
        this.badgeId = parcel.readString()
        this.transportCooperative = parcel.readString()
        this.cooperativeAddress = parcel.readString()
        this.cooperativeId = parcel.readString()
        this.cooperativeLicense = parcel.readString()
        this.contractUrl = parcel.readString()
        this.contractSignedId = parcel.readString()
        // Matches the byte write: any non-zero byte becomes true.
        this.isContracted = parcel.readByte() != 0.toByte()
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // the null-versus-empty distinction survives the parcel.
        this.driverRelative = parcel.createTypedArrayList(DriverRelative.CREATOR)
        this.contractNumber = parcel.readString()
        this.isRequireNewContract = parcel.readByte() != 0.toByte()
        this.resignBeforeDate = parcel.readDouble()
        this.otherFrontUrl = parcel.readString()
        this.otherBackUrl = parcel.readString()
        // The VehicleInfo class loader lets the parcel instantiate the nested object; a null
        // written on the other side reads back as null.
        this.vehicleInfo = parcel.readParcelable(VehicleInfo::class.java.classLoader)
        this.loadingCapacity = parcel.readString()
    }

    /**
     * Creates the list lazily, so the first call turns a null relatives field into a one-element
     * list.
     */
    fun addRelative(relative: DriverRelative) {
        if (driverRelative == null) {
            driverRelative = ArrayList()
        }
        driverRelative!!.add(relative)
    }

    /**
     * Empties the existing list but keeps it; a null list stays null. Either way, hasFullInfo then
     * returns false.
     */
    fun clearRelatives() {
        if (driverRelative != null) {
            driverRelative!!.clear()
        }
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun hasEnoughInfo(): Boolean {
        // The && chain stops at the first blank field, so hasFullInfo runs only when every listed
        // field is present. idNumber12Digits, nativePlace, badgeId and the cooperative fields are
        // not required; vehicleInfo only has to be non-null, whatever its contents.
        return !name.isNullOrEmpty()
                && !dob.isNullOrEmpty()
                && !gender.isNullOrEmpty()
                && !marriageStatus.isNullOrEmpty()
                && !idNumber.isNullOrEmpty()
                && !idIssueDate.isNullOrEmpty()
                && !idIssuePlace.isNullOrEmpty()
                && !idAddress.isNullOrEmpty()
                && !currentAddress.isNullOrEmpty()
                && !familyRegAddress.isNullOrEmpty() && !vehicle.isNullOrEmpty() && vehicleInfo != null
                && !drivingLicense.isNullOrEmpty()
                && !vehiclePlate.isNullOrEmpty()
                && hasFullInfo()
    }

    // Requires exactly two relatives, both with full info.
    fun hasFullInfo(): Boolean {
        // Starts false, so a null list, one relative or three relatives all fail; only a
        // two-element list with both entries passing isFullInfo returns true.
        var result = false
        val relatives = driverRelative
        if (relatives != null && relatives.size == 2) {
            if (relatives[1].isFullInfo() && relatives[0].isFullInfo()) {
                result = true
            }
        }
        return result
    }

    override fun getJSONObjectId(): String {
        return "1234567890zabc"
    }

    @Throws(Exception::class)
    override fun parse(`object`: JSONObject): JsonEntity {
        // The null fallback turns a missing key into null, which hasEnoughInfo then counts as
        // empty.
        name = `object`.optString("name", null)
        dob = `object`.optString("date_of_birth", null)
        gender = `object`.optString("gender", null)
        marriageStatus = `object`.optString("marriage_status", null)
        idNumber = `object`.optString("id_number", null)
        idNumber12Digits = `object`.optString("id_number_12_digits", null)
        idIssuePlace = `object`.optString("id_issue_place", null)
        idIssueDate = `object`.optString("id_issue_date", null)
        nativePlace = `object`.optString("id_native_place", null)
        idAddress = `object`.optString("id_address", null)
        familyRegAddress = `object`.optString("family_reg_address", null)
        currentAddress = `object`.optString("current_address", null)
        vehiclePlate = `object`.optString("plate_number", null)
        passedAssessment = `object`.optBoolean("passed_assessment", false)
        vehicle = `object`.optString("vehicle_type", null)
        drivingLicense = `object`.optString("driving_license", null)
        badgeId = `object`.optString("badge_id", null)
        transportCooperative = `object`.optString("transport_cooperative", null)
        cooperativeAddress = `object`.optString("cooperative_address", null)
        cooperativeId = `object`.optString("cooperative_id", null)
        cooperativeLicense = `object`.optString("cooperative_license", null)
        // With no fallback, optString returns "" for a missing key, so this field ends up empty
        // rather than null.
        vehicleRegistrationDue = `object`.optString("vehicle_registration_due")
        if (`object`.has("vehicle_truck_dimensions")) {
            // getJSONObject and getInt throw JSONException when a key is missing or has the wrong
            // type; that aborts parse with only the earlier fields updated.
            val jsonObjectDimensions = `object`.getJSONObject("vehicle_truck_dimensions")
            vehicleTruckDimensions = TruckDimensions(
                jsonObjectDimensions.getInt("width"),
                jsonObjectDimensions.getInt("length"),
                jsonObjectDimensions.getInt("height"))
        }
        if (`object`.has("relatives")) {
            // A fresh list replaces any previous relatives, so parsing twice does not duplicate
            // entries.
            driverRelative = ArrayList()
            val relatives = `object`.getJSONArray("relatives")
            val size = relatives.length()
            for (i in 0 until size) {
                val relative = DriverRelative()
                val senderObject = relatives.getJSONObject(i)
                // Each array element is parsed by DriverRelative's own parse, and the relatives
                // keep the JSON array's order.
                relative.parse(senderObject)
                driverRelative!!.add(relative)
            }
        }
        if (`object`.has("vehicle_info")) {
            val jsonObjectInfo = `object`.getJSONObject("vehicle_info")
            // Missing brand, model or color become "" rather than null, so vehicleInfo is non-null
            // whenever the sub-object exists.
            vehicleInfo = jsonObjectInfo.run {
                VehicleInfo(
                    optString("brand", ""),
                    optString("model", ""),
                    optString("color", "")
                )
            }
        }
        loadingCapacity = `object`.optString("loading_capacity", null)
        // Returns the same mutated instance so callers can chain the call.
        return this
    }

    override fun setJSONObjectId(value: String) {

    }


    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val obj = JSONObject()
        obj.put("name", name)
        obj.put("date_of_birth", dob)
        obj.put("gender", gender)
        obj.put("marriage_status", marriageStatus)
        obj.put("id_number", idNumber)
        obj.put("id_number_12_digits", idNumber12Digits)
        obj.put("id_issue_place", idIssuePlace)
        obj.put("id_issue_date", idIssueDate)
        obj.put("id_native_place", nativePlace)
        obj.put("id_address", idAddress)
        obj.put("family_reg_address", familyRegAddress)
        obj.put("current_address", currentAddress)
        // Kotlin's uppercase is locale-invariant, so "ab-123" is sent as "AB-123" on every device;
        // parse stores the value as received.
        obj.put("plate_number", vehiclePlate?.uppercase())
        obj.put("vehicle_type", vehicle)
        obj.put("driving_license", drivingLicense)
        obj.put("badge_id", badgeId)
        obj.put("transport_cooperative", transportCooperative)
        obj.put("cooperative_address", cooperativeAddress)
        obj.put("cooperative_id", cooperativeId)
        obj.put("cooperative_license", cooperativeLicense)
        obj.put("passed_assessment", passedAssessment)
        obj.put("vehicle_registration_due", vehicleRegistrationDue)
        if (vehicleTruckDimensions != null) {
            val vehicleTruckDimensionsObj = JSONObject().apply {
                put("width", vehicleTruckDimensions!!.width)
                put("length", vehicleTruckDimensions!!.length)
                put("height", vehicleTruckDimensions!!.height)
            }
            obj.put("vehicle_truck_dimensions", vehicleTruckDimensionsObj)
        }
        if (driverRelative != null) {
            if (driverRelative!!.size > 0) {
                val arr = JSONArray()
                for (relative in driverRelative!!) {
                    arr.put(relative.toJSON())
                }
                obj.put("relatives", arr)
            } else {
                // The cast selects the Object overload of put; passing null removes the key, so an
                // empty list and a null list both produce no "relatives" entry.
                obj.put("relatives", null as JSONArray?)
            }
        } else {
            obj.put("relatives", null as JSONArray?)
        }
        // Copying the mutable property into a local val allows the smart cast to non-null inside
        // the block.
        val vehicleInfo = vehicleInfo
        if (vehicleInfo != null) {
            obj.put("vehicle_info", JSONObject().apply {
                put("brand", vehicleInfo.brand.orEmpty())
                put("model", vehicleInfo.model.orEmpty())
                put("color", vehicleInfo.color.orEmpty())
            })
        }
        obj.put("loading_capacity", loadingCapacity)
        return obj
    }

    /**
     * Each write must stay in step with the parcel constructor's read, field for field and type
     * for type (int for passedAssessment, bytes for the other booleans).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.dob)
        dest.writeString(this.gender)
        dest.writeString(this.marriageStatus)
        dest.writeString(this.idNumber)
        dest.writeString(this.idNumber12Digits)
        dest.writeString(this.idIssueDate)
        dest.writeString(this.idIssuePlace)
        dest.writeString(this.pOB)
        dest.writeString(this.nativePlace)
        dest.writeString(this.idAddress)
        dest.writeString(this.familyRegAddress)
        dest.writeString(this.currentAddress)
        dest.writeString(this.vehiclePlate)
        dest.writeInt(if (this.passedAssessment) 1 else 0)
        dest.writeString(this.vehicle)
        dest.writeString(this.drivingLicense)
        dest.writeString(this.badgeId)
        dest.writeString(this.transportCooperative)
        dest.writeString(this.cooperativeAddress)
        dest.writeString(this.cooperativeId)
        dest.writeString(this.cooperativeLicense)
        dest.writeString(this.contractUrl)
        dest.writeString(this.contractSignedId)
        dest.writeByte((if (isContracted) 1 else 0).toByte())
        // writeTypedList accepts a null list and writes a marker that createTypedArrayList turns
        // back into null.
        dest.writeTypedList(this.driverRelative)
        dest.writeString(this.contractNumber)
        dest.writeByte((if (isRequireNewContract) 1 else 0).toByte())
        dest.writeDouble(this.resignBeforeDate)
        dest.writeString(this.otherFrontUrl)
        dest.writeString(this.otherBackUrl)
        // A null vehicleInfo is written as a null marker, which readParcelable returns as null.
        dest.writeParcelable(this.vehicleInfo, flags)
        dest.writeString(this.loadingCapacity)
    }

}
