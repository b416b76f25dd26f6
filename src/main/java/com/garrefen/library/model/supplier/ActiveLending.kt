/*
 * A lending record and its nested write-off entries, made Parcelable so they can be passed between
 * Android components. Each writeToParcel writes its fields in a fixed order, and the matching
 * CREATOR.createFromParcel reads them back in that same order, so the two must always change
 * together. The optional current and next write-offs carry a 0/1 presence flag, and the write-off
 * list is preceded by its size.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class ActiveLending(

		var _id: String = "",
		var amount: Double = 0.0,
		var penalty_amount: Double = 0.0,
		var application_contract_number: String = "",
		var application_id: String = "",
		var client_id: String = "",
		var client_type: String = "",
		var current_write_off: WriteOff? = null,
		var next_write_off: WriteOff? = null,
		var delivery_method: String = "",
		var due_date: String = "",
		var status: String = "",
		var sub_status: String = "",
		var write_off: List<WriteOff> = emptyList()
) : Parcelable {
	/**
	 * The sequence of writes here is the parcel layout, and createFromParcel below depends on it;
	 * adding or reordering a field means editing both.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeString(_id)
			writeDouble(amount)
			writeDouble(penalty_amount)
			writeString(application_contract_number)
			writeString(application_id)
			writeString(client_id)
			writeString(client_type)
			// Nullable write-offs are prefixed with a presence flag
			val current = current_write_off
			// A 0 tells the reader to yield null without consuming any WriteOff values; a 1 means
			// a full WriteOff block follows.
			if (current == null) {
				writeInt(0)
			} else {
				writeInt(1)
				current.writeToParcel(dest, flags)
			}
			val next = next_write_off
			if (next == null) {
				writeInt(0)
			} else {
				writeInt(1)
				next.writeToParcel(dest, flags)
			}
			writeString(delivery_method)
			writeString(due_date)
			writeString(status)
			writeString(sub_status)
			// The count comes first so the reader knows how many WriteOff blocks to read; an empty
			// list writes only 0.
			writeInt(write_off.size)
			write_off.forEach {
				it.writeToParcel(dest, flags)
			}
		}
	}

	override fun describeContents(): Int = 0

	data class WriteOff(
			var allow_payment: Boolean = false,
			var id: String = "",
			var interest_amount: Int = 0,
			var money_total: Double = 0.0,
			var payment_amount: Double = 0.0,
			var payment_at: String = "",
			var payment_date: String = "",
			var penalty_amount: Double = 0.0,
			var principal_amount: Int = 0,
			var status: String = ""
	) : Parcelable {
		override fun writeToParcel(dest: Parcel, flags: Int) {
			with(dest) {
				// Stored as an int; the reader treats any non-zero value as true.
				writeInt(if (allow_payment) 1 else 0)
				writeString(id)
				writeInt(interest_amount)
				writeDouble(money_total)
				writeDouble(payment_amount)
				writeString(payment_at)
				writeString(payment_date)
				writeDouble(penalty_amount)
				writeInt(principal_amount)
				writeString(status)
			}
		}

		override fun describeContents(): Int = 0

		companion object CREATOR : Parcelable.Creator<WriteOff> {
			override fun createFromParcel(parcel: Parcel): WriteOff = parcel.run {
				// Arguments are positional, so they must follow the write order in writeToParcel
				// exactly.
				WriteOff(
						readInt() != 0,
						readString()!!,
						readInt(),
						readDouble(),
						readDouble(),
						readString()!!,
						readString()!!,
						readDouble(),
						readInt(),
						readString()!!
				)
			}

			override fun newArray(size: Int): Array<WriteOff?> = arrayOfNulls(size)
		}
	}

	companion object CREATOR : Parcelable.Creator<ActiveLending> {
		override fun createFromParcel(parcel: Parcel): ActiveLending = parcel.run {
			ActiveLending(
					readString()!!,
					readDouble(),
					readDouble(),
					readString()!!,
					readString()!!,
					readString()!!,
					readString()!!,
					if (readInt() != 0) WriteOff.createFromParcel(this) else null,
					if (readInt() != 0) WriteOff.createFromParcel(this) else null,
					readString()!!,
					readString()!!,
					readString()!!,
					readString()!!,
					readInt().let { size ->
						MutableList(size) {
							WriteOff.createFromParcel(this)
						}
					}
			)
		}

		override fun newArray(size: Int): Array<ActiveLending?> = arrayOfNulls(size)
	}
}
