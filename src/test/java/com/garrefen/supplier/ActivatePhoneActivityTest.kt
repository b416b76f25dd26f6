package com.garrefen.supplier

import org.robolectric.annotation.experimental.LazyApplication
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The code screen: the code sent to the phone activates the account and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivatePhoneActivityTest {
    private lateinit var server: LocalServer
    private val mobile = "0901234567"

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
    }

    @After
    fun tearDown() = server.stop()

    private fun waitUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun theSentCodeActivatesTheAccountAndOpensTheMainScreen() {
        ApplicationProvider.getApplicationContext<App>().setToken(null)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActivatePhoneActivity::class.java)
            .putExtra("mobile_phone", mobile)
            .putExtra("otp", server.store().pendingCode(mobile))
        val activity = Robolectric.buildActivity(ActivatePhoneActivity::class.java, intent).setup().get()

        assertTrue(waitUntil { activity.isFinishing })
        assertFalse(ApplicationProvider.getApplicationContext<App>().getToken().isNullOrEmpty())
        assertEquals(SupplierMainActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
    }
}
