/*
 * Maps a status, account id and name from JSON through Gson keys and carries them across a Parcel.
 * Every field may be null, and the fields are read back in the order they are written.
 */
package com.garrefen.library.model.bank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PayMeInfo(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("account_id")
    var accountId: String? = null,
    @SerializedName("name")
    var name: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(status)
        writeString(accountId)
        writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PayMeInfo> {
        /**
         * Reads have no null checks, so absent values come back as null instead of throwing.
         */
        override fun createFromParcel(parcel: Parcel): PayMeInfo = parcel.run {
            PayMeInfo(
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<PayMeInfo?> = arrayOfNulls(size)
    }
}
