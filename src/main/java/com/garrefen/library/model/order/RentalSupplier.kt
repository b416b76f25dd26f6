/*
 * Holds one supplier's assignment within a rental order. Gson fills it from the JSON keys in the
 * annotations, and it travels between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in lock-step: the same fields in the same order, with each
 * nullable number preceded by an int flag that is 0 for null and 1 for present. isRated and
 * allowShowRating read the user's rating and the check-out time to decide the rating state.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RentalSupplier(
        @SerializedName("_id") val id: String? = null,
        @SerializedName("status") var status: String? = null,
        @SerializedName("create_time") val createTime:Long? = null,
        @SerializedName("accept_time") val acceptTime: Double? = null,
        @SerializedName("check_in_time") val checkInTime: Double? = null,
        @SerializedName("check_out_time") val checkOutTime: Double? = null,
        @SerializedName("supplier_id") val supplierId: String? = null,
        @SerializedName("supplier_avatar") val supplierAvatar: String? = null,
        @SerializedName("supplier_name") val name: String? = null,
        @SerializedName("supplier_rating") var rating: Double = 0.0,
        @SerializedName("supplier_plate_number") val plateNumber: String? = null,
        @SerializedName("rating_by_user") var ratingByUser: Int? = null,
        @SerializedName("comment_by_user") var commentByUser: String? = null,
        @SerializedName("total_pay") var totalPay: Double? = null
): Parcelable{
    /**
     * Counts as rated only when ratingByUser is above zero, with null treated as 0, so null, 0 and
     * negative values all give false.
     */
    fun isRated():Boolean {
        return (ratingByUser?:0) > 0
    }

    /**
     * Check if supplier can be show rating
     * @param allowRatingTime in seconds since check-out
     * @return true if supplier can be show rating
     */
    fun allowShowRating(allowRatingTime: Long): Boolean {
        // The current time in whole seconds minus checkOutTime gives a Double, which toLong
        // truncates, and a null check-out time returns false at once. Example: now 1000 and
        // checkOutTime 400.5 give 599.5, then 599, which is within a limit of 600.
        val duration = ((System.currentTimeMillis() / 1000) - (checkOutTime ?: return false)).toLong()

        // A check-out time later than now yields a negative duration, which also passes this test.
        return duration <= allowRatingTime
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(status)
        // The presence flag goes first, then the value only when it is non-null, and
        // createFromParcel reads the flag to know whether a long follows.
        if (createTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(createTime)
        }

        if (acceptTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(acceptTime)
        }
        if (checkInTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(checkInTime)
        }

        if (checkOutTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(checkOutTime)
        }
        out.writeString(supplierId)
        out.writeString(supplierAvatar)
        out.writeString(name)
        // rating is non-nullable, so it is written without a flag, and the reader must read a bare
        // double at this position.
        out.writeDouble(rating)
        out.writeString(plateNumber)
        if (ratingByUser == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ratingByUser!!)
        }
        out.writeString(commentByUser)
        if (totalPay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalPay!!)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RentalSupplier> = object : Parcelable.Creator<RentalSupplier> {

            // Reads in exactly the order writeToParcel wrote, with the flag reads inline, so
            // swapping any two arguments would shift every later read.
            override fun createFromParcel(parcel: Parcel): RentalSupplier {
                return RentalSupplier(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readDouble(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<RentalSupplier?> {
                return arrayOfNulls(size)
            }
        }
    }
}
