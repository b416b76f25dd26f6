/*
 * Holds one relative of a driver as five nullable strings and moves them between JSON, through
 * toJSON and parse, and Android parcels, through writeToParcel and the Parcel constructor that
 * CREATOR calls. The JSON keys match the SerializedName keys, so Gson uses the same names. Parcel
 * reads must follow the write order name, relationship, yob, phone, occupation.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.converter.JsonEntity

import org.json.JSONObject

class DriverRelative() : JsonEntity, Parcelable {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("relationship")
    var relationship: String? = null
    @SerializedName("year_of_birth")
    var yob: String? = null
    @SerializedName("phone")
    var phone: String? = null
    @SerializedName("occupation")
    var occupation: String? = null

    /**
     * Every instance reports this same id, and setJSONObjectId leaves it unchanged.
     */
    override fun getJSONObjectId() = "1234567890zabc"

    override fun setJSONObjectId(id: String) {
        // Ignored: the id is constant.
    }

    override fun toJSON(): JSONObject {
        // Android's JSONObject.put removes a key whose value is null, so unset fields are left out
        // of the output.
        return JSONObject().apply {
            put("name", name)
            put("relationship", relationship)
            put("year_of_birth", yob)
            put("phone", phone)
            put("occupation", occupation)
        }
    }

    override fun parse(`object`: JSONObject): JsonEntity {
        // A missing key leaves the field null rather than empty, and returning this lets calls be
        // chained.
        name = `object`.optString("name", null)
        relationship = `object`.optString("relationship", null)
        yob = `object`.optString("year_of_birth", null)
        phone = `object`.optString("phone", null)
        occupation = `object`.optString("occupation", null)
        return this
    }

    fun isFullInfo(): Boolean {
        // yob is not checked, so a relative with the other four fields set counts as full.
        return name != null && phone != null && relationship != null && occupation != null
    }

    /**
     * Reads in the exact order writeToParcel writes; reordering either side shifts every field.
     */
    protected constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        relationship = parcel.readString()
        yob = parcel.readString()
        phone = parcel.readString()
        occupation = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(relationship)
            writeString(yob)
            writeString(phone)
            writeString(occupation)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverRelative> = object : Parcelable.Creator<DriverRelative> {
            override fun createFromParcel(parcel: Parcel): DriverRelative {
                return DriverRelative(parcel)
            }

            override fun newArray(size: Int): Array<DriverRelative?> {
                return arrayOfNulls(size)
            }
        }
    }
}
