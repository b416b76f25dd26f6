/*
 * Tests MilatroCall between two clients of the same local call server. The cases are placing,
 * ringing, answering and hanging up a voice call; the stats uploads of two calls in a row; a video
 * call between devices without cameras; calling a user who is offline; rejecting a call; and a
 * call that waits for a user with a registered push token to connect. setUp grants audio
 * permission and registers the driver and customer tokens. Each side is opened with connect, which
 * waits for "connected". Caller states and the callee's incoming calls are read from blocking
 * queues. The answer and the media connection arrive on different threads, so the tests compare
 * them as a set rather than in order.
 */
package com.milatro.call

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.android.volley.NetworkDispatcher
import com.milatro.AwaitStatus
import com.milatro.MilatroClient
import com.milatro.RecordingConnectionListener
import com.milatro.TestCallServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MilatroCallTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = TestCallServer.start()

    /** Records the states a call goes through. */
    private class States : MilatroCall.MilatroCallListener {
        val states = LinkedBlockingQueue<String>()
        // Waits up to 10 seconds for the next state and throws if none comes.
        fun next(): String = states.poll(10, TimeUnit.SECONDS) ?: error("no call state")
        override fun onSignalingStateChange(call: MilatroCall, state: MilatroCall.SignalingState, reason: String?, sipCode: Int, sipReason: String?) { states.add(state.name) }
        override fun onError(call: MilatroCall, code: Int, message: String?) { states.add("error $code") }
        override fun onHandledOnAnotherDevice(call: MilatroCall, state: MilatroCall.SignalingState, description: String?) {}
        // Media states get a "media " prefix so they can be told apart from signaling states with
        // the same name.
        override fun onMediaStateChange(call: MilatroCall, state: MilatroCall.MediaState) { states.add("media ${state.name}") }
        override fun onLocalStream(call: MilatroCall) {}
        override fun onRemoteStream(call: MilatroCall) {}
        override fun onCallInfo(call: MilatroCall, info: JSONObject?) {}
    }

    @Before
    fun setUp() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        server.addUser("token-driver", "driver-1")
        server.addUser("token-customer", "customer-1")
    }

    @After
    fun tearDown() = TestCallServer.close(server)

    /**
     * The default listener is used when the test needs nothing more than the connection. Passing a
     * listener lets the test read incoming calls from it later. Because the client comes from
     * TestCallServer.client, tearDown disconnects it.
     */
    private fun connect(token: String, events: RecordingConnectionListener = RecordingConnectionListener()): MilatroClient {
        val client = TestCallServer.client(context, server)
        client.setConnectionListener(events)
        client.connect(token)
        assertEquals("connected", events.next())
        return client
    }

    @Test
    fun placesAVoiceCallThatTheOtherSideAnswersAndEndsIt() {
        val customerEvents = RecordingConnectionListener()
        val driver = connect("token-driver")
        connect("token-customer", customerEvents)

        // The driver's client places the call, from "driver-1" to "customer-1".
        val outgoing = MilatroCall(driver, "driver-1", "customer-1")
        val driverStates = States()
        outgoing.setCallListener(driverStates)
        outgoing.makeCall(null)
        assertEquals("CALLING", driverStates.next())

        // An incoming call arrives in the callee's connection listener's incoming queue, not
        // through a call listener.
        val incoming = customerEvents.incoming.poll(10, TimeUnit.SECONDS)!!
        assertEquals("driver-1", incoming.from)
        val customerStates = States()
        incoming.setCallListener(customerStates)
        val ringing = AwaitStatus()
        // The callee's ringing notice is what shows up on the caller's side as RINGING.
        incoming.ringing(ringing)
        assertEquals("ok", ringing.await())
        assertEquals("RINGING", driverStates.next())
        val answered = AwaitStatus()
        incoming.answer(answered)
        assertEquals("ok", answered.await())
        // The answer and the media come on different threads, in either order.
        assertEquals(setOf("ANSWERED", "media CONNECTED"), setOf(driverStates.next(), driverStates.next()))

        val hungUp = AwaitStatus()
        outgoing.hangup(hungUp)
        assertEquals("ok", hungUp.await())
        // The customer's first state may be ANSWERED, the media connection, or already ENDED,
        // depending on how the threads interleave.
        assertTrue(customerStates.states.poll(10, TimeUnit.SECONDS)!!.let { it == "ANSWERED" || it == "media CONNECTED" || it == "ENDED" })
        // Drains states until ENDED; next() throws after 10 seconds without a state, so the loop
        // either reaches ENDED or fails the test.
        while (customerStates.next() != "ENDED") { }
        // After both sides have ended, the server keeps no record of the call.
        assertTrue(server.calls().isEmpty())
    }

    @Test
    fun theStatsOfEveryEndedCallGoUpThroughOneRequestQueue() {
        val customerEvents = RecordingConnectionListener()
        val driver = connect("token-driver")
        connect("token-customer", customerEvents)

        // Runs two full calls. Each iteration returns the number of live Volley network dispatcher
        // threads once that call has ended.
        val dispatchersAfterEachCall = (1..2).map {
            val outgoing = MilatroCall(driver, "driver-1", "customer-1")
            val driverStates = States()
            outgoing.setCallListener(driverStates)
            outgoing.makeCall(null)
            assertEquals("CALLING", driverStates.next())
            val incoming = customerEvents.incoming.poll(10, TimeUnit.SECONDS)!!
            val customerStates = States()
            incoming.setCallListener(customerStates)
            // A null listener means these statuses are not awaited; the caller's states show the
            // effect instead.
            incoming.ringing(null)
            assertEquals("RINGING", driverStates.next())
            incoming.answer(null)
            assertEquals(setOf("ANSWERED", "media CONNECTED"), setOf(driverStates.next(), driverStates.next()))
            // The answered call samples its stats at once; hanging up with a sample uploads it.
            val deadline = System.currentTimeMillis() + 10_000
            // Waits up to 10 seconds for a stats sample. The ?: 0 treats a buffer that has not
            // been created yet as empty.
            while ((outgoing.statsBuffer?.length() ?: 0) == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue((outgoing.statsBuffer?.length() ?: 0) > 0)

            // The upload is made in the hang-up task, before the same executor handles the server's reply.
            val hungUp = AwaitStatus()
            outgoing.hangup(hungUp)
            assertEquals("ok", hungUp.await())
            while (customerStates.next() != "ENDED") { }
            // This count is the lambda's last expression, so it becomes this iteration's entry in
            // the list.
            Thread.getAllStackTraces().keys.count { it is NetworkDispatcher && it.isAlive }
        }
        // If each hang-up started its own request queue with Volley's default four dispatchers and
        // left it running, the count after the second call would be four higher than after the
        // first.
        assertEquals("live Volley network dispatchers after each call", dispatchersAfterEachCall[0], dispatchersAfterEachCall[1])
    }

    @Test
    fun aVideoCallBetweenDevicesWithNoCameraConnectsItsSound() {
        // Robolectric devices have no camera, so only the sound can connect, and the test checks
        // the call still reaches media CONNECTED.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val customerEvents = RecordingConnectionListener()
        val driver = connect("token-driver")
        connect("token-customer", customerEvents)
        val outgoing = MilatroCall(driver, "driver-1", "customer-1")
        outgoing.setVideoCall(true)
        val driverStates = States()
        outgoing.setCallListener(driverStates)
        outgoing.makeCall(null)
        assertEquals("CALLING", driverStates.next())

        val incoming = customerEvents.incoming.poll(10, TimeUnit.SECONDS)!!
        // The video flag set by the caller reaches the callee's copy of the call.
        assertTrue(incoming.isVideoCall)
        incoming.setCallListener(States())
        incoming.ringing(null)
        assertEquals("RINGING", driverStates.next())
        incoming.answer(null)
        assertEquals(setOf("ANSWERED", "media CONNECTED"), setOf(driverStates.next(), driverStates.next()))
    }

    @Test
    fun callingAUserWhoIsOfflineFailsWithTheServerReason() {
        val driver = connect("token-driver")
        val call = MilatroCall(driver, "driver-1", "customer-1")
        val states = States()
        call.setCallListener(states)
        val status = AwaitStatus()
        call.makeCall(status)

        // The status carries the server's code 3 and its reason text for the offline user.
        assertEquals("3 User customer-1 is not online", status.await())
        assertEquals("error 3", states.next())
        // A call that failed to start is not kept in the client's callsById.
        assertTrue(driver.callsById.isEmpty())
    }

    @Test
    fun rejectingAnIncomingCallTellsTheCallerTheLineIsBusy() {
        val customerEvents = RecordingConnectionListener()
        val driver = connect("token-driver")
        connect("token-customer", customerEvents)
        val outgoing = MilatroCall(driver, "driver-1", "customer-1")
        val driverStates = States()
        outgoing.setCallListener(driverStates)
        outgoing.makeCall(null)
        assertEquals("CALLING", driverStates.next())

        val incoming = customerEvents.incoming.poll(10, TimeUnit.SECONDS)!!
        val rejected = AwaitStatus()
        // The callee's rejection reaches the caller as BUSY, and the server then drops the call.
        incoming.reject(rejected)
        assertEquals("ok", rejected.await())
        assertEquals("BUSY", driverStates.next())
        assertTrue(server.calls().isEmpty())
    }

    @Test
    fun aCallToAnOfflineUserWithAPushTokenRingsOnceTheyConnect() {
        val customer = connect("token-customer")
        val registered = AwaitStatus()
        // With a push token registered, the server holds the call for this user instead of failing
        // it as offline.
        customer.registerPushToken("fcm-customer", registered)
        assertEquals("ok", registered.await())
        customer.disconnect()
        // Waits until the server sees the customer signed out, so the call below is placed while
        // they are offline.
        TestCallServer.awaitOffline(server, "customer-1")

        val driver = connect("token-driver")
        val outgoing = MilatroCall(driver, "driver-1", "customer-1")
        val driverStates = States()
        outgoing.setCallListener(driverStates)
        outgoing.makeCall(null)
        // The caller reaches CALLING even though the callee has no connection yet.
        assertEquals("CALLING", driverStates.next())

        // The push would start CallService, whose fresh client signs in and gets the call.
        val customerEvents = RecordingConnectionListener()
        // The held call is delivered to the new connection as soon as it signs in.
        connect("token-customer", customerEvents)
        val incoming = customerEvents.incoming.poll(10, TimeUnit.SECONDS)!!
        // The same callId shows this is the waiting call and not a new one.
        assertEquals(outgoing.callId, incoming.callId)
        incoming.ringing(null)
        assertEquals("RINGING", driverStates.next())
    }
}
