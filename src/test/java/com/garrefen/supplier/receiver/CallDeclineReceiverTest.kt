package com.garrefen.supplier.receiver

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.App
import com.milatro.TestCallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallDeclineReceiverTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = TestCallServer.start()

    /** The receiver's client (signed in as driver-1) disconnects itself once the call is declined. */
    @After
    fun tearDown() = TestCallServer.close(server, users = listOf("driver-1"))

    @Test
    fun declineFromTheNotificationRefusesTheWaitingCall() {
        val states = TestCallServer.waitingCall(context, server)
        App.getInstance().getPreferences().putString("milatro_token", "token-driver")
        CallDeclineReceiver().onReceive(context, Intent().putExtra("extra_in_call", false))

        assertEquals("BUSY", states.poll(10, TimeUnit.SECONDS))
        assertTrue(server.calls().isEmpty())
    }

    /** The call rings on CallService's client and on the one the decline signs in: declining on the second refuses it. */
    @Test
    fun declineWhileTheCallServiceRingsRefusesTheCall() {
        val states = TestCallServer.waitingCall(context, server)
        val service = TestCallServer.pushStartsCallService(context)
        assertEquals("RINGING", states.poll(10, TimeUnit.SECONDS))

        CallDeclineReceiver().onReceive(context, Intent().putExtra("extra_in_call", false))
        // The second device rings too before it refuses.
        var state = states.poll(10, TimeUnit.SECONDS)
        while (state == "RINGING") state = states.poll(10, TimeUnit.SECONDS)
        assertEquals("BUSY", state)
        assertTrue(server.calls().isEmpty())
        service.onDestroy()
    }
}
