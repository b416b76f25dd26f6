/*
 * Describes one vaccination record that Gson reads and Parcelize parcels, and toJson writes back
 * as an org.json object under the same key names.
 */
package com.garrefen.library.model.supplier

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class VaccinationInfo(
    @SerializedName("time") val time: Double?,
    @SerializedName("type") val type: String,
    @SerializedName("vaccine_type") val vaccineType: String?,
    @SerializedName("certificate_url") val certificateUrl: String?,
    @SerializedName("status") var status: String?
) : Parcelable {
    /**
     * Null values are left out, since JSONObject.put with null removes the key; a NaN or infinite
     * time makes put throw JSONException.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(
            "time", time
        )
        json.put(
            "type", type
        )
        json.put(
            "vaccine_type", vaccineType
        )
        json.put(
            "certificate_url", certificateUrl
        )
        json.put(
            "status", status
        )
        return json
    }

}
