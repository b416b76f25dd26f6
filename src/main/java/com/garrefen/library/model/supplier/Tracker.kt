/*
 * Carries a tracker record made of an imei, a numeric time, a type and a push value. It writes
 * these to a Parcel in that fixed order so the record can pass between Android components.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class Tracker(val imei:String = "",
                   val time:Double = 0.0,
                   val type:String = "",
                   val push:String = "") :Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tracker> = object : Parcelable.Creator<Tracker> {
            override fun createFromParcel(source: Parcel): Tracker = source.run {
                // These reads must mirror writeToParcel, reading string, double, string, string; a
                // different order would assign bytes to the wrong fields, and a null string read
                // throws through !!.
                Tracker(
                    readString()!!,
                    readDouble(),
                    readString()!!,
                    readString()!!
                )
            }

            override fun newArray(size: Int): Array<Tracker?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(imei)
            writeDouble(time)
            writeString(type)
            writeString(push)
        }
    }

}
