/*
 * Loads deposit tiers by chaining two requests: the profile first, then the tiers for the deposit
 * type, which TierCallback publishes through these LiveData fields.
 */
package com.garrefen.supplier.balance.ui.deposit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import api.DataController
import app.network.ApiCallback

import com.garrefen.library.model.Profile
import com.garrefen.library.model.supplier.Tier

import javax.inject.Inject

class DepositViewModel @Inject constructor(private val dataController: DataController) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val tiers = MutableLiveData<List<Tier>>()

    /**
     * A null deposit type returns before loading is touched; a null profile stops the chain after
     * loading was set to true.
     */
    fun loadTiers(depositType: String?) {
        if (depositType != null) {
            loading.value = true
            dataController.getProfile(object : ApiCallback<Profile?>() {
                override fun onStart() {
                }

                override fun onSuccess(profile: Profile?) {
                    if (profile != null) {
                        // The profile is passed on so TierCallback can pick the tier group by
                        // vehicle type.
                        dataController.getTier(depositType, TierCallback(profile, this@DepositViewModel))
                    }
                }
            })
        }
    }
}
