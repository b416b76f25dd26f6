package com.milatro

import android.Manifest
import android.app.Application
import android.content.Context
import callserver.CallServer
import com.garrefen.supplier.App
import com.garrefen.supplier.service.CallService
import com.garrefen.supplier.service.FcmHandleService
import com.google.firebase.messaging.RemoteMessage
import com.milatro.call.MilatroCall
import com.milatro.call.MilatroCall2
import com.milatro.common.SocketAddress
import com.milatro.exception.MilatroError
import com.milatro.listener.MilatroConnectionListener
import com.milatro.listener.StatusListener
import com.milatro.network.tcpclient.MilatroCertificate
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.ServerList
import unnamed.SocketConnectionThread
import unnamed.SslSocketFactoryBuilder
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.security.cert.X509Certificate
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** Starts the local call server and connects clients to it, pinning its test certificate. */
internal object TestCallServer {
    private val password = "callserver".toCharArray()

    private fun resource(name: String): String =
        TestCallServer::class.java.getResourceAsStream("/callserver/$name")!!.use { it.readBytes().toString(Charsets.US_ASCII) }

    private val certificate: X509Certificate by lazy {
        CertificateFactory.getInstance("X.509").generateCertificate(resource("callserver.crt").byteInputStream()) as X509Certificate
    }

    /** The server's key and certificate, read from the PEM files of the test resources. */
    private val keyStore: KeyStore by lazy {
        val der = Base64.getMimeDecoder().decode(resource("callserver.key").lines().filter { !it.startsWith("-----") }.joinToString(""))
        val key = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(der))
        KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            setKeyEntry("callserver", key, password, arrayOf(certificate))
        }
    }

    /** Starts a call server; [close] it at the end of the test. */
    fun start(): CallServer {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
        val context = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        // The device trusts the test server's certificate, also for clients the app makes itself;
        // its verifier stands for the platform one: the name must be in the certificate.
        SocketConnectionThread.sslSocketFactory = SslSocketFactoryBuilder(listOf(MilatroCertificate("callserver", certificate)), false).build()
        SocketConnectionThread.hostnameVerifier = HostnameVerifier { host, session ->
            (session.peerCertificates[0] as X509Certificate).subjectAlternativeNames.orEmpty().any { it[1] == host }
        }
        return CallServer(context.serverSocketFactory)
    }

    /** Points every client the app creates at the local server. */
    fun useFor(server: CallServer) {
        ServerList.serverList.clear()
        ServerList.serverList.add(SocketAddress("127.0.0.1", server.port))
    }

    /**
     * Ends what the test opened: disconnects [clients] and waits until they and [users] have let go of
     * [server] (a client whose server closes first reconnects to the address list, which by then may
     * name a later test's server), closes the server and empties the process-wide server list and TLS
     * settings that [start], [useFor] and the clients set.
     */
    fun close(server: CallServer, vararg clients: MilatroClient?, users: List<String> = emptyList()) {
        (opened.remove(server).orEmpty() + clients.filterNotNull()).forEach { it.disconnect(); it.executor.submit {}.get(10, TimeUnit.SECONDS) }
        users.forEach { awaitOffline(server, it) }
        server.close()
        ServerList.serverList.clear()
        ServerList.failedIps.clear()
        ServerList.usedIps.clear()
        ServerList.currentServer = null
        ServerList.lastServer = null
        SocketConnectionThread.sslSocketFactory = null
        SocketConnectionThread.hostnameVerifier = null
    }

    /** Waits until no client of [userId] is signed in to [server]. */
    fun awaitOffline(server: CallServer, userId: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.isOnline(userId) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        check(!server.isOnline(userId)) { "$userId is still signed in" }
    }

    /** The clients made for each server, which [close] disconnects. */
    private val opened = HashMap<CallServer, MutableList<MilatroClient>>()

    fun client(context: Context, server: CallServer): MilatroClient = MilatroClient(context).apply {
        setHost(listOf(SocketAddress("127.0.0.1", server.port)))
        enableSSLSpinning(listOf(MilatroCertificate("callserver", certificate)))
        opened.getOrPut(server) { mutableListOf() }.add(this)
    }

    /**
     * The driver's call push for a [waitingCall], with "token-driver" kept as the app's call token:
     * FcmHandleService starts CallService, which is created and started here.
     */
    fun pushStartsCallService(context: Application): CallService {
        App.getInstance().getPreferences().putString("milatro_token", "token-driver")
        val push = """{"callStatus":"started","from":{"number":"customer-1","alias":"Customer 1"},"to":{"number":"driver-1"}}"""
        Robolectric.buildService(FcmHandleService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("to").addData("type", "CALL_EVENT").addData("data", push).build())
        return Robolectric.buildService(CallService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1).get()
    }

    /**
     * Customer "customer-1" calls "driver-1" (token "token-driver"), whose phone registered for
     * pushes and went to the background: the call waits for the driver's device. Returns the
     * call's states as they come.
     */
    fun waitingCall(context: Context, server: CallServer): LinkedBlockingQueue<String> {
        shadowOf(context.applicationContext as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        useFor(server)
        server.addUser("token-driver", "driver-1")
        server.addUser("token-customer", "customer-1")
        val driverEvents = RecordingConnectionListener()
        val driver = client(context, server).apply { setConnectionListener(driverEvents); connect("token-driver") }
        driverEvents.next().let { check(it == "connected") { "driver: $it" } }
        AwaitStatus().also { driver.registerPushToken("fcm-driver", it) }.await().let { check(it == "ok") { "push: $it" } }
        driver.disconnect()
        awaitOffline(server, "driver-1")

        val customerEvents = RecordingConnectionListener()
        val customer = client(context, server).apply { setConnectionListener(customerEvents); connect("token-customer") }
        customerEvents.next().let { check(it == "connected") { "customer: $it" } }
        val states = LinkedBlockingQueue<String>()
        val call = MilatroCall(customer, "customer-1", "driver-1")
        call.setCallListener(object : MilatroCall.MilatroCallListener {
            override fun onSignalingStateChange(call: MilatroCall, state: MilatroCall.SignalingState, reason: String?, sipCode: Int, sipReason: String?) { states.add(state.name) }
            override fun onError(call: MilatroCall, code: Int, message: String?) { states.add("error $code") }
            override fun onHandledOnAnotherDevice(call: MilatroCall, state: MilatroCall.SignalingState, description: String?) {}
            override fun onMediaStateChange(call: MilatroCall, state: MilatroCall.MediaState) {}
            override fun onLocalStream(call: MilatroCall) {}
            override fun onRemoteStream(call: MilatroCall) {}
            override fun onCallInfo(call: MilatroCall, info: JSONObject?) {}
        })
        call.makeCall(null)
        states.poll(10, TimeUnit.SECONDS).let { check(it == "CALLING") { "call: $it" } }
        return states
    }
}

