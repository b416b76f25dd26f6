package com.garrefen.supplier.service

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.App
import com.milatro.AwaitStatus
import com.milatro.RecordingConnectionListener
import com.milatro.TestCallServer
import com.milatro.call.MilatroCall
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallServiceTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = TestCallServer.start()

    @After
    fun tearDown() = server.close()

    @Test
    fun anIncomingCallIsShownAndTheCallerHearsItRing() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        TestCallServer.useFor(server)
        server.addUser("token-driver", "driver-1")
        server.addUser("token-customer", "customer-1")
        val driverEvents = RecordingConnectionListener()
        val driver = TestCallServer.client(context, server).apply { setConnectionListener(driverEvents); connect("token-driver") }
        assertEquals("connected", driverEvents.next())
        driver.registerPushToken("fcm-driver", AwaitStatus())
        driver.disconnect()
        while (server.isOnline("driver-1")) Thread.sleep(20)

        val customerEvents = RecordingConnectionListener()
        val customer = TestCallServer.client(context, server).apply { setConnectionListener(customerEvents); connect("token-customer") }
        assertEquals("connected", customerEvents.next())
        val states = LinkedBlockingQueue<String>()
        val call = MilatroCall(customer, "customer-1", "driver-1")
        call.setCallListener(object : MilatroCall.MilatroCallListener {
            override fun onSignalingStateChange(c: MilatroCall, state: MilatroCall.SignalingState, reason: String?, code: Int, sipReason: String?) { states.add(state.name) }
            override fun onError(c: MilatroCall, code: Int, message: String?) { states.add("error $code") }
            override fun onHandledOnAnotherDevice(c: MilatroCall, state: MilatroCall.SignalingState, description: String?) {}
            override fun onMediaStateChange(c: MilatroCall, state: MilatroCall.MediaState) {}
            override fun onLocalStream(c: MilatroCall) {}
            override fun onRemoteStream(c: MilatroCall) {}
            override fun onCallInfo(c: MilatroCall, info: JSONObject?) {}
        })
        call.makeCall(null)
        assertEquals("CALLING", states.poll(10, TimeUnit.SECONDS))

        // The push starts the service with the caller's name.
        App.getInstance().getPreferences().putString("milatro_token", "token-driver")
        val service = Robolectric.buildService(CallService::class.java, Intent().putExtra("extra_call_name", "Customer 1"))
            .create().startCommand(0, 1).get()

        assertEquals(1124, shadowOf(service).lastForegroundNotificationId)
        assertEquals("RINGING", states.poll(10, TimeUnit.SECONDS))
        service.onDestroy()
        customer.disconnect()
    }
}
