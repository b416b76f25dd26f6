/*
 * Immutable summary of an order's chat: message count, last message text and type, id and avatar
 * URL, passed between components as a Parcelable. The fields are written and read in the same
 * fixed order, so both sides must change together.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

data class OrderChat(val count: Int = 0, val lastMessage: String = "", val id: String = "",
                     val lastMessageType : Int = 0, val avatarUrl : String ="") : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeString(lastMessage)
        writeString(id)
        writeInt(lastMessageType)
        writeString(avatarUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderChat> = object : Parcelable.Creator<OrderChat> {
            // The !! calls throw if a null string is read. writeToParcel only writes non-null
            // properties, so its own output always reads back.
            override fun createFromParcel(source: Parcel) =
                    OrderChat(
                            source.readInt(),
                            source.readString()!!,
                            source.readString()!!,
                            source.readInt(),
                            source.readString()!!
                    )

            override fun newArray(size: Int): Array<OrderChat?> = arrayOfNulls(size)
        }
    }
}
