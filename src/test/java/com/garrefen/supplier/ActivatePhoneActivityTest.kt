package com.garrefen.supplier

import org.robolectric.annotation.experimental.LazyApplication
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest

/** The code screen: the code sent to the phone activates the account and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivatePhoneActivityTest : AppServerTest() {
    @Test
    fun theSentCodeActivatesTheAccountAndOpensTheMainScreen() {
        val mobile = AppServer.freshMobile()
        AppServer.server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        ApplicationProvider.getApplicationContext<App>().setToken(null)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActivatePhoneActivity::class.java)
            .putExtra("mobile_phone", mobile)
            .putExtra("otp", AppServer.server.store().pendingCode(mobile))
        val activity = Robolectric.buildActivity(ActivatePhoneActivity::class.java, intent).setup().get()

        AppServer.waitUntil { activity.isFinishing }
        assertFalse(ApplicationProvider.getApplicationContext<App>().getToken().isNullOrEmpty())
        assertEquals(SupplierMainActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
    }
}
