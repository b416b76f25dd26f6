/*
 * Models a user category that Gson fills from JSON keys: a localized name and description, an icon
 * name, a subcategory flag and a code. It travels between Android components through a
 * hand-written Parcelable. writeToParcel and Creator.createFromParcel must keep the same field
 * order: a 0/1 presence flag before each nullable Name, then the icon string, the subcategory flag
 * as an int, then the code. The code field drives the category checks against the companion
 * constants, and toString shows the localized name.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.rating.Name
import com.google.gson.annotations.SerializedName

data class UserType(
    @SerializedName("name")
    var name: Name? = null,
    @SerializedName("description")
    var description: Name? = null,
    @SerializedName("image_url")
    var iconName : String? = null,
    @SerializedName("has_subcategory")
    var hasSubcategory : Boolean = true,
    @SerializedName("code")
    var code : String? = null
) : Parcelable{
    companion object {
        const val INDIVIDUAL = "Individual"
        const val CORPORATION = "Corporation"
        const val SMES = "SMEs"

        @JvmField
        val CREATOR: Parcelable.Creator<com.garrefen.library.model.UserType> = Creator()
    }

    class Creator : Parcelable.Creator<com.garrefen.library.model.UserType> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. A 0 flag yields a null Name
         * without reading a body. Any nonzero int for hasSubcategory gives true.
         */
        override fun createFromParcel(parcel: Parcel): com.garrefen.library.model.UserType {
            return com.garrefen.library.model.UserType(
                    if (parcel.readInt() == 0) null else Name.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Name.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<com.garrefen.library.model.UserType?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Returns an empty string when name or its localized value is null, so the result is never
     * null.
     */
    override fun toString(): String {
        return getLocaleName() ?: ""
    }

    /**
     * Comparisons are exact and case-sensitive, so "individual" matches none of the constants. A
     * null code makes all three checks false.
     */
    fun isCorporation() : Boolean{
        return this.code == CORPORATION
    }
    fun isIndividual() : Boolean{
        return this.code == INDIVIDUAL
    }
    fun isSME() : Boolean{
        return this.code == SMES
    }

    fun getLocaleName(): String? {
        return name?.getName()
    }

    fun getLocaleDescription(): String? {
        return description?.getName()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out1@ run {
            // Writes flag 1 and then the Name's own parcel body. createFromParcel depends on this
            // flag to know whether a body follows.
            if (this.name == null) out.writeInt(0) else {
                out.writeInt(1)
                this.name!!.writeToParcel(out, flags)
            }
        }
        out2@ run {
            if (this.description == null) out.writeInt(0) else {
                out.writeInt(1)
                description!!.writeToParcel(out, flags)
            }
        }
        out.writeString(this.iconName)
        // Stores the Boolean as 1 or 0, which createFromParcel reads back with a nonzero test.
        out.writeInt(if (this.hasSubcategory) 1 else 0)
        out.writeString(this.code)
    }

}
