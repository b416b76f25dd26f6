/*
 * Carries the photo and document string lists of a proof of delivery across Android parcels.
 * writeToParcel writes photo first and then document, and CREATOR reads two lists back in that
 * same order, so the two sides must stay aligned.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

data class ProofOfDelivery(val photo: List<String>? = null,
                           val document: List<String>? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(photo)
        dest.writeStringList(document)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProofOfDelivery> = object : Parcelable.Creator<ProofOfDelivery> {
            // A list that was null when written with writeStringList reads back as null from
            // createStringArrayList, so missing lists stay missing after the round trip.
            override fun createFromParcel(source: Parcel): ProofOfDelivery = ProofOfDelivery(
                    source.createStringArrayList(),
                    source.createStringArrayList()
            )
            override fun newArray(size: Int): Array<ProofOfDelivery?> = arrayOfNulls(size)
        }
    }
}