/** Records connection events in arrival order. */
internal open class RecordingConnectionListener : MilatroConnectionListener {
    val events = LinkedBlockingQueue<String>()
    val incoming = LinkedBlockingQueue<MilatroCall>()

    fun next(): String = events.poll(10, TimeUnit.SECONDS) ?: error("no connection event")

    override fun onConnectionConnected(client: MilatroClient?, isReconnecting: Boolean) { events.add(if (isReconnecting) "reconnected" else "connected") }
    override fun onConnectionDisconnected(client: MilatroClient?, isReconnecting: Boolean) { events.add("disconnected") }
    override fun onIncomingCall(call: MilatroCall) { incoming.add(call) }
    override fun onIncomingCall2(call: MilatroCall2?) {}
    override fun onConnectionError(client: MilatroClient?, error: MilatroError) { events.add("error ${error.code}") }
    override fun onRequestNewToken(client: MilatroClient?) { events.add("new token") }
    override fun onCustomMessage(from: String?, message: JSONObject?) {}
    override fun onTopicMessage(from: String?, message: JSONObject?) {}
}

/** A status listener whose outcome a test can wait for: "ok" or the error code and message. */
internal class AwaitStatus : StatusListener() {
    private val result = LinkedBlockingQueue<String>()

    fun await(): String = result.poll(10, TimeUnit.SECONDS) ?: error("no status")

    override fun onSuccess() { result.add("ok") }
    override fun onError(error: MilatroError) { result.add("${error.code} ${error.message}") }
}
