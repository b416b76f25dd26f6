/*
 * Holds two URLs that Gson fills from the coi_url and url_portal JSON keys, and that can be sent
 * through a Parcel.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InsurancePolicy(
        @SerializedName("coi_url")
        val coiUrl: String?,
        @SerializedName("url_portal")
        val portalUrl: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(coiUrl)
        out.writeString(portalUrl)
    }

    companion object CREATOR : Parcelable.Creator<InsurancePolicy> {
        override fun createFromParcel(parcel: Parcel): InsurancePolicy {
            // Both strings are read back in the order writeToParcel wrote them, coiUrl first.
            return InsurancePolicy(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<InsurancePolicy?> = arrayOfNulls(size)

    }

}
