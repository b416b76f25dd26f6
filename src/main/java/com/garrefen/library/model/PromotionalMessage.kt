/*
 * Keeps an inbox message's id, campaign id and clicked flag, carries them through Parcels, and
 * builds an InboxMessage from them. The payload is never written to the Parcel, so a copy read
 * back from a Parcel has a null payload. The Parcel constructor reads the values in the same order
 * that writeToParcel writes them.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import com.moengage.inbox.core.model.InboxMessage
import com.moengage.inbox.core.model.TextContent

data class PromotionalMessage(
        val id: Long,
        val campaignId: String,
        var isClicked: Boolean,
        val payload: JSONObject?) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(campaignId)
        parcel.writeByte(if (isClicked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fills the other InboxMessage fields with a TextContent of empty strings, an empty list,
     * empty strings and null, and replaces a null payload with an empty JSONObject.
     */
    fun toInboxMessage(): InboxMessage {
        return InboxMessage(id, campaignId, TextContent("", "", ""),
                arrayListOf(), isClicked, "", "", "",
                null, payload ?: JSONObject())
    }

    companion object CREATOR : Parcelable.Creator<PromotionalMessage> {
        override fun createFromParcel(parcel: Parcel): PromotionalMessage {
            return PromotionalMessage(parcel)
        }

        override fun newArray(size: Int): Array<PromotionalMessage?> {
            return arrayOfNulls(size)
        }
    }


}
