/*
 * Feeds TierCallback a fixed TierResponse whose motobike and other tier lists are each out of
 * order, and reads the tiers the callback puts into a DepositViewModel. The profile's vehicleType
 * chooses the list: MOTORBIKE takes the motobike tiers and TRUCK the other ones. Both come back
 * sorted by ascending index, with loading switched off.
 */
package com.garrefen.supplier.balance.ui.deposit

import api.DataController
import com.garrefen.library.model.Profile
import com.garrefen.library.model.supplier.TierResponse
import com.google.gson.Gson
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TierCallbackTest {

    private val gson = Gson()
    private val tiers = gson.fromJson(
        """{"motobike":{"tiers":[{"_id":"m2","index":2},{"_id":"m1","index":1}]},
           "other":{"tiers":[{"_id":"o3","index":3},{"_id":"o0","index":0}]}}""",
        TierResponse::class.java
    )

    // The view model's controller is not reached by the callback.
    private val controller = Proxy.newProxyInstance(
        DataController::class.java.classLoader, arrayOf(DataController::class.java)
    ) { _, _, _ -> throw UnsupportedOperationException() } as DataController

    private fun tiersFor(vehicleType: String): List<String> {
        val profile = gson.fromJson("""{"supplier":{"vehicleType":"$vehicleType"}}""", Profile::class.java)
        // Any call on the proxy controller throws UnsupportedOperationException, so the test fails
        // if the callback reaches it.
        val viewModel = DepositViewModel(controller)
        // loading starts true, so the assertion after onSuccess shows that the callback itself
        // switched it off.
        viewModel.loading.value = true
        // onStart runs before onSuccess, in the order a request calls them, and the same parsed
        // tiers are passed on each run.
        TierCallback(profile, viewModel).apply { onStart(); onSuccess(tiers) }
        assertEquals(false, viewModel.loading.value)
        // Only ids are compared, so each expected list fixes the order by index, for example m1
        // before m2.
        return viewModel.tiers.value!!.map { it.id }
    }

    @Test
    fun motorbikeDriversGetTheMotorbikeTiersOthersTheOtherTiersEachByIndex() {
        assertEquals(listOf("m1", "m2"), tiersFor("MOTORBIKE"))
        assertEquals(listOf("o0", "o3"), tiersFor("TRUCK"))
    }
}
