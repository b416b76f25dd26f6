/*
 * Holds one reimbursement fee as Gson parses it from JSON through the @SerializedName keys. It
 * gives the fee's name and description in Vietnamese or English according to isVietnamese(). It is
 * Parcelable, so Android can pass it between components, which requires writeToParcel and
 * CREATOR.createFromParcel to keep the same field order.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import localization.isVietnamese

data class ReimbursementFee(
    @SerializedName("_id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("name_en_us")
    val nameEn: String,
    @SerializedName("name_vi_vn")
    val nameVi: String,
    @SerializedName("description_en_us")
    val descriptionEn: String,
    @SerializedName("description_vi_vn")
    val descriptionVi: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("img_url")
    val imgUrl: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("service_id")
    val serviceId: String,
    @SerializedName("type")
    val type: String
) : Parcelable {

    /**
     * Picks descriptionVi when isVietnamese() returns true and descriptionEn otherwise. It is
     * evaluated on every read, so it follows the current result of that check rather than a stored
     * value.
     */
    val localizedDescription: String
        get() {
            return if (isVietnamese()) descriptionVi
            else descriptionEn
        }

    /**
     * Makes the same language choice between nameVi and nameEn, and never consults the plain name
     * field.
     */
    val localizedName: String
        get() {
            return if (isVietnamese()) nameVi
            else nameEn
        }

    /**
     * Writes all twelve constructor fields in declaration order, with order and price written as
     * ints between imgUrl and serviceId; flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(nameEn)
        parcel.writeString(nameVi)
        parcel.writeString(descriptionEn)
        parcel.writeString(descriptionVi)
        parcel.writeString(iconUrl)
        parcel.writeString(imgUrl)
        parcel.writeInt(order)
        parcel.writeInt(price)
        parcel.writeString(serviceId)
        parcel.writeString(type)
    }

    /**
     * Returns 0 because the parcel holds only strings and ints.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReimbursementFee> {
            // Reads fields back in exactly the write order and passes them positionally to the
            // constructor, so the ninth and tenth reads are order and price. Every string read is
            // asserted non-null with !!, so a null string in any of those positions throws instead
            // of building the fee.
            override fun createFromParcel(parcel: Parcel): ReimbursementFee {
                return ReimbursementFee(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                    parcel.readInt(), parcel.readString()!!, parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReimbursementFee?> {
                return arrayOfNulls(size)
            }
        }
    }

}
