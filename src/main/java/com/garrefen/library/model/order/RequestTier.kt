/*
 * Describes a selectable service tier with Vietnamese and English text variants, filled by Gson
 * and passed between Android components as a Parcelable. The name, description and
 * priceDescription methods pick the variant by calling ScreenUtils.isVietnamese() each time.
 * Equality and hashing use only code, so a tier is identified by its code whatever its price or
 * text. Parcel writing and reading must list the same fields in the same order.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable
import app.util.ScreenUtils
import com.google.gson.annotations.SerializedName

data class RequestTier(
        @SerializedName("code") var code: String? = "",
        @SerializedName("name_vi_vn") var name_vi_vn: String? = "",
        @SerializedName("name_en_us") var name_en_us: String? = "",
        @SerializedName("selectable") var selectable: Boolean? = true,
        @SerializedName("price") var price:Double? = 0.0,
        @SerializedName("description_vi_vn") var description_vi_vn: String? = "",
        @SerializedName("description_en_us") var description_en_us: String? = "",
        @SerializedName("img_url") var imgUrl: String? = null,
        @SerializedName("warning_message") var warningMessage: String? = "",
        @SerializedName("price_description_vi_vn") var price_description_vi_vn: String? = "",
        @SerializedName("price_description_en_us") var price_description_en_us: String? = "",
        @SerializedName("need_user_input") var needUserInput: Boolean = false
):Parcelable{
    /**
     * Declared in the class body, so it is left out of the generated copy and toString and is not
     * written to the parcel, which means it comes back null after unparcelling.
     */
    var optionText: String? = null

    /**
     * Returns the Vietnamese field when the check is true and the English one otherwise, even if
     * the chosen field is null or empty.
     */
    fun name(): String?{
        return if(ScreenUtils.isVietnamese()){
            name_vi_vn
        }else{
            name_en_us
        }
    }

    fun description(): String?{
        return if(ScreenUtils.isVietnamese()){
            description_vi_vn
        }else{
            description_en_us
        }
    }

    fun priceDescription(): String?{
        return if(ScreenUtils.isVietnamese()){
            price_description_vi_vn
        }else{
            price_description_en_us
        }
    }

    /**
     * Only code is compared, so two tiers with the same code but different prices are equal, and
     * two tiers whose code is null are equal too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RequestTier

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals by hashing code alone, with null mapped to 0.
        return code?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name_vi_vn)
        out.writeString(name_en_us)

        // The nullable Boolean takes two ints: a presence flag, then 1 for true or 0 for false,
        // and the reader mirrors this.
        if (selectable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(selectable!!) 1 else 0)
        }

        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price!!)
        }

        out.writeString(description_vi_vn)
        out.writeString(description_en_us)
        out.writeString(imgUrl)
        out.writeString(warningMessage)
        out.writeString(price_description_vi_vn)
        out.writeString(price_description_en_us)
        out.writeInt(if(needUserInput) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RequestTier> = object : Parcelable.Creator<RequestTier> {

            // The constructor defaults never apply here because every argument is passed
            // explicitly, so a null selectable stays null instead of becoming true.
            override fun createFromParcel(parcel: Parcel): RequestTier {
                return RequestTier(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RequestTier?> {
                return arrayOfNulls(size)
            }
        }
    }
}
