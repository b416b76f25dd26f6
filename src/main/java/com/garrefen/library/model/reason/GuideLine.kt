/*
 * Holds one title in Vietnamese and one in English, chooses between them by locale, and is passed
 * between Android components as a Parcelable that writes and reads both strings in the same order.
 */
package com.garrefen.library.model.reason

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class GuideLine(
    @SerializedName("title_vi")
    val titleVi: String,
    @SerializedName("title_en")
    val titleEn: String
) : Parcelable {
    /**
     * A "vi" locale gets titleVi unless it is blank; otherwise titleEn if it is not blank, else
     * "". An English locale with a blank titleEn returns "" even when titleVi is set.
     */
    fun getLocalizeTitle(locale: Locale = Locale.getDefault()): String {
        return when {
            locale.language.lowercase(Locale.getDefault()) == "vi" && !titleVi.isBlank() -> titleVi
            !titleEn.isBlank() -> titleEn
            else -> ""
        }
    }

    companion object CREATOR : Parcelable.Creator<GuideLine> {
        /**
         * Reads titleVi then titleEn, matching writeToParcel, and !! throws if either string reads
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel) = GuideLine(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<GuideLine>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(titleVi)
        out.writeString(titleEn)
    }
}
