/*
 * Tests MilatroClient against a local call server over TLS, with the server's certificate pinned.
 * The tests cover connecting with a known token, the refusal path for a token the server has not
 * been given, the rules for registering a push token, automatic reconnection after the server
 * drops its connections, and the error path of a live chat ticket. Each test gets its own server
 * as a field, and tearDown closes it, which also disconnects every client made through
 * TestCallServer.client. Events and statuses are read from blocking queues that wait at most 10
 * seconds, so a missing event fails the test instead of hanging it.
 */
package com.milatro

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import com.milatro.exception.MilatroError
import testsupport.AppServer

/**
 * With Conscrypt off, Robolectric uses the JDK's security providers, so the server and the client
 * share the same TLS implementation.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MilatroClientTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit creates a new instance for each test method, so each test starts its own server.
     */
    private val server = TestCallServer.start()

    @After
    fun tearDown() = TestCallServer.close(server)

    @Test
    fun connectsAndRegistersThePushTokenForIncomingCalls() {
        // The server accepts "token-a" and signs it in as user "driver-1".
        server.addUser("token-a", "driver-1")
        val client = TestCallServer.client(context, server)
        val events = RecordingConnectionListener()
        client.setConnectionListener(events)
        // connect returns before the handshake finishes; the outcome only arrives as a listener
        // event.
        client.connect("token-a")

        assertEquals("connected", events.next())
        assertEquals("driver-1", client.userId)
        val status = AwaitStatus()
        client.registerPushToken("fcm-1", status)
        assertEquals("ok", status.await())
        // The server stores push tokens per user, keyed by the app's package name.
        assertEquals(mapOf(context.packageName to "fcm-1"), server.pushTokens("driver-1"))
    }

    @Test
    fun anUnknownTokenIsRefusedAndANewOneRequested() {
        val client = TestCallServer.client(context, server)
        val events = RecordingConnectionListener()
        client.setConnectionListener(events)
        client.connect("expired-token")

        // The server closes the connection as it refuses, so "disconnected" may come in between.
        val seen = List(3) { events.next() }.filter { it != "disconnected" }
        assertEquals(listOf("error 6", "new token"), seen.take(2))
        // After the refusal the client stays disconnected and does not keep its session.
        assertEquals(false, client.isConnected)
    }

    @Test
    fun pushTokenIsNotSentWithoutAConnectionOrAToken() {
        server.addUser("token-a", "driver-1")
        val client = TestCallServer.client(context, server)
        val offline = AwaitStatus()
        client.registerPushToken("fcm-1", offline)
        // The whole text is checked, the code -1 included, and nothing is sent while offline.
        assertEquals("-1 MilatroClient not connected.", offline.await())

        val events = RecordingConnectionListener()
        client.setConnectionListener(events)
        client.connect("token-a")
        assertEquals("connected", events.next())
        val blank = AwaitStatus()
        // A token made only of spaces counts as empty.
        client.registerPushToken("  ", blank)
        assertEquals("-1 Device token can not empty", blank.await())
        // Neither rejected attempt left a token on the server.
        assertEquals(emptyMap<String, String>(), server.pushTokens("driver-1"))
    }

    @Test
    fun aDroppedConnectionIsRestoredWithTheSameSession() {
        server.addUser("token-a", "driver-1")
        val client = TestCallServer.client(context, server)
        val events = RecordingConnectionListener()
        client.setConnectionListener(events)
        client.connect("token-a")
        assertEquals("connected", events.next())
        // The session id is saved before the drop so it can be compared after reconnecting.
        val session = client.sessionId

        // The server closes the sockets from its side. The client reconnects by itself, and its
        // listener reports isReconnecting as true, which is recorded as "reconnected".
        server.dropConnections()
        assertEquals("disconnected", events.next())
        assertEquals("reconnected", events.next())
        // Keeping the same session id shows the server resumed the old session rather than opening
        // a new one.
        assertEquals(session, client.sessionId)
    }

    @Test
    fun aLiveChatTicketThatCannotReachTheServerReportsTheError() {
        // Made directly rather than through TestCallServer.client, so close does not track this
        // client, and it never connects to the call server.
        val client = MilatroClient(context)
        client.setMilatroXBaseUrl("http://127.0.0.1:1") // nothing listens there
        var error: MilatroError? = null
        client.createLiveChatTicket("project", "Driver", "d@example.com", "note", object : com.milatro.listener.StatusListener() {
            override fun onSuccess() {}
            override fun onError(e: MilatroError) { error = e }
        })
        AppServer.waitUntil { error != null }
        // A failed request is reported with code -1.
        assertEquals(-1, error!!.code)
    }
}
