package com.garrefen.supplier.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.App
import com.garrefen.supplier.flutter_driver.FlutterDriverActivity
import com.google.firebase.messaging.RemoteMessage
import com.milatro.TestCallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallServiceTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = TestCallServer.start()

    /** CallService's own client (signed in as driver-1) lets go once the service is destroyed. */
    @After
    fun tearDown() = TestCallServer.close(server, users = listOf("driver-1"))

    /** The call push starts CallService, which shows the call and rings back through a new client. */
    @Test
    fun aCallPushShowsTheCallAndTheCallerHearsItRing() {
        val states = TestCallServer.waitingCall(context, server)
        App.getInstance().getPreferences().putString("milatro_token", "token-driver")
        val push = """{"callStatus":"started","from":{"number":"customer-1","alias":"Customer 1"},"to":{"number":"driver-1"}}"""
        Robolectric.buildService(FcmHandleService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("to").addData("type", "CALL_EVENT").addData("data", push).build())
        val started = shadowOf(context).nextStartedService
        val service = Robolectric.buildService(CallService::class.java, started).create().startCommand(0, 1).get()

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(1124, shadowOf(service).lastForegroundNotificationId)
        assertEquals(FlutterDriverActivity::class.java.name, shadowOf(notification.fullScreenIntent).savedIntent.component?.className)
        assertEquals("Customer 1", shadowOf(notification.fullScreenIntent).savedIntent.getStringExtra("extra_call_name"))
        assertEquals("RINGING", states.poll(10, TimeUnit.SECONDS))
        service.onDestroy()
    }
}
