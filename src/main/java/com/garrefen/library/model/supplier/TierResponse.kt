/*
 * Holds description text, a link and two tier lists. Gson names map JSON keys to its fields, and
 * Parcel support lets it pass between Android components. The CREATOR must read the fields in the
 * same order writeToParcel writes them, because the Parcel carries no field names.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TierResponse(
            @SerializedName("des")
            val des: String,
            @SerializedName("des_vi_vn")
            val desVi: String,
            @SerializedName("hyper_link")
            val hyperLink: String,
            @SerializedName("motobike")
            val motobike: TierList,
            @SerializedName("other")
            val other: TierList,
            @SerializedName("name_hyper_link")
            val nameHyperLink: String,
            @SerializedName("name_hyper_link_vi_vn")
            val nameHyperLinkVi: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TierResponse> = object : Parcelable.Creator<TierResponse> {
            override fun createFromParcel(source: Parcel): TierResponse = source.run {
                TierResponse(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    TierList.CREATOR.createFromParcel(source),
                    TierList.CREATOR.createFromParcel(source),
                    readString()!!,
                    readString()!!
                )
            }

            override fun newArray(size: Int): Array<TierResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    fun localeDes(language : String): String {
        // Only the exact code "vi" selects the Vietnamese text; "vi-VN", an empty string or any
        // other value falls back to des.
        return if (language.equals("vi")) desVi else des
    }

    fun localeNameHyperLink(language : String) : String {
        return if (language.equals("vi")) nameHyperLinkVi else nameHyperLink
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(des)
            writeString(desVi)
            writeString(hyperLink)
            motobike.writeToParcel(out,flags)
            other.writeToParcel(out, flags)
            writeString(nameHyperLink)
            writeString(nameHyperLinkVi)
        }
    }
}
