/*
 * Holds a redelivery address, coordinates, a from/to time pair and a note, and flattens them into
 * an Android Parcel. CREATOR rebuilds an instance by reading the values back in the same order
 * they were written.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

data class RedeliveryNote(
    var address: String? = null,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var from_time: Double = 0.0,
    var to_time: Double = 0.0,
    var note: String? = null
) : Parcelable {

    /**
     * The write order here is the wire format. createFromParcel reads address, lat, lng,
     * from_time, to_time and note in exactly this sequence, so adding or reordering a field needs
     * the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeDouble(lat)
        writeDouble(lng)
        writeDouble(from_time)
        writeDouble(to_time)
        writeString(note)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RedeliveryNote> {
        override fun createFromParcel(source: Parcel): RedeliveryNote = RedeliveryNote(
            source.readString(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readString()
        )

        override fun newArray(size: Int): Array<RedeliveryNote?> = arrayOfNulls(size)
    }
}
