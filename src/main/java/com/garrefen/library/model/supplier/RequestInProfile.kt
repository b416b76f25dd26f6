/*
 * Carries a supplier's id, images, localized names and description, read by Gson from the JSON
 * keys given and passed between Android components as a Parcelable. The parcel holds values only
 * by position, so writeToParcel and createFromParcel must keep the same field order.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequestInProfile(
    @SerializedName("_id")
    val id: String,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("img_url")
    val imgUrl: String?,
    val name: String,
    @SerializedName("name_en_us")
    val nameEnUs: String?,
    @SerializedName("name_vi_vn")
    val nameViVn: String?,
    @SerializedName("supplier_description")
    val supplierDescription: String?,
    @SerializedName("supplier_description_url")
    val supplierDescriptionUrl: String?
) : Parcelable {

    /**
     * Each nullable field is written as a string, null values included.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(iconUrl)
        parcel.writeString(imgUrl)
        parcel.writeString(name)
        parcel.writeString(nameEnUs)
        parcel.writeString(nameViVn)
        parcel.writeString(supplierDescription)
        parcel.writeString(supplierDescriptionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns nameViVn for "vi" or nameEnUs for "en" when that field is non-blank, otherwise name;
     * e.g. "en" with a blank nameEnUs, or "fr", gives name.
     */
    fun getNameBaseOnLocale(language: String): String {
        var nameDisplay =  this.name
        if (language == "vi" && !nameViVn.isNullOrBlank()) {
            nameDisplay = this.nameViVn!!
        }
        if (language == "en" && !nameEnUs.isNullOrBlank()) {
            nameDisplay = this.nameEnUs!!
        }
        return nameDisplay
    }
    companion object CREATOR : Parcelable.Creator<RequestInProfile> {
        override fun createFromParcel(parcel: Parcel): RequestInProfile {
            // Reads follow the write order; id and name are asserted non-null, so a parcel without
            // them throws here.
            return RequestInProfile(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RequestInProfile?> {
            return arrayOfNulls(size)
        }
    }
}
