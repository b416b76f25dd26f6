/*
 * Holds a stop's contact details, copied from a RouteStop or restored from a parcel. The number is
 * stored in mMobile. Reading mobile for a sender who has no number stores and returns
 * SENDER_MOBILE, and toString leaves that placeholder out. Senders print as optional name, mobile
 * and note joined by " - ", while other recipients print as name, mobile and address.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

class RecipientInfo : Parcelable {

    // A sender without a number gets the placeholder sender mobile
    var mobile: String
        get() {
            // The getter writes the placeholder back into mMobile. After the first read the field
            // holds it, and writeToParcel sends it too.
            if (mMobile.isEmpty() && isSender) {
                mMobile = SENDER_MOBILE
            }
            return mMobile
        }
        set(mobile) {
            mMobile = mobile
        }
    var name: String? = null
    var address: String? = null
    var note: String? = null
    var isSender: Boolean = false
    private var mMobile = ""


    constructor() {}

    /**
     * A sender named "Shop" with the placeholder number and note "Gate 2" prints "Shop - Gate 2".
     * A recipient "Shop" with mobile "123" and a null address prints "Shop - 123 - null".
     */
    override fun toString(): String {
        if (isSender) {
            val builder = StringBuilder()
            if (name?.isNotEmpty() == true) {
                builder.append(name)
                builder.append(" - ")
            }

            // Compares against the stored field, so only the exact placeholder is skipped.
            if (SENDER_MOBILE != mMobile) {
                builder.append(mMobile)
                builder.append(" - ")
            }
            if (note?.isNotEmpty() == true) {
                builder.append(note)
            }
            return builder.toString()
        } else {
            return "%s - %s - %s".format(name, mMobile, address)
        }
    }

    /**
     * Writes mMobile directly, so a null RouteStop mobile becomes empty and the getter can apply
     * the sender placeholder later. isSender is left unchanged.
     */
    fun cloneFrom(routeStop: RouteStop) {
        address = routeStop.shortestAddress
        mMobile = routeStop.mobile ?: ""
        name = routeStop.name
        note = routeStop.remarks
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mMobile)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(note)
        dest.writeByte(if (isSender) 1.toByte() else 0.toByte())
    }

    protected constructor(`in`: Parcel) {
        // The !! holds because writeToParcel always writes mMobile, which is never null.
        mMobile = `in`.readString()!!
        name = `in`.readString()
        address = `in`.readString()
        note = `in`.readString()
        isSender = `in`.readByte().toInt() != 0
    }

    companion object {
        const val SENDER_MOBILE = "000000"

        @JvmField
        val CREATOR: Parcelable.Creator<RecipientInfo> = object : Parcelable.Creator<RecipientInfo> {
            override fun createFromParcel(source: Parcel): RecipientInfo {
                return RecipientInfo(source)
            }

            override fun newArray(size: Int): Array<RecipientInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
