/*
 * Holds one reason for hiding orders, which Gson reads from JSON under the serialized names and
 * which Android components pass to each other as a Parcelable. Equality, hashing and the parcel
 * all cover the six constructor values in one fixed order. The hiddenOrders count is left out of
 * all three.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HiddenOrderReason(@SerializedName("id")
                             val id: String,
                             @SerializedName("title")
                             val title: String?,
                             @SerializedName("description")
                             val description: String?,
                             @SerializedName("deeplink")
                             val deeplink: String?,
                             @SerializedName("url")
                             val url: String?,
                             @SerializedName("enable")
                             val enable: Boolean) : Parcelable {

    /**
     * Declared outside the constructor, so copies and parcel-restored instances start at 0. Two
     * reasons that differ only in this count, say 3 and 5, still compare equal.
     */
    var hiddenOrders: Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is HiddenOrderReason -> return false
            id != other.id -> return false
            title != other.title -> return false
            description != other.description -> return false
            deeplink != other.deeplink -> return false
            url != other.url -> return false
            enable != other.enable -> return false
        }

        return true
    }

    /**
     * With every nullable field null and enable false, the result is id.hashCode() multiplied by
     * 31 to the fifth power, wrapped in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        // A set flag adds 1, a cleared one 0
        result = 31 * result + (if (enable) 1 else 0)
        return result
    }

    /**
     * Fields are written in exactly the order createFromParcel reads them back. The parcel stores
     * enable as an int, 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(title)
        writeString(description)
        writeString(deeplink)
        writeString(url)
        writeInt(if (enable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HiddenOrderReason> {
            // id is read with !!, so a parcel written while id was null throws here instead of
            // building a reason.
            override fun createFromParcel(parcel: Parcel) = HiddenOrderReason(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<HiddenOrderReason?>(size)
        }
    }
}
