/*
 * Holds one saved address. Gson fills it from JSON through the serialized names, and it travels
 * between Android components as a Parcel. It also serves as a SearchAddress and can become a
 * RouteStop for routing. writeToParcel and CREATOR share one fixed field order, so a change to
 * either must be made to both.
 */
package com.garrefen.library.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SavePlace(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("address")
    val address: String? = "",
    @SerializedName("location")
    val location: SaveLocation? = null,
    @SerializedName("name")
    val addressName: String? = "",
    @SerializedName("address_detail")
    val addressDetail: String? = "",
    @SerializedName("type")
    val type: String? = FAVORITE_LOCATION,
    @SerializedName("contact_name")
    val contactName: String? = "",
    @SerializedName("contact_number")
    val phoneNumber: String? = "",
    @SerializedName("last_used")
    val lastUsed: Double? = null,
    @SerializedName("sort")
    val sort: Int? = 0
) : Parcelable, SearchAddress {
    companion object {
        const val FAVORITE_LOCATION: String = "favorite_location"

        @JvmField
        val CREATOR = object : Parcelable.Creator<SavePlace> {
            // Reads the fields in the exact order writeToParcel writes them. Location, lastUsed
            // and sort each come after an int flag. A flag of 0 gives null and nothing more is
            // read, so a null sort takes up a single int.
            override fun createFromParcel(parcel: Parcel): SavePlace = SavePlace(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcelableCreator<SaveLocation>().createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )

            override fun newArray(size: Int): Array<SavePlace?> = arrayOfNulls(size)
        }
    }

    override fun getShortAddress(): String? = addressName

    override fun getFullAddress(): String? = address

    /**
     * A SavePlace always reports itself as a saved place and never as an extra location.
     */
    override fun isSavedPlace(): Boolean = true

    override fun isExtraLocation(): Boolean = false

    override fun describeContents(): Int = 0

    fun toRouteStop(): RouteStop {
        return RouteStop().apply {
            address = this@SavePlace.address
            // Puts the two coordinate entries in swapped order, so [a, b] becomes GeoLocation(b,
            // a). A list with fewer than two entries leaves the stop without a location.
            this@SavePlace.location?.coordinates?.let {
                if (it.size > 1) {
                    setLocation(GeoLocation(it[1], it[0]))
                }
            }
            name = this@SavePlace.contactName
            mobile = this@SavePlace.phoneNumber
            setShortAddress(this@SavePlace.addressName)
            addressCode = this@SavePlace.code
            addressType = this@SavePlace.type
            remarks = this@SavePlace.addressDetail
            gAType = "saved"
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(code)
            writeString(address)
            // Writes 1 or 0 before each nullable non-string value so CREATOR can tell when to skip
            // it.
            writeInt((if (location != null) 1 else 0))
            location?.writeToParcel(this, flags)
            writeString(addressName)
            writeString(addressDetail)
            writeString(type)
            writeString(contactName)
            writeString(phoneNumber)
            writeInt((if (lastUsed != null) 1 else 0))
            lastUsed?.let { writeDouble(it) }
            writeInt((if (sort != null) 1 else 0))
            sort?.let { writeInt(it) }
        }
    }
}
