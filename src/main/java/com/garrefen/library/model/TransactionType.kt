/*
 * Holds a transaction type code with two optional titles, read by Gson from the type, title_vi and
 * title_en keys and passed as a Parcelable. The Parcel constructor reads the three strings in the
 * order writeToParcel writes them.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransactionType constructor(
    @SerializedName("type")
    val type: String,
    @SerializedName("title_vi")
    val titleVi: String?,
    @SerializedName("title_en")
    val titleEn: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TransactionType> {

        override fun createFromParcel(parcel: Parcel): TransactionType {
            return TransactionType(parcel)
        }

        override fun newArray(size: Int): Array<TransactionType?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * type is a non-null String, so writeToParcel never stores null for it and the !! holds for
     * parcels it wrote.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(titleVi)
        parcel.writeString(titleEn)
    }

    override fun describeContents(): Int {
        return 0
    }
}
