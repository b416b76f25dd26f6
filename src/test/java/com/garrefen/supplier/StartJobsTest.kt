package com.garrefen.supplier

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.dialog.NotificationHelper
import com.garrefen.supplier.service.FcmHandleService
import com.garrefen.supplier.service.LocationListenerService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest

/** The jobs of the app shell, through the App named by the manifest and its launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest : AppServerTest() {
    private fun launcher(): Class<*> {
        val app = App.getInstance()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Class.forName(intent.component!!.className)
    }

    @Test
    fun withoutSessionTheLoginScreenOpens() {
        val activity = Robolectric.buildActivity(launcher() as Class<LoginActivity>).setup().get()
        assertFalse(activity.isFinishing)
        assertNotNull(activity.findViewById<View>(R.id.loginBtn))
    }

    @Test
    fun withSessionTheMainScreenOpens() {
        App.getInstance().setToken("stored-token")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(SupplierMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun phoneLoginAsksForTheCode() {
        val mobile = AppServer.freshMobile()
        AppServer.server.store().register(mobile, "VN", "Driver Two", null, 10.77, 106.70, null)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.loginPhoneEdit).setText(mobile)
        activity.findViewById<View>(R.id.loginBtn).performClick()
        var next: Intent? = null
        AppServer.waitUntil { (next ?: shadowOf(activity).nextStartedActivity.also { next = it }) != null }
        assertEquals(ActivatePhoneActivity::class.java.name, next?.component?.className)
        assertNotNull(next?.getStringExtra("mobile_phone"))
    }

    @Test
    fun anOrderAssignPushPostsANotificationAndGoesOnline() {
        val service = Robolectric.buildService(FcmHandleService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("to").addData("type", "order_assign").addData("order_id", "o1").build())
        val manager = shadowOf(service.getSystemService(android.app.NotificationManager::class.java))
        assertEquals(1, manager.allNotifications.size)
        assertTrue(App.getInstance().isStatusOnline)
    }

    @Test
    fun theOnlineSwitchSetsTheDriversStatusOnTheServer() {
        val driver = AppServer.login()
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        val callServer = AppServer.callServer()
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java).setup()
        val activity = screen.get()
        AppServer.waitUntil { activity.profile != null }
        activity.findViewById<View>(R.id.onlineSwitch).performClick()
        fun status() = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=${driver.token}"))
            .asJsonObject["supplier"].asJsonObject["status"].asString
        AppServer.waitUntil { status() == "ONLINE" && App.getInstance().isStatusOnline }
        AppServer.signOut(screen, callServer)
    }

    @Test
    fun anOnlineSupplierIsTrackedAndAnOfflineOneIsNot() {
        App.getInstance().setToken("stored-token")
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java).setup()
        val activity = screen.get()
        App.getInstance().isStatusOnline = true
        activity.refreshOnlineIcon()
        assertEquals(LocationListenerService::class.java.name, shadowOf(activity).nextStartedService.component?.className)
        App.getInstance().isStatusOnline = false
        activity.refreshOnlineIcon()
        assertEquals(LocationListenerService::class.java.name, shadowOf(activity).nextStoppedService.component?.className)
        screen.close()
    }

    @Test
    fun loginOnAnotherDeviceSignsOut() {
        val app = App.getInstance()
        app.setToken("old-token")
        app.onContextReady(app, false, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertNull(app.getAccessToken())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
