/*
 * Robolectric tests of CallService against a test call server started for each test. The first
 * test has a call push start the service. It checks the foreground notification's full-screen
 * intent and extras, and that the waiting caller sees the call ring. The other two build the
 * service directly from an intent: one checks the notification channel's importance after an
 * earlier, quieter start, and one checks that the wake lock is released. Each test destroys its
 * service, and tearDown relies on this to close the service's own client.
 */
package com.garrefen.supplier.service

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.App
import com.garrefen.supplier.flutter_driver.FlutterDriverActivity
import com.milatro.TestCallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowPowerManager
import java.util.concurrent.TimeUnit

/**
 * Robolectric's Conscrypt security provider is turned off here, so network security uses the JVM's
 * own providers.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallServiceTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit creates a new instance for each test, so each test gets its own call server, which
     * tearDown closes.
     */
    private val server = TestCallServer.start()

    /** CallService's own client (signed in as driver-1) lets go once the service is destroyed. */
    @After
    fun tearDown() = TestCallServer.close(server, users = listOf("driver-1"))

    /** The call push starts CallService, which shows the call and rings back through a new client. */
    @Test
    fun aCallPushShowsTheCallAndTheCallerHearsItRing() {
        // The returned queue receives the call states that the waiting caller observes; it is
        // polled below.
        val states = TestCallServer.waitingCall(context, server)
        // The supplier id is set only while the push starts the service and is cleared afterwards;
        // the extra_user_id check shows it was read during the start.
        App.instance.supplierId = "driver-1"
        val service = TestCallServer.pushStartsCallService(context)
        App.instance.supplierId = null

        val notification = shadowOf(service).lastForegroundNotification
        // The foreground notification uses the fixed id 1124.
        assertEquals(1124, shadowOf(service).lastForegroundNotificationId)
        assertEquals(FlutterDriverActivity::class.java.name, shadowOf(notification.fullScreenIntent).savedIntent.component?.className)
        assertEquals("Customer 1", shadowOf(notification.fullScreenIntent).savedIntent.getStringExtra("extra_call_name"))
        assertEquals("driver-1", shadowOf(notification.fullScreenIntent).savedIntent.getStringExtra("extra_user_id"))
        // poll returns null if no state arrives within 10 s, and the comparison then fails.
        assertEquals("RINGING", states.poll(10, TimeUnit.SECONDS))
        // Destroying the service releases its client for driver-1, which tearDown then closes on
        // the server.
        service.onDestroy()
    }

    /** A call that rings after a quieter call notification still posts at high importance (heads-up, full screen). */
    @Test
    fun aCallAfterAQuieterNotificationStillAlerts() {
        // A mode 1 start is created and destroyed first, so that its notification has already been
        // posted when the mode 0 call starts.
        Robolectric.buildService(CallService::class.java,
            Intent(context, CallService::class.java).putExtra("extra_mode", 1).putExtra("extra_call_name", "Customer 1"))
            .create().startCommand(0, 1).destroy()
        val service = Robolectric.buildService(CallService::class.java,
            Intent(context, CallService::class.java).putExtra("extra_mode", 0).putExtra("extra_call_name", "Customer 1"))
            .create().startCommand(0, 1)
        // The channel is found through the id carried by the call's foreground notification.
        val channel = context.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(shadowOf(service.get()).lastForegroundNotification.channelId)
        // Android keeps an existing channel's importance once it is created, so this holds only if
        // the call posts on a channel created at high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        service.destroy()
    }

    /** The screen wake lock that a start takes ends with the service. */
    @Test
    fun theWakeLockEndsWithTheService() {
        val service = Robolectric.buildService(CallService::class.java,
            Intent(context, CallService::class.java).putExtra("extra_mode", 1).putExtra("extra_call_name", "Customer 1"))
            .create().startCommand(0, 1)
        // This is the lock that the start command took; it is kept so it can be checked after
        // destroy.
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)
        service.destroy()
        assertFalse(lock.isHeld)
    }
}
