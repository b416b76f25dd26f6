/*
 * Holds truck ban settings: an optional recommended service, an enable flag that defaults to true,
 * and an optional list of banned time blocks. The Parcel form writes the list as a presence flag,
 * then a count, then each TimeBlock in turn. The private constructor reads them back in that same
 * order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TruckBan constructor(
    @SerializedName("recommend_service")
    var recommendService: String? = null,
    @SerializedName("enable")
    var enable: Boolean = true,
    @SerializedName("ban_hours")
    var banHours: List<TimeBlock>? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TruckBan> {
        override fun createFromParcel(parcel: Parcel): TruckBan {
            return TruckBan(parcel)
        }

        override fun newArray(size: Int): Array<TruckBan?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            arrayListOf<TimeBlock>().apply {
                for (i in 1..size) {
                    add(TimeBlock.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recommendService)
        // The Boolean travels as an int, and any non-zero value reads back as true.
        parcel.writeInt(if (enable) 1 else 0)
        banHours?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { block ->
                block.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
