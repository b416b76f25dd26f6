/*
 * Describes a quick action with an enabled flag, localized titles, an optional entry point string
 * and a GuideLine, keyed for Gson by its SerializedName names and passed as a Parcelable whose
 * layout is the fields in declaration order.
 */
package com.garrefen.library.model.reason

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class QuickAction(
    @SerializedName("action_type")
    val actionType: String,
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("title_vi")
    val titleVi: String,
    @SerializedName("title_en")
    val titleEn: String,
    @SerializedName("entry_point")
    val entryPoint: String?,
    @SerializedName("guide_line")
    val guideLine: GuideLine
) : Parcelable {
    /**
     * Uses the same fallback as GuideLine, with Vietnamese only for a "vi" locale, then English,
     * else "".
     */
    fun getLocalizeTitle(locale: Locale = Locale.getDefault()): String {
        return when {
            locale.language.lowercase(Locale.getDefault()) == "vi" && !titleVi.isBlank() -> titleVi
            !titleEn.isBlank() -> titleEn
            else -> ""
        }
    }

    companion object CREATOR : Parcelable.Creator<QuickAction> {
        /**
         * Must mirror writeToParcel. Only entryPoint may be null, and the GuideLine is read inline
         * from the same parcel.
         */
        override fun createFromParcel(parcel: Parcel) = QuickAction(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            GuideLine.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<QuickAction>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(actionType)
        // Any non-zero int reads back as true.
        out.writeInt(if (enable) 1 else 0)
        out.writeString(titleVi)
        out.writeString(titleEn)
        out.writeString(entryPoint)
        guideLine.writeToParcel(out, flags)
    }
}
