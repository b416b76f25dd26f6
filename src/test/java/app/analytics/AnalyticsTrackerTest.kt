/*
 * Checks what AnalyticsTracker records by reading back the event types and attributes held by
 * Pinpoint's analytics client, and the user attributes MoEngage holds. Tests that need a signed-in
 * driver log in through AppServer. The profile test waits on AppServer.waitUntil for the
 * asynchronous fetch.
 */
package app.analytics

import android.os.Bundle
import app.network.ApiCallback
import com.garrefen.library.model.Profile
import com.garrefen.supplier.App
import com.moengage.core.MoEHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/**
 * Events reach the trackers that App sets up at its start: Pinpoint keeps them in its own store and
 * MoEngage is a stand-in (no service is reached here).
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest : AppServerTest() {
    /**
     * Each event becomes a pair of its type and attributes, and the tests take the last pair as
     * the event they just logged.
     */
    private fun recorded() = AnalyticsTracker.getPinpointManager()!!.analyticsClient.allEvents
        .map { it.getString("event_type") to it.getJSONObject("attributes") }

    @Test
    fun aButtonEventReachesTheTrackerWithTheDriver() {
        App.getInstance().supplierName = "84912345678"
        App.getInstance().cityId = "1"
        AnalyticsTracker.logEvent("Balance", "deposit_btn", null, Bundle().apply { putString("amount", "50000") })
        val (type, attributes) = recorded().last()
        // Category and action join with an underscore. The tracker adds user_id from supplierName
        // and city_id from cityId, here "1" written as "[1]".
        assertEquals("Balance_deposit_btn", type)
        assertEquals("50000", attributes.getString("amount"))
        assertEquals("84912345678", attributes.getString("user_id"))
        assertEquals("[1]", attributes.getString("city_id"))
    }

    @Test
    fun theLoadedProfileNamesTheDriverToTheTrackers() {
        AppServer.login()
        var profile: Profile? = null
        App.getInstance().supplierRepository.fetchProfile(object : ApiCallback<Profile>() {
            override fun onStart() {}
            override fun onSuccess(data: Profile?) {
                profile = data
            }
        })
        AppServer.waitUntil { profile != null }
        val attributes = MoEHelper.getInstance(App.getInstance()).attributes
        // The MoEngage unique id is the fetched profile's supplier id.
        assertEquals(profile!!.supplier.id, attributes["USER_ATTRIBUTE_UNIQUE_ID"])
    }

    @Test
    fun theDriversTokenIsNotSentAsTheDeviceId() {
        val driver = AppServer.login()
        // What App does at its start when a driver is already signed in.
        AnalyticsTracker.getOrCreateInstance(App.getInstance()).initialize(App.getInstance())
        AnalyticsTracker.trackScreen("Home", AnalyticsTracker.BundleGroup.BasicGroup)
        // The token must appear nowhere in the text of the attributes.
        assertFalse(recorded().last().second.toString().contains(driver.token))
    }

    @Test
    fun aMissingActionDropsTheLabelAndLongNamesAreCut() {
        AnalyticsTracker.logEvent("Screen", null, "ignored")
        // With a null action, the type is the category alone.
        assertEquals("Screen", recorded().last().first)
        AnalyticsTracker.trackScreen("x".repeat(60))
        // A 60-character screen name is cut to 49 characters.
        assertEquals(49, recorded().last().first.length)
    }
}
