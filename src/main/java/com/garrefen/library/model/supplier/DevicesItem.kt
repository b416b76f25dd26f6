/*
 * Describes one registered device and flattens it into an Android Parcel so it can be passed
 * between components. CREATOR reads the fields back in exactly the order writeToParcel writes
 * them.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class DevicesItem(
	/** Firebase Cloud Messaging flag */
	val fcm: Boolean = false,

	/** Device's Imei */
	val imei: String = "",

	/** Timestamp */
	val time: Double = 0.0,

	/** Device type */
	val type: String = "",

	/** Device's push id */
	val push: String = ""
) : Parcelable {
	override fun writeToParcel(out: Parcel, flags: Int) {
		// The flag is written as int 1 or 0, and the creator turns any non-zero int back into
		// true.
		out.writeInt(if (fcm) 1 else 0)
		out.writeString(imei)
		out.writeDouble(time)
		out.writeString(type)
		out.writeString(push)
	}

	@Suppress("UNUSED")
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<DevicesItem> {
			override fun createFromParcel(parcel: Parcel): DevicesItem {
				return DevicesItem(
					parcel.readInt() != 0,
					parcel.readString()!!,
					parcel.readDouble(),
					parcel.readString()!!,
					parcel.readString()!!
				)
			}

			override fun newArray(size: Int): Array<DevicesItem?> {
				return arrayOfNulls(size)
			}
		}
	}
}
