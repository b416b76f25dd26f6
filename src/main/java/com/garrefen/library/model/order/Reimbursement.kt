/*
 * Holds one reimbursement entry, read from JSON through Gson field names, and converts it to and
 * from an Android Parcel. The name and description getters choose the Vietnamese or English field
 * from ScreenUtils.isVietnamese() and return an empty string when the chosen field is null.
 * writeToParcel and CREATOR.createFromParcel must visit the fields in the same order, because a
 * Parcel holds no field names and any mismatch shifts every later read.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable
import app.util.ScreenUtils
import com.google.gson.annotations.SerializedName

data class Reimbursement(
    @SerializedName("id") var id: String? = null,
    @SerializedName("amount") var amount: Long? = null,
    @SerializedName("start_time") var startTime: Long? = null,
    @SerializedName("end_time") var endTime: Long? = null,
    @SerializedName("types") var types: List<ReimbursementSubType>? = null,
    @SerializedName("image_urls") var imageUrls: List<String>? = null,
    @SerializedName("name_en_us") var nameEn: String? = null,
    @SerializedName("name_vi_vn") var nameVi: String? = null,
    @SerializedName("description_en_us") var descriptionEn: String? = null,
    @SerializedName("description_vi_vn") var descriptionVi: String? = null
) : Parcelable {

    /**
     * There is no fallback to the other language: with the screen in Vietnamese and only nameEn
     * set, this returns "".
     */
    fun name() = if (ScreenUtils.isVietnamese()) nameVi.orEmpty() else nameEn.orEmpty()

    fun description() =
        if (ScreenUtils.isVietnamese()) descriptionVi.orEmpty() else descriptionEn.orEmpty()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Long gets an int flag first, 0 for null and 1 for present, so the reader knows
     * whether a long follows; amount = 500 writes 1 then 500, while amount = null writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount!!)
        }
        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(startTime!!)
        }
        if (endTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(endTime!!)
        }
        // The sub-type list is written as a flag, then a count, then each element in its own
        // parcel form, so an empty list writes 1 and 0 and reads back as an empty list, not null.
        if (types == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(types!!.size)
            types!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // writeStringList records a null list itself, so no flag is written here, and
        // createStringArrayList below gives back null in that case.
        out.writeStringList(imageUrls)
        out.writeString(nameEn)
        out.writeString(nameVi)
        out.writeString(descriptionEn)
        out.writeString(descriptionVi)
    }

    companion object CREATOR : Parcelable.Creator<Reimbursement> {
        override fun createFromParcel(parcel: Parcel): Reimbursement {
            return with(parcel) {
                Reimbursement(
                    id = readString(),
                    amount = if (readInt() == 0) null else readLong(),
                    startTime = if (readInt() == 0) null else readLong(),
                    endTime = if (readInt() == 0) null else readLong(),
                    types = if (readInt() == 0) null else {
                        // Reads exactly the count written earlier and hands each element to
                        // ReimbursementSubType's creator on the same parcel, which moves the read
                        // position forward.
                        val types = mutableListOf<ReimbursementSubType>()
                        val subTypeCount = readInt()
                        for (i in 0 until subTypeCount) {
                            types.add(ReimbursementSubType.CREATOR.createFromParcel(this))
                        }
                        types
                    },
                    imageUrls = createStringArrayList(),
                    nameEn = readString(),
                    nameVi = readString(),
                    descriptionEn = readString(),
                    descriptionVi = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<Reimbursement?> {
            return arrayOfNulls(size)
        }
    }

}
