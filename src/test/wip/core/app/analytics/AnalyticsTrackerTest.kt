package app.analytics

import android.app.Application
import android.location.Location
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.RefreshTokenResponse
import com.garrefen.library.cache.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = AnalyticsTrackerTest.SignedInApp::class)
class AnalyticsTrackerTest {
    /** A signed-in supplier in two cities. */
    class SignedInApp : BaseApplication() {
        override fun onCreate() {}
        override fun setUserId(userId: String?) {}
        override fun isTrackingEnabled() = false
        override fun isDebuggable() = false
        override fun getOptOut(): Boolean? = null
        override fun recordTiming(categoryId: String?, time: Long) {}
        override fun tokenExpiryTime() = 0L
        override fun getAppUserId() = "s1"
        override fun isAuthenticated() = true
        override fun logout() {}
        override fun isNetworkAvailable() = false
        override fun getAppDeviceId() = "d1"
        override fun getAppVersion() = "1.0"
        override fun getLocale(): Locale = Locale.US
        override fun getCacheManager(): CacheManager? = null
        override fun getPermissions() = listOf("1", "2")
        override fun getToken() = "t1"
        override fun getAccessToken() = "a1"
        override fun isOnline() = false
        override fun getLastLocation(): Location? = null
        override fun getUserName() = "84912345678"
        override fun getPhoneNumber() = "84912345678"
        override fun getRefreshTokenCall(): Call<RefreshTokenResponse>? = null
        override fun getSessionId() = "t1"
        override fun getBaseUrl() = ""
    }

    @Before
    fun setUp() {
        // As App.onCreate does.
        val app = ApplicationProvider.getApplicationContext<Application>()
        AnalyticsTracker.getOrCreateInstance(app).initialize(app)
    }

    private fun recorded() = AnalyticsTracker.getPinpointManager()!!.analyticsClient.allEvents
        .map { it.getString("event_type") to it.getJSONObject("attributes") }

    @Test
    fun aButtonEventReachesTheTrackerWithTheUser() {
        AnalyticsTracker.logEvent("Balance", "deposit_btn", null, Bundle().apply { putString("amount", "50000") })
        val (type, attributes) = recorded().last()
        assertEquals("Balance_deposit_btn", type)
        assertEquals("50000", attributes.getString("amount"))
        assertEquals("84912345678", attributes.getString("user_id"))
        assertEquals("[1,2]", attributes.getString("city_id"))
    }

    @Test
    fun aMissingActionDropsTheLabelAndLongNamesAreCut() {
        AnalyticsTracker.logEvent("Screen", null, "ignored")
        assertEquals("Screen", recorded().last().first)
        AnalyticsTracker.trackScreen("x".repeat(60))
        assertEquals(49, recorded().last().first.length)
    }
}
