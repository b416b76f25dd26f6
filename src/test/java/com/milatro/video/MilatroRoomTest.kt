/*
 * Runs the video room against an in-process TestCallServer under Robolectric. A client connects
 * with a token the server knows, then joins a named room through MilatroVideo.connect, and a
 * RoomEvents queue records the room's callbacks so the test can wait on them in order. The first
 * test publishes an audio-only local track, checks that the server holds it under the driver's
 * user id with an audio offer, waits for the answer to be applied, then unpublishes it twice. The
 * second test joins with an empty name and checks the refusal.
 */
package com.milatro.video

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.milatro.AwaitStatus
import com.milatro.RecordingConnectionListener
import com.milatro.TestCallServer
import com.milatro.exception.MilatroError
import com.milatro.listener.MilatroRoomListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MilatroRoomTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own call server,
     * which tearDown closes.
     */
    private val server = TestCallServer.start()

    /**
     * Records the connect, disconnect and error callbacks as strings in arrival order; the
     * remaining callbacks do nothing.
     */
    private class RoomEvents : MilatroRoomListener {
        val events = LinkedBlockingQueue<String>()
        // Waits up to 10 s for the next recorded callback and throws if none comes, so a missing
        // event fails the test instead of hanging it.
        fun next(): String = events.poll(10, TimeUnit.SECONDS) ?: error("no room event")
        // The room id is part of the string so a test can check which room joined; the test
        // expects it to equal the name given to connect.
        override fun onConnected(room: MilatroRoom) { events.add("connected ${room.id}") }
        override fun onDisconnected(room: MilatroRoom) { events.add("disconnected") }
        override fun onError(room: MilatroRoom, error: MilatroError) { events.add("error ${error.code}") }
        override fun onParticipantConnected(room: MilatroRoom, remoteParticipant: RemoteParticipant) {}
        override fun onParticipantDisconnected(room: MilatroRoom, remoteParticipant: RemoteParticipant) {}
        override fun onVideoTrackAdded(room: MilatroRoom, videoTrack: MilatroVideoTrack) {}
        override fun onVideoTrackRemoved(room: MilatroRoom, videoTrack: MilatroVideoTrack) {}
        override fun onMessage(room: MilatroRoom, message: JSONObject?, remoteParticipant: RemoteParticipant?) {}
        override fun onVideoTrackNotification(remoteParticipant: RemoteParticipant, videoTrack: MilatroVideoTrack, mediaType: MilatroVideoTrack.MediaType) {}
    }

    @After
    fun tearDown() = TestCallServer.close(server)

    @Test
    fun publishesTheLocalTrackToTheRoomAndUnpublishesIt() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The server maps this token to user id driver-1, which the published track is later
        // expected to carry.
        server.addUser("token-driver", "driver-1")
        val client = TestCallServer.client(context, server)
        val connection = RecordingConnectionListener()
        client.setConnectionListener(connection)
        client.connect("token-driver")
        // Joining starts only after the client has reported that it is connected.
        assertEquals("connected", connection.next())

        val events = RoomEvents()
        val room = MilatroVideo.connect(client, "order-77", events)
        assertEquals("connected order-77", events.next())
        val track = MilatroVideo.createLocalVideoTrack(context, MilatroVideoTrack.Options().audio(true).video(false), null)
        val published = AwaitStatus()
        // publish reports through AwaitStatus, whose await gives "ok" on success.
        room.publish(track, published)
        assertEquals("ok", published.await())
        val onServer = server.tracks("order-77")
        // The server keys the room's tracks by track id, and exactly this one track is expected
        // there.
        assertEquals(listOf(track.id), onServer.keys.toList())
        assertEquals("driver-1", onServer.getValue(track.id).userId)
        // The track's offer reaches the server and its answer is applied to the peer connection.
        val deadline = System.currentTimeMillis() + 10_000
        // The answer is applied asynchronously, so the flag is polled every 20 ms for up to 10 s;
        // the assert after the loop fails on timeout.
        while (!track.remoteSdpSet && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(track.remoteSdpSet)
        // The offer's SDP has an audio media line because the options asked for audio and no
        // video.
        assertTrue(onServer.getValue(track.id).offer.contains("m=audio"))

        val unpublished = AwaitStatus()
        room.unpublish(track, unpublished)
        assertEquals("ok", unpublished.await())
        assertTrue(server.tracks("order-77").isEmpty())
        val again = AwaitStatus()
        room.unpublish(track, again)
        // Unpublishing a track that is no longer on the server is reported as code 2 with its
        // message, not as ok.
        assertEquals("2 Track not found", again.await())
    }

    @Test
    fun aRefusedJoinReportsTheErrorAndLeavesTheRoomDisconnected() {
        server.addUser("token-driver", "driver-1")
        val client = TestCallServer.client(context, server)
        val connection = RecordingConnectionListener()
        client.setConnectionListener(connection)
        client.connect("token-driver")
        assertEquals("connected", connection.next())

        val events = RoomEvents()
        // The join with an empty name is refused, and the room reports the refusal through onError
        // with code 2.
        val room = MilatroVideo.connect(client, "", events)
        assertEquals("error 2", events.next())
        assertEquals(MilatroRoom.State.DISCONNECTED, room.state)
        // The refused room is not kept among the client's rooms by name.
        assertTrue(client.roomsByName.isEmpty())
    }
}
