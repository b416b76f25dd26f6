/*
 * Receives the tier response and picks the motorbike or the other tier group by the supplier's
 * vehicle type in the profile. It then sorts that group by index and publishes it on the view
 * model's tiers LiveData.
 */
package com.garrefen.supplier.balance.ui.deposit

import com.garrefen.library.model.Profile
import com.garrefen.library.model.supplier.Tier
import com.garrefen.library.model.supplier.TierResponse
import com.garrefen.library.model.supplier.VehicleType

import app.network.ApiCallback

class TierCallback(private val profile: Profile, private val viewModel: DepositViewModel) : ApiCallback<TierResponse>() {
    override fun onStart() {
        // The loading flag is cleared here in onStart, not in onSuccess.
        viewModel.loading.value = false
    }

    /**
     * A null response or a missing group sets tiers to null, not to an empty list. Either group is
     * sorted ascending by index, so indices 3, 1, 2 become 1, 2, 3.
     */
    override fun onSuccess(result: TierResponse?) {
        if (profile.supplier.vehicleType == VehicleType.TYPE_MOTORBIKE.value) {
            viewModel.tiers.value = result?.motobike?.tiers?.sortedWith(MotorbikeTierComparator())
        } else {
            viewModel.tiers.value = result?.other?.tiers?.sortedWith(OtherTierComparator())
        }
    }

    class MotorbikeTierComparator : Comparator<Tier> {
        override fun compare(left: Tier, right: Tier): Int {
            return compareValues(left.index, right.index)
        }
    }

    class OtherTierComparator : Comparator<Tier> {
        override fun compare(left: Tier, right: Tier): Int {
            return compareValues(left.index, right.index)
        }
    }

}
