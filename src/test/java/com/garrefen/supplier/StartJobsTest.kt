/*
 * Drives the app shell's main jobs end to end under Robolectric: login routing, the main screen's
 * bottom pages, push messages handled by FcmHandleService, location tracking that follows the
 * online status, and the end of a session. Tests that need a real account log in with AppServer
 * first and run their checks inside AppServer.onMainScreen or close the screens they build. Others
 * only set a stored token on App, which is enough to choose between the login and main screens.
 * Work that finishes on a later answer is awaited with AppServer.waitUntil, not read once.
 */
package com.garrefen.supplier

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.dialog.AppSettings
import app.dialog.NotificationHelper
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.flutter_driver.FlutterDriverActivity
import com.garrefen.supplier.service.FcmHandleService
import com.garrefen.supplier.service.LocationListenerService
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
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
    @Test
    fun theMainScreenOpensRecordsStatisticsBalanceAndMore() {
        AppServer.login()
        // Every check runs inside the main screen opened for the logged-in driver.
        AppServer.onMainScreen { main ->
            fun page(item: Int): View {
                // Tapping a bottom item swaps the fragment in content_frame; the page's root view
                // is returned so each check searches only that page.
                main.findViewById<View>(item).performClick()
                return main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
            }
            // The orders page holds two tabs.
            assertEquals(2, page(R.id.nav_order).findViewById<TabLayout>(R.id.tabs).tabCount)
            val statistic = page(R.id.nav_statistic)
            // Statistics load from the server: once the loading view is gone, a hidden error
            // layout means they loaded without error.
            AppServer.waitUntil { statistic.findViewById<View>(R.id.loadingView).visibility == View.GONE }
            assertEquals(View.GONE, statistic.findViewById<View>(R.id.errorLayout).visibility)
            val balance = page(R.id.nav_user_balance)
            // The top-up button only appears once the balance has arrived.
            AppServer.waitUntil { balance.findViewById<View>(R.id.buttonTopUp).visibility == View.VISIBLE }
            page(R.id.nav_more).findViewById<View>(R.id.settingsBtn).performClick()
            // The settings button on the More page opens SettingActivity.
            assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun withoutSessionTheLoginScreenOpens() {
        // With no stored token, the launcher activity stays open and shows the login button.
        val activity = Robolectric.buildActivity(AppServer.launcher()).setup().get()
        assertFalse(activity.isFinishing)
        assertNotNull(activity.findViewById<View>(R.id.loginBtn))
    }

    @Test
    fun withSessionTheMainScreenOpens() {
        // The token is only set locally; choosing the main screen needs no server call.
        App.getInstance().setToken("stored-token")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(SupplierMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Login forwards to the main screen and finishes, so Back does not return to it.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun phoneLoginAsksForTheCode() {
        val mobile = AppServer.freshMobile()
        // The number is registered first so that login goes on to the code step.
        AppServer.server.store().register(mobile, "VN", "Driver Two", null, 10.77, 106.70, null)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.loginPhoneEdit).setText(mobile)
        activity.findViewById<View>(R.id.loginBtn).performClick()
        var next: Intent? = null
        // nextStartedActivity takes the intent off the queue, so the first one found is kept in
        // next and later polls do not replace it with null.
        AppServer.waitUntil { (next ?: shadowOf(activity).nextStartedActivity.also { next = it }) != null }
        assertEquals(ActivatePhoneActivity::class.java.name, next?.component?.className)
        // The code screen is given the phone number it must confirm.
        assertNotNull(next?.getStringExtra("mobile_phone"))
    }

    @Test
    fun anOrderAssignPushPostsANotificationAndGoesOnline() {
        // The service is built without a session; one order_assign push must post exactly one
        // notification and mark the driver online.
        val service = Robolectric.buildService(FcmHandleService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("to").addData("type", "order_assign").addData("order_id", "o1").build())
        val manager = shadowOf(service.getSystemService(android.app.NotificationManager::class.java))
        assertEquals(1, manager.allNotifications.size)
        assertTrue(App.getInstance().isStatusOnline)
    }

    @Test
    fun aTappedChatNotificationOpensTheOrderAtItsChat() {
        AppServer.login()
        val callServer = AppServer.callServer()
        val service = Robolectric.buildService(FcmHandleService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("to").addData("type", "chat_message").addData("order_id", "o1").build())
        // single() demands exactly one notification; sending its content intent starts the main
        // screen from the application context, and that intent is used to build the screen.
        shadowOf(service.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single().contentIntent.send()
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java, shadowOf(App.getInstance()).nextStartedActivity).setup()
        val main = screen.get()
        // The screen also asks for the location permission (the newest start comes first).
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component != null }
        // The main screen passes the order id and open_chat on to the order detail screen.
        assertEquals(OrderDetailActivity::class.java.name, opened.component?.className)
        assertEquals("o1", opened.getStringExtra("order_id"))
        assertTrue(opened.getBooleanExtra("open_chat", false))
        // The test signs out, with the call server it started, only after the profile has arrived.
        AppServer.waitUntil { main.profile != null }
        AppServer.signOut(screen, callServer)
    }

    @Test
    fun anOnlineSupplierIsTrackedAndAnOfflineOneIsNot() {
        App.getInstance().setToken("stored-token")
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java).setup()
        val activity = screen.get()
        App.getInstance().isStatusOnline = true
        // While online, refreshing the icon starts LocationListenerService.
        activity.refreshOnlineIcon()
        assertEquals(LocationListenerService::class.java.name, shadowOf(activity).nextStartedService.component?.className)
        App.getInstance().isStatusOnline = false
        activity.refreshOnlineIcon()
        // Going offline and refreshing again stops that service.
        assertEquals(LocationListenerService::class.java.name, shadowOf(activity).nextStoppedService.component?.className)
        screen.close()
    }

    @Test
    fun loginOnAnotherDeviceSignsOut() {
        val app = App.getInstance()
        app.setToken("old-token")
        // Ending the session clears the stored token and starts the login screen from the
        // application context with the given flags.
        app.onSessionEnded(app, false, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertNull(app.getAccessToken())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** As after an offer that timed out (ReceiveOrderPresenter): a blocked driver's Flutter screens (the call screen) still open. */
    @Test
    fun aBlockedDriverStillOpensTheFlutterScreens() {
        // DID_DRIVER_UNLOCK set to false marks the driver as blocked.
        AppSettings.putBooleanValue("DID_DRIVER_UNLOCK", false)
        val screen = Robolectric.buildActivity(FlutterDriverActivity::class.java).setup()
        // The Flutter screen must not close itself for a blocked driver.
        assertFalse(screen.get().isFinishing)
        screen.close()
    }

    @Test
    fun goingOfflineKeepsTheDriverOffline() {
        AppServer.login()
        AppServer.onMainScreen { main ->
            main.goOnline(false)
            // lastTimeStamp leaves 0 once the status answer has been handled; only then is the
            // stored supplier's status compared.
            AppServer.waitUntil { main.lastTimeStamp != 0L }
            assertEquals(Supplier.STATUS_OFFLINE, App.getInstance().supplier?.status)
        }
    }
}
