/*
 * Describes one priced distance band that Gson fills from JSON keys and that travels through
 * Android Parcels. isInRange checks a distance against the band, and price() and description()
 * return values that are never null. writeToParcel and CREATOR must stay in step: each nullable
 * Long is written as an int flag and then the value, followed by both strings.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import app.util.ScreenUtils
import com.google.gson.annotations.SerializedName

data class PriceBlock (
        @SerializedName("from")
        var from: Long? = 0,
        @SerializedName("to")
        var to: Long? = 0,
        @SerializedName("price")
        var price: Long? = 0,
        @SerializedName("description_vi_vn")
        var descriptionVn: String? = "",
        @SerializedName("description_en_us")
        var descriptionEn: String? = "")
    : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    fun description(): String {
        // Picks the Vietnamese or English text on every call, according to
        // ScreenUtils.isVietnamese(), and returns "" when that text is null.
        return if (ScreenUtils.isVietnamese()) {
            descriptionVn?: ""
        } else {
            descriptionEn?: ""
        }
    }

    /**
     * Both bounds are inclusive; a null from counts as 0 and a null to counts as no upper limit,
     * so from=100 with to=null accepts 100 and every larger distance.
     */
    fun isInRange(distance: Long): Boolean {
        return distance >= (from?: 0)
                && distance <= (to?: Long.MAX_VALUE)
    }

    fun price(): Long {
        return price?: 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val from = this.from
        // Flag 0 marks null and no Long follows it; CREATOR reads the flag first and reads a Long
        // only when the flag is nonzero.
        if (from == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(from)
        }
        val to = this.to
        if (to == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(to)
        }
        val price = this.price
        if (price == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(price)
        }
        out.writeString(descriptionVn)
        out.writeString(descriptionEn)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PriceBlock> = object : Parcelable.Creator<PriceBlock> {
            override fun createFromParcel(parcel: Parcel): PriceBlock {
                return PriceBlock(from = if (parcel.readInt() == 0) null else parcel.readLong(),
                        to = if (parcel.readInt() == 0) null else parcel.readLong(),
                        price = if (parcel.readInt() == 0) null else parcel.readLong(),
                        descriptionVn = parcel.readString(),
                        descriptionEn = parcel.readString())
            }

            override fun newArray(size: Int): Array<PriceBlock?> {
                return arrayOfNulls(size)
            }
        }
    }

}
