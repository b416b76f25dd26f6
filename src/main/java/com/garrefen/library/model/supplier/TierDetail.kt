/*
 * Holds English and Vietnamese text for a tier's deposit or withdrawal section, as parsed by Gson,
 * and copies it to and from an Android Parcel. Every field is nullable and written with no
 * presence marker, because writeStringList and writeString encode null themselves. The twelve
 * reads in the Parcel constructor match the twelve writes in writeToParcel one for one, so a swap
 * would silently shift each later value into the wrong field.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TierDetail(
    @SerializedName("des")
    val des: List<String>?,
    @SerializedName("des_vi_vn")
    val desVi: List<String>?,
    @SerializedName("des_bottom") val desBottom: String?,
    @SerializedName("des_bottom_vi_vn") val desBottomVi: String?,
    @SerializedName("hyper_link") val hyperLink: String?,
    @SerializedName("name_hyper_link") val nameHyperLink: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("title_vi_vn") val titleVi: String?,
    @SerializedName("title_bottom") val titleBottom: String?,
    @SerializedName("title_bottom_vi_vn") val titleBottomVi: String?,
    @SerializedName("title_privileges") val titlePrivileges: String?,
    @SerializedName("title_privileges_vi_vn") val titlePrivilegesVi: String?,
) : Parcelable {
    /**
     * Reads are positional: first the two description lists, then the ten strings in declaration
     * order. Only hyperLink and nameHyperLink lack a Vietnamese counterpart.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Only the exact code "vi" selects the Vietnamese field, and a null Vietnamese value comes
     * back as null with no fallback to English.
     */
    fun localeDes(language: String): List<String>? {
        return when (language) {
            "vi" -> desVi
            else -> des
        }
    }

    fun localeDesBottom(language: String): String? {
        return when (language) {
            "vi" -> desBottomVi
            else -> desBottom
        }
    }

    fun localeTitle(language: String): String? {
        return when (language) {
            "vi" -> titleVi
            else -> title
        }
    }

    fun localeTitleBottom(language: String): String? {
        return when (language) {
            "vi" -> titleBottomVi
            else -> titleBottom
        }
    }

    fun localeTitlePrivileges(language: String): String? {
        return when (language) {
            "vi" -> titlePrivilegesVi
            else -> titlePrivileges
        }
    }

    /**
     * Tier.writeToParcel also calls this inline, so adding a field here changes the layout that
     * Tier's reader consumes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(des)
        out.writeStringList(desVi)
        out.writeString(desBottom)
        out.writeString(desBottomVi)
        out.writeString(hyperLink)
        out.writeString(nameHyperLink)
        out.writeString(title)
        out.writeString(titleVi)
        out.writeString(titleBottom)
        out.writeString(titleBottomVi)
        out.writeString(titlePrivileges)
        out.writeString(titlePrivilegesVi)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TierDetail> {
        override fun createFromParcel(parcel: Parcel) = TierDetail(parcel)
        override fun newArray(size: Int): Array<TierDetail?> = arrayOfNulls(size)
    }
}
