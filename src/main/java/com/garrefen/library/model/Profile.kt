/*
 * Bundles a supplier with its service list and in-profile requests, derives a VND balance and a
 * hub-delivery check from them, and carries the whole object through Android Parcels.
 * writeToParcel writes the supplier, services, id and requests in that order, and CREATOR must
 * read them back in the same order. Each nullable list is written as a presence flag, then a
 * count, then its items, and each services item also gets its own null flag.
 */
package com.garrefen.library.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.supplier.RequestInProfile
import com.garrefen.library.model.supplier.Supplier

data class Profile (var supplier: Supplier,
                    var services: MutableList<ServiceProvider?>?,
                    val id: Long,
                    var requests: MutableList<RequestInProfile>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a new UserBalance on each call and copies only the VND amount of the supplier's
     * bonus, main and deposit accounts under the "VND" key.
     */
    fun getUserBalance(): UserBalance {
        val balance = UserBalance()
        balance.bonusAccount["VND"] = supplier.bonusAccount.vnd
        balance.mainAccount["VND"] = supplier.mainAccount.vnd
        balance.depositAccount["VND"] = supplier.depositAccount.vnd
        return balance
    }

    /**
     * Returns true at the first service whose deliveryType is "HUB" and which is either covered by
     * a null enabledServices list or has its id in that list. For example, a HUB service with id 5
     * counts only if enabledServices is null or contains 5.
     */
    fun hasHubEnable(): Boolean {
        services?.forEach {
            if (it?.deliveryType == "HUB"
                    && (supplier.enabledServices == null
                            || it?.id in (supplier.enabledServices?: mutableListOf()))) {
                return true
            }
        }
        return false
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        supplier.writeToParcel(out, flags)
        if (services == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(services?.size?: 0)
            services?.forEach {
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                }
            }
        }
        out.writeLong(id)
        if (requests == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(requests?.size?: 0)
            // Request items have no null flag, so the reader below reads each one directly.
            requests?.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile {
                return Profile(supplier = parcelableCreator<Supplier>().createFromParcel(parcel),
                        services = if (parcel.readInt() == 0) {
                            null
                        } else {
                            val result = mutableListOf<ServiceProvider?>()
                            // The count is read once, when the range is built, and each item is
                            // then read after its own null flag.
                            for (i in 0 until parcel.readInt()) {
                                result.add(if (parcel.readInt() == 0) null else ServiceProvider.CREATOR.createFromParcel(parcel))
                            }
                            result
                        },
                        id = parcel.readLong(),
                        requests = if (parcel.readInt() == 0) {
                            null
                        } else {
                            val result = mutableListOf<RequestInProfile>()
                            for (i in 0 until parcel.readInt()) {
                                result.add(RequestInProfile.CREATOR.createFromParcel(parcel))
                            }
                            result
                        })
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls<Profile>(size)
            }
        }
    }

}
