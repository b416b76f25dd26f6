package com.garrefen.supplier.receiver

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallDeclineReceiverTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = TestCallServer.start()

    @After
    fun tearDown() = server.close()

    @Test
    fun declineFromTheNotificationRefusesTheWaitingCall() {
        TestCallServer.useFor(server)
        server.addUser("token-driver", "driver-1")
        server.addUser("token-customer", "customer-1")
        // The driver's phone registered for pushes, then went to the background.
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

        App.getInstance().getPreferences().putString("milatro_token", "token-driver")
        CallDeclineReceiver().onReceive(context, Intent().putExtra("extra_in_call", false))

        assertEquals("BUSY", states.poll(10, TimeUnit.SECONDS))
        assertTrue(server.calls().isEmpty())
        customer.disconnect()
    }
}
