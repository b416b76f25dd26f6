/*
 * Describes one tier parsed from JSON by Gson and passes it through an Android Parcel. Its name
 * and privileges each come in an English and a Vietnamese variant, and its deposit and withdrawal
 * details are optional. The locale helpers choose the Vietnamese field only for the exact code
 * "vi". writeToParcel and the Parcel constructor must keep the same field order. Each TierDetail
 * is preceded by a presence int and written inline by TierDetail's own methods.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Tier(
    @SerializedName("_id")
    val id: String = "Tier",
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("privileges")
    val privileges: List<String>? = null,
    @SerializedName("privileges_vi_vn")
    val privileges_vi_vn: List<String>? = null,
    @SerializedName("tier_name")
    val tier_name: String? = null,
    @SerializedName("tier_name_vi_vn")
    val tier_name_vi_vn: String? = null,
    @SerializedName("value")
    val value: Int = 0,
    @SerializedName("deposit")
    val deposit: TierDetail? = null,
    @SerializedName("withdrawal")
    val withdrawal: TierDetail? = null
) : Parcelable {
    /**
     * readString()!! throws if the id slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else TierDetail.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TierDetail.CREATOR.createFromParcel(parcel)
    )

    /**
     * Any code other than exactly "vi", such as "en" or "vi-VN", returns the default list, which
     * may itself be null.
     */
    fun localePrivileges(language: String): List<String>? {
        return when (language) {
            "vi" -> privileges_vi_vn
            else -> privileges
        }
    }

    fun localeTierName(language: String): String? {
        return when (language) {
            "vi" -> tier_name_vi_vn
            else -> tier_name
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(index)
        out.writeStringList(privileges)
        out.writeStringList(privileges_vi_vn)
        out.writeString(tier_name)
        out.writeString(tier_name_vi_vn)
        out.writeInt(value)
        // A 1 marker before the nested fields lets the constructor's readInt check tell a present
        // deposit from an absent one.
        if (deposit != null) {
            out.writeInt(1)
            deposit.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (withdrawal != null) {
            out.writeInt(1)
            withdrawal.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Tier> {
        override fun createFromParcel(parcel: Parcel) = Tier(parcel)
        override fun newArray(size: Int): Array<Tier?> = arrayOfNulls(size)
    }
}
