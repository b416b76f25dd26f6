/*
 * Carries a user's app rating, with Gson field names for JSON and a hand-written Parcelable form.
 * Each nullable number is written as a 0 or 1 presence flag, followed by the value only when the
 * flag is 1. CREATOR reads the flag first to decide whether to read a value, so both sides must
 * keep the same order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The defaults apply when the class is built from Kotlin; equals, hashCode and copy come from the
 * data class and cover all eight fields.
 */
data class AppRating(
        @SerializedName("comment")
        var comment: String? = null,

        @SerializedName("created_at")
        val createdAt: Double? = null,

        @SerializedName("expired_at")
        val expiredAt: Double? = null,

        @SerializedName("platform")
        var platform: String? = "android",

        @SerializedName("rating")
        var rating: Int? = 0,

        @SerializedName("rating_labels")
        var ratingLabels: List<String>? = null,

        @SerializedName("user_id")
        var userId: String? = null,

        @SerializedName("version")
        var version: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(comment)
        // A flag of 0 stands for null; for a createdAt of 2.5 the parcel holds int 1, then double
        // 2.5.
        if (createdAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(createdAt)
        }
        if (expiredAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(expiredAt)
        }
        out.writeString(platform)
        if (rating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rating!!)
        }
        // writeStringList marks a null list, and createStringArrayList in CREATOR gives null back
        // for it, so a null list survives the round trip.
        out.writeStringList(ratingLabels)

        out.writeString(userId)
        out.writeString(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppRating> = object : Parcelable.Creator<AppRating> {
            // Each readInt takes a flag, and the value is read only when the flag is non-zero,
            // matching the writes one for one.
            override fun createFromParcel(parcel: Parcel): AppRating {
                return AppRating(
                        comment = parcel.readString(),
                        createdAt = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        expiredAt = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        platform = parcel.readString(),
                        rating = if (parcel.readInt() == 0) null else parcel.readInt(),
                        ratingLabels = parcel.createStringArrayList(),
                        userId = parcel.readString(),
                        version = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AppRating?> {
                return arrayOfNulls(size)
            }
        }
    }
}
