/*
 * Holds a vehicle's dimensions, image reference and Vietnamese and English texts, mapped from JSON
 * by Gson field names, and picks which text to show by language. The description follows a given
 * locale, while the short intro and short description follow the device default. It is passed
 * between Android components as a Parcel, so writing and reading must keep one field order.
 */
package com.garrefen.library.model.service

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orEmpty
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class VehicleInfo constructor(
        var image: String? = null,
        var length: Double = 50.0,
        var width: Double = 0.0,
        var height: Double = 0.0,
        @SerializedName("box_volume")
        var boxVolume: Double? = 0.0,
        var descriptionViVN: String,
        var descriptionEnUs: String,
        @SerializedName("short_intro_vi")
        var shortIntroVi: String? = "",
        @SerializedName("short_intro_en")
        var shortIntroEn: String? = "",
        @SerializedName("short_description_vi")
        var shortDescriptionVi: String? = "",
        @SerializedName("short_description_en")
        var shortDescriptionEn: String? = ""
) : Parcelable {

    /**
     * Vietnamese text is used only when the language is vi and that text is not blank; otherwise
     * English is used if not blank, else an empty string. For example, a vi locale with a blank
     * Vietnamese description returns the English one.
     */
    fun getDescriptionBaseOnLocale(locale: Locale): String =
            when {
                locale.language.lowercase() == "vi" && !descriptionViVN.isNullOrBlank() -> descriptionViVN
                !descriptionEnUs.isNullOrBlank() -> descriptionEnUs
                else -> ""
            }

    /**
     * Computed on every read from Locale.getDefault(), so the result follows the current device
     * language, with the same vi-then-English fallback.
     */
    val shortDescription: String
        get() {
            return when {
                Locale.getDefault().language.lowercase() == "vi" && shortDescriptionVi.isNotEmpty() -> shortDescriptionVi.orEmpty()
                shortDescriptionEn.isNotEmpty() -> shortDescriptionEn.orEmpty()
                else -> ""
            }
        }

    val shortIntro: String
        get() {
            return when {
                Locale.getDefault().language.lowercase() == "vi" && shortIntroVi.isNotEmpty() -> shortIntroVi.orEmpty()
                shortIntroEn.isNotEmpty() -> shortIntroEn.orEmpty()
                else -> ""
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.image)
        out.writeDouble(this.length)
        out.writeDouble(this.width)
        out.writeDouble(this.height)
        // A 0 or 1 flag marks whether boxVolume is null, because writeDouble cannot carry null;
        // createFromParcel reads this flag first.
        if (this.boxVolume == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.boxVolume!!)
        }
        out.writeString(this.descriptionViVN)
        out.writeString(this.descriptionEnUs)
        out.writeString(this.shortIntroVi)
        out.writeString(this.shortIntroEn)
        out.writeString(this.shortDescriptionVi)
        out.writeString(this.shortDescriptionEn)
    }

    class Creator : Parcelable.Creator<VehicleInfo> {
        override fun createFromParcel(`in`: Parcel): VehicleInfo {
            // Reads follow the exact order of writeToParcel; both descriptions are asserted
            // non-null because the constructor requires them.
            return VehicleInfo(`in`.readString(), `in`.readDouble(), `in`.readDouble(), `in`.readDouble(),
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    `in`.readString()!!, `in`.readString()!!, `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<VehicleInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleInfo> = Creator()
    }
}
