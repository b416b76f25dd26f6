package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

/**
 * An object containing a destination.
 */
data class Destination(
	/** The full address */
	val address: String = "",

	/** Destination's longitude */
	val lng: Double = 0.0,

	/** Destination's latitude */
	val lat: Double = 0.0,

	/** The short form of the address */
	val shortAddress: String = ""
) : Parcelable {
	/**
	 * This field order is the parcel layout. createFromParcel reads the same four values in this
	 * order, so both sides must change together.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(address)
		out.writeDouble(lng)
		out.writeDouble(lat)
		out.writeString(shortAddress)
	}

	@Suppress("UNUSED")
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		/**
		 * The Parcelable.Creator of Destination object.
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<Destination> {
			override fun createFromParcel(parcel: Parcel): Destination {
				// Both strings are non-null properties, so writeString never stored null and these
				// assertions hold for parcels written by this class.
				return Destination(
					parcel.readString()!!,
					parcel.readDouble(),
					parcel.readDouble(),
					parcel.readString()!!
				)
			}

			override fun newArray(size: Int): Array<Destination?> {
				return arrayOfNulls(size)
			}
		}
	}
}
