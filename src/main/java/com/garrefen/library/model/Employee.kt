/*
 * Describes an employee by id, name, social-login ids and a position, and carries it across
 * Android parcels through writeToParcel and Creator, which pass the six fields in constructor
 * order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Employee(@SerializedName("_id") var id: String? = null,
                    var name: String? = null,
                    @SerializedName("facebook_id") var facebookId: String? = null,
                    @SerializedName("google_id") var googleId: String? = null,
                    var lat: Double = 0.0,
                    var lng: Double = 0.0) : Parcelable {

    /**
     * Builds an avatar image address from the Facebook id when it is non-empty, otherwise from the
     * Google id, and returns null when both are null or empty.
     */
    fun getEmployeeAvatar(): String? = when {
        !facebookId.isNullOrEmpty() -> "https://graph.facebook.com/${facebookId}/picture?type=normal"
        !googleId.isNullOrEmpty() -> "https://plus.google.com/s2/photos/profile/${googleId}?sz=100"
        else -> null
    }

    /**
     * The order here must match Creator's reads, which feed the constructor by position: four
     * strings, then lat and lng.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(facebookId)
        parcel.writeString(googleId)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Employee> {
        override fun createFromParcel(parcel: Parcel): Employee {
            return Employee(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Employee?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Employee> = Creator()
    }
}
