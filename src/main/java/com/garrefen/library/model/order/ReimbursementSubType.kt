/*
 * Holds a reimbursement sub-type whose id, English and Vietnamese names and descriptions are all
 * optional, filled either by Gson from the @SerializedName keys or by the defaulted constructor.
 * It is carried between Android components as a Parcelable. name() and description() choose the
 * language through isVietnamese() and turn a missing value into an empty string. writeToParcel and
 * createFromParcel share one five-field order.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import localization.isVietnamese

data class ReimbursementSubType(@SerializedName("id")
                                var id: String? = null,
                                @SerializedName("name_en_us")
                                var nameEn: String? = null,
                                @SerializedName("name_vi_vn")
                                var nameVi: String? = null,
                                @SerializedName("description_en_us")
                                var descriptionEn: String? = null,
                                @SerializedName("description_vi_vn")
                                var descriptionVi: String? = null) : Parcelable {

    /**
     * There is no fallback to the other language: with isVietnamese() true, nameVi null and nameEn
     * set, the result is an empty string.
     */
    fun name(): String {
        return if (isVietnamese()) nameVi ?: "" else nameEn ?: ""
    }

    fun description(): String {
        return if (isVietnamese()) descriptionVi ?: "" else descriptionEn ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the fields in constructor order; writeString accepts null, so unset fields are
        // written as they are.
        parcel.writeString(id)
        parcel.writeString(nameEn)
        parcel.writeString(nameVi)
        parcel.writeString(descriptionEn)
        parcel.writeString(descriptionVi)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReimbursementSubType> {
            override fun createFromParcel(parcel: Parcel): ReimbursementSubType {
                // Unlike ReimbursementFee, no !! is applied here, so nulls written by
                // writeToParcel come back as nulls in the same positions.
                return ReimbursementSubType(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<ReimbursementSubType?> {
                return arrayOfNulls(size)
            }
        }
    }

}
