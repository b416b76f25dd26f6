/*
 * Wraps a list of Tier values so the whole list can cross a Parcel: the size is written first,
 * then each Tier in list order, and the CREATOR reads them back the same way.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class TierList(val tiers: List<Tier>):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TierList> = object : Parcelable.Creator<TierList> {
            override fun createFromParcel(source: Parcel): TierList = source.run {
                // The count written by writeToParcel sets the list capacity and how many Tier
                // records are read; a count of zero gives an empty list.
                val count = readInt()
                TierList(
                    ArrayList<Tier>(count).apply {
                        for (i in 0 until count) add(Tier.CREATOR.createFromParcel(source))
                    }
                )
            }

            override fun newArray(size: Int): Array<TierList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run{
            writeInt(tiers.size)
            tiers.forEach {
                it.writeToParcel(out,flags)
            }
        }
    }

}
