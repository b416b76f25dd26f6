/*
 * Describes one item by keyword, free-text description, dimensions, weight and count. Gson reads
 * it from JSON, and it travels between components in Parcels. Identity rests on keyword alone, so
 * two entries that differ only in size or count are the same item to equals and hashCode. The
 * parcel carries only the constructor values, so isSelected and rawText come back as false and
 * empty after a round trip.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemDescription(
        @SerializedName("keyword")
        var keyword: String = "",
        @SerializedName("size")
        var size: String? = null,
        @SerializedName("width")
        var width: Float = 0F,
        @SerializedName("length")
        var length: Float = 0F,
        @SerializedName("height")
        var height: Float = 0F,
        @SerializedName("weight")
        var weight: Float = 0F,
        @SerializedName("count")
        var count: Int = 1,
        @SerializedName("code")
        var code: String? = "",
        @SerializedName("group")
        var group: String? = "",
        @SerializedName("description")
        var description: String? = "",
        var itemType: Int = ITEM_TYPE_SUGGESTION,
        var isWeightOther: Boolean = false
) : Parcelable {
    var isSelected = false
    var rawText = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other?.javaClass != javaClass -> return false
            keyword != (other as ItemDescription).keyword -> return false
        }

        return true
    }

    /**
     * Uses keyword unless it is empty, then falls back to description and then to an empty string.
     * A keyword of "box" wins even when description is set.
     */
    val text
        get() = if (keyword.isEmpty()) description ?: "" else keyword

    override fun hashCode(): Int {
        return keyword.hashCode()
    }

    /**
     * Requires all four values to be above zero and truncates each toward zero. Width 12.7, length
     * 30, height 5.9 and weight 2.4 give "12cm x 30cm x 5cm - 2kg " with its trailing space; any
     * zero value gives null.
     */
    fun sizeDetails() = if (width > 0 && height > 0 && length > 0 && weight > 0) "${width.toInt()}cm x ${length.toInt()}cm x ${height.toInt()}cm - ${weight.toInt()}kg "
            else null

    /**
     * Weight is not required here, and the floats are printed unconverted. Width 10, length 20 and
     * height 5 give "10.0x20.0x5.0".
     */
    fun sizeString() = if (width > 0 && height > 0 && length > 0) "${width}x${length}x${height}"
            else null

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(keyword)
        writeString(size)
        writeFloat(width)
        writeFloat(length)
        writeFloat(height)
        writeFloat(weight)
        writeInt(count)
        writeString(code)
        writeString(group)
        writeString(description)
        writeInt(itemType)
        writeInt(if (isWeightOther) 1 else 0)
    }

    companion object {
        /**
         * Values for itemType; the constructor defaults to ITEM_TYPE_SUGGESTION.
         */
        const val ITEM_TYPE_SUGGESTION = 1
        const val ITEM_TYPE_SEARCH = 2
        const val ITEM_TYPE_ADD = 3

        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemDescription> {
            // Reads the values in the same order writeToParcel writes them. A null keyword in the
            // parcel makes the !! throw.
            override fun createFromParcel(parcel: Parcel): ItemDescription = ItemDescription(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ItemDescription?>(size)
        }
    }
}
