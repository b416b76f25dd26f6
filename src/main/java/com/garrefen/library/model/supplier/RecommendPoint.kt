/*
 * Carries a nullable score, two nullable flags with Gson snake_case names, and a source string,
 * and writes them to a Parcel so that null values survive the round trip.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecommendPoint(
    val points: Double? = null,
    @SerializedName("is_promoted_service") val isPromotedService: Boolean? = null,
    @SerializedName("is_emergency") val isEmergency: Boolean? = null,
    val source: String? = null
) : Parcelable {

    /**
     * Each nullable field is preceded by a 0 or 1 presence int; isEmergency = false writes 1 then
     * 0, while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (points == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(points)
        }
        if (isPromotedService == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(isPromotedService) 1 else 0)
        }
        if (isEmergency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(isEmergency) 1 else 0)
        }
        parcel.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendPoint> {
        override fun createFromParcel(parcel: Parcel): RecommendPoint {
            // Arguments are evaluated left to right, so the reads follow the write order, and a
            // presence int of 0 skips reading the value.
            return RecommendPoint(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RecommendPoint?> {
            return arrayOfNulls(size)
        }
    }

}
