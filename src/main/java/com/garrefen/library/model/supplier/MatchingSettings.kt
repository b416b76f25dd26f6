/*
 * Groups five optional matching settings and sends them through a Parcel. Each slot is written as
 * an int flag, 0 for null and 1 for present, and a present value's own fields follow its flag. The
 * private constructor reads the slots in the same order, so both sides must change together. Two
 * slots, autoMatch and stopAccept, share the AutoMatch type and its layout.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class MatchingSettings(
    val autoAcceptOrderHubService: AutoAcceptOrderHubService?,
    val assignOrderNearbyDestination: AssignOrderNearbyDestination?,
    val autoMatch: AutoMatch?,
    val autoRideConnecting: AutoRideConnecting?,
    val stopAccept: AutoMatch?
) : Parcelable {
    /**
     * Any non-zero flag counts as present. If only autoMatch is set, the parcel holds 0, 0, 1, the
     * autoMatch fields, 0, 0, and this constructor rebuilds it with the other four slots null.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AutoAcceptOrderHubService.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AssignOrderNearbyDestination.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AutoMatch.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AutoRideConnecting.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AutoMatch.CREATOR.createFromParcel(parcel)

    )

    /**
     * Flags and values are written in constructor order, so adding or reordering a slot means
     * changing both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (autoAcceptOrderHubService == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            autoAcceptOrderHubService.writeToParcel(parcel, flags)
        }

        if (assignOrderNearbyDestination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            assignOrderNearbyDestination.writeToParcel(parcel, flags)
        }

        if (autoMatch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            autoMatch.writeToParcel(parcel, flags)
        }

        if (autoRideConnecting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            autoRideConnecting.writeToParcel(parcel, flags)
        }

        // stopAccept is written by AutoMatch's writeToParcel, matching the AutoMatch CREATOR used
        // to read it.
        if (stopAccept == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stopAccept.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchingSettings> {
        override fun createFromParcel(parcel: Parcel): MatchingSettings {
            return MatchingSettings(parcel)
        }

        override fun newArray(size: Int): Array<MatchingSettings?> {
            return arrayOfNulls(size)
        }
    }

}
