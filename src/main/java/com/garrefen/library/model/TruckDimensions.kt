/*
 * Carries a truck's width, length and height as three fixed ints and lets Android pass them
 * through a Parcel. The write and read sides must keep the same field order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

class TruckDimensions : Parcelable {
    val width: Int
    val length: Int
    val height: Int

    constructor(width: Int, length: Int, height: Int) {
        this.width = width
        this.length = length
        this.height = height
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TruckDimensions> = object : Parcelable.Creator<TruckDimensions> {
            override fun createFromParcel(source: Parcel): TruckDimensions {
                // Kotlin evaluates arguments left to right, so the three reads fill width, length
                // and height in the order writeToParcel wrote them.
                return TruckDimensions(source.readInt(), source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<TruckDimensions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(length)
        dest.writeInt(height)
    }
}
