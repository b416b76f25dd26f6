/*
 * Holds one rule attached to a stop: its nested Inputs plus url, actionType and name. Gson maps
 * the snake_case JSON keys through SerializedName. It is passed between Android components as a
 * Parcelable: writeToParcel writes Inputs first, then the three strings, and CREATOR reads them
 * back in exactly that order, so both sides must change together.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StopEmbeddedRule(
        var inputs: Inputs = Inputs(),
        var url: String = "",
        @SerializedName("action_type")
        var actionType: String = "",
        var name: String = "") : Parcelable {
    companion object {

        const val WHEN_AFTER_COMPLETE = "AFTER_COMPLETE"
        const val WHEN_AFTER_FAIL = "AFTER_FAIL"
        const val WHEN_BEFORE_COMPLETE = "BEFORE_COMPLETE"
        const val WHEN_BEFORE_FAIL = "BEFORE_FAIL"
        const val WHEN_BUTTON = "BUTTON"

        @JvmField
        val CREATOR = object : Parcelable.Creator<StopEmbeddedRule> {
            // The nested Inputs is read from the current parcel position before the strings,
            // mirroring writeToParcel; each !! expects a string, and writeToParcel only writes the
            // non-null properties.
            override fun createFromParcel(parcel: Parcel) =
                    StopEmbeddedRule(Inputs.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<StopEmbeddedRule?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // Inputs is written inline rather than with writeParcelable, so no class name or null
        // marker precedes it, which is why CREATOR calls Inputs.CREATOR directly.
        inputs.writeToParcel(out, i)
        out.writeString(url)
        out.writeString(actionType)
        out.writeString(name)
    }

    data class Inputs(
            var id: String = "",

            @SerializedName("stop_index")
            var stopIndex: Int = 0) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Inputs> {
                // Reads id then stopIndex, the same order writeToParcel writes them.
                override fun createFromParcel(parcel: Parcel) = Inputs(parcel.readString()!!, parcel.readInt())
                override fun newArray(size: Int): Array<Inputs?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeString(id)
            out.writeInt(stopIndex)
        }
    }
}
