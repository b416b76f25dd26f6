/*
 * Stores an id, an optional URL and name, and a default flag, and sends them through an Android
 * Parcel in the fixed order id, url, name, default, which createFromParcel reads back in that same
 * order. sheetId looks only at Google Sheets URLs and pulls one path segment out of them.
 */
package com.garrefen.library.model.supplier

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class QRCodeConfig(
    var id: Int,
    var url: String? = null,
    var name: String? = null,
    var default: Boolean = false
) : Parcelable {

    /**
     * The no-arg form uses empty strings, not null, for url and name.
     */
    constructor(): this(0, "", "", false)

    // Returns the path segment that follows "d" in a Google Sheets URL, or null.
    fun sheetId(): String? {
        url?.let {
            if (it.startsWith("https://docs.google.com/spreadsheets")) {
                return Uri.parse(it).pathSegments?.let { listParam ->
                    var isFoundD = false
                    var sheetId: String? = null
                    // The labeled run lets forEach stop at the first segment after "d"; for
                    // /spreadsheets/d/abc/edit this gives "abc", and a trailing "d" leaves null.
                    run breaking@{
                        listParam.forEach {
                            if (isFoundD) {
                                sheetId = it
                                return@breaking
                            }
                            if (it == "d") {
                                isFoundD = true
                            }
                        }
                    }
                    sheetId
                }
            }
        }
        return null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.url)
        parcel.writeString(this.name)
        // The flag goes out as 1 or 0 and comes back as true for any nonzero int.
        parcel.writeInt(if (this.default) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<QRCodeConfig> {
        override fun createFromParcel(parcel: Parcel): QRCodeConfig {
            return QRCodeConfig(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<QRCodeConfig?> {
            return arrayOfNulls(size)
        }
    }

}
