/*
 * Holds tooltip text in a default variant and a Vietnamese variant, filled by Gson from JSON and
 * carried between components through a Parcel. getTitleLocalize and getMessagesLocalize choose the
 * variant from LocaleUtils.isVietnamese() on every call, so the result follows the locale at call
 * time. The parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import locale.LocaleUtils

import com.google.gson.annotations.SerializedName

class Tooltip() : Parcelable {

    @SerializedName("time_interval")
    var timeInterval = 0

    var title: String? = null

    @SerializedName("title_vi_vn")
    var titleLocal: String? = null

    @SerializedName("time_replace")
    var timeReplace: List<String>? = null

    /**
     * The JvmName makes the Java-facing setter setMessage instead of setMessages.
     */
    @set:JvmName("setMessage")
    var messages: List<String>? = null

    /**
     * Being private, this is set only through setMessageLocale, Gson or the parcel constructor.
     */
    @SerializedName("message_vi_vn")
    private var messageLocale: List<String>? = null

    /**
     * Any change to this read order must be matched in writeToParcel, or values land in the wrong
     * fields.
     */
    protected constructor(`in`: Parcel) : this() {
        messages = `in`.createStringArrayList()
        messageLocale = `in`.createStringArrayList()
        title = `in`.readString()
        titleLocal = `in`.readString()
        timeReplace = `in`.createStringArrayList()
        timeInterval = `in`.readInt()
    }

    fun setMessageLocale(messageLocale: List<String>?) {
        this.messageLocale = messageLocale
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        i: Int,
    ) {
        dest.writeStringList(messages)
        dest.writeStringList(messageLocale)
        dest.writeString(title)
        dest.writeString(titleLocal)
        dest.writeStringList(timeReplace)
        dest.writeInt(timeInterval)
    }

    /**
     * Either list may be null, for example when the JSON lacks message_vi_vn, and no fallback to
     * the other variant is made.
     */
    fun getMessagesLocalize() = if (LocaleUtils.isVietnamese()) messageLocale else messages

    fun getTitleLocalize() = if (LocaleUtils.isVietnamese()) titleLocal else title

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Tooltip> =
            object : Parcelable.Creator<Tooltip> {
                override fun createFromParcel(`in`: Parcel): Tooltip {
                    return Tooltip(`in`)
                }

                override fun newArray(size: Int): Array<Tooltip?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
