/*
 * Runs one TCP or TLS connection to a server on its own thread. It connects, checks the
 * certificate's host name, queues an authentication packet, then reads bytes and passes complete
 * frames to the dispatcher. When the connection fails or the read loop ends, it reports the
 * disconnect, waits with a growing delay and picks the next server after repeated failures. It
 * then starts a fresh instance of itself and installs it in the client, the message sender and the
 * heartbeat. The message sender thread calls sendPacket to write framed packets to the same
 * socket.
 */
package unnamed;

import android.graphics.Point;
import android.os.Build;

import com.milatro.MilatroClient;
import com.milatro.common.SocketAddress;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.network.tcpclient.MilatroCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public final class SocketConnectionThread extends Thread {
    /**
     * The field is static, so the factory built for the first secure connection is reused by every
     * later one; later constructors' certificate lists and trust flags are then ignored.
     */
    public static SSLSocketFactory sslSocketFactory;
    public static HostnameVerifier hostnameVerifier;
    public Socket socket;
    public InetSocketAddress address;
    public boolean secure;
    /**
     * Holds the name the peer certificate must match; it comes from the acceptedSslIps argument,
     * not from the address being dialled.
     */
    public String hostName;
    public PacketDispatcher reconnectPolicy;
    public int connectTimeout = 15000;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * The buffer is kept between reads, so the bytes of a frame that has only partly arrived wait
     * here until a later read completes it.
     */
    public final ByteBuffer readBuffer = ByteBuffer.allocateDirect(5242880);
    public long lastActivityTime = System.currentTimeMillis();
    /**
     * Becomes true only after both streams are obtained; isSocketOpen depends on this.
     */
    public boolean connected = false;

    public SocketConnectionThread(PacketDispatcher dispatcher, String hostname, int port, boolean secure, String acceptedSslIps, List<MilatroCertificate> certificates, boolean trustAllSsl) {
        this(dispatcher, new InetSocketAddress(hostname, port), secure, acceptedSslIps, certificates, trustAllSsl);
    }

    public SocketConnectionThread(PacketDispatcher dispatcher, InetSocketAddress address, boolean secure, String acceptedSslIps, List<MilatroCertificate> certificates, boolean trustAllSsl) {
        super("io-thread");
        this.address = address;
        this.reconnectPolicy = dispatcher;
        this.secure = secure;
        this.hostName = acceptedSslIps;
        // A secure connection gets an unconnected socket from the shared factory, building the
        // factory first if none exists; the handshake comes later in run.
        if (secure) {
            if (sslSocketFactory == null) {
                this.initSslFactory(certificates, trustAllSsl);
            }

            try {
                this.socket = sslSocketFactory.createSocket();
            } catch (IOException e) {
                Logger.getLogger(SocketConnectionThread.class.getName()).log(Level.SEVERE, (String)null, e);
            }
        } else {
            this.socket = new Socket();
        }
    }

    /**
     * Closes the socket only if it was connected and is still open. Each stream is then closed on
     * its own, so a failure on one is logged without skipping the other.
     */
    public final void closeStreams() {
        if (this.socket.isConnected() && !this.socket.isClosed()) {
            try {
                this.socket.close();
            } catch (IOException e) {
                Logger.getLogger(SocketConnectionThread.class.getName()).log(Level.SEVERE, (String)null, e);
            }
        }

        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException e) {
                Logger.getLogger(SocketConnectionThread.class.getName()).log(Level.SEVERE, (String)null, e);
            }
        }

        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
                Logger.getLogger(SocketConnectionThread.class.getName()).log(Level.SEVERE, (String)null, e);
            }
        }

    }

    /**
     * Builds the shared factory; if building fails, the error is logged and the factory keeps its
     * earlier value.
     */
    public final void initSslFactory(List<MilatroCertificate> certificates, boolean trustAllSsl) {
        try {
            SslSocketFactoryBuilder builder = new SslSocketFactoryBuilder(certificates, trustAllSsl);
            sslSocketFactory = builder.build();
        } catch (NoSuchAlgorithmException e) {
            Logger.getLogger(SocketConnectionThread.class.getName()).log(Level.SEVERE, (String)null, e);
        } catch (KeyManagementException e) {
            Logger.getLogger(SocketConnectionThread.class.getName()).log(Level.SEVERE, (String)null, e);
        }

        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Returns true only if the framed bytes were written. It returns false when there is no output
     * stream yet, the socket is not connected, or the write fails.
     */
    public final boolean sendPacket(DataPacket packet) {
        boolean success = false;
        JSONObject json = packet.json;
        // Serializes the JSON body to UTF-8 only when no payload length is set yet. A packet
        // already carrying raw bytes goes out unchanged, and a resend reuses the first encoding.
        if (json != null && packet.dataLength == 0) {
            try {
                packet.rawData = json.toString().getBytes("UTF-8");
                packet.dataLength = packet.rawData.length;
            } catch (UnsupportedEncodingException e) {
                return false;
            }
        }

        // Frame: header, payload length, service id, payload
        ByteBuffer buffer = ByteBuffer.allocate(8 + packet.dataLength);
        // The 8 extra bytes cover the header, the 4-byte big-endian length and the 2-byte service
        // id, so a 20-byte payload makes a 28-byte frame.
        buffer.put(DataPacket.HEADER);
        buffer.putInt(packet.dataLength);
        buffer.putShort(packet.serviceId);
        buffer.put(packet.rawData);
        buffer.flip();
        byte[] data = buffer.array();
        int len = buffer.remaining();

        if (this.outputStream != null && this.socket.isConnected()) {
            try {
                this.outputStream.write(data, 0, len);
                success = true;
            } catch (IOException e) {
                Logger.getLogger(SocketConnectionThread.class.getName()).log(Level.SEVERE, (String)null, e);
            }
        }

        packet.toString();
        if (success) {
            this.reconnectPolicy.getClass();
        }

        return success;
    }

    /**
     * The message sender uses this to let authentication through early; the null check, the
     * connected flag and the socket's own state must all agree.
     */
    public final boolean isSocketOpen() {
        Socket socket = this.socket;
        return socket != null && this.connected && socket.isConnected() && !this.socket.isClosed();
    }

    @Override
    public final void run() {
        boolean socketConnected = false;

        try {
            // Waits up to connectTimeout. Any failure lands in the IOException handler with
            // socketConnected still false, which skips straight to the disconnect and reconnect
            // steps.
            this.socket.connect(this.address, this.connectTimeout);
            if (this.secure) {
                SSLSocket sslSocket = (SSLSocket)this.socket;
                sslSocket.addHandshakeCompletedListener(new NoOpHandshakeListener());
                sslSocket.startHandshake();
                Objects.toString(sslSocket.getSession().getPeerPrincipal());
                // On a name mismatch the socket is closed and an IOException is thrown, so the
                // failure takes the same reconnect path as a refused connection.
                if (!hostnameVerifier.verify(this.hostName, sslSocket.getSession())) {
                    if (this.socket.isConnected() && !this.socket.isClosed()) {
                        try {
                            this.socket.close();
                        } catch (IOException e) {
                            Logger.getLogger(SocketConnectionThread.class.getName()).log(Level.SEVERE, (String)null, e);
                        }
                    }

                    throw new IOException("SSL/TLS - Hostname not valid: " + this.hostName + "; PeerPrincipal: " + sslSocket.getSession().getPeerPrincipal());
                }
            }

            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();
            this.connected = true;
            socketConnected = true;
        } catch (IOException e) {
            this.address.getHostName();
            this.address.getPort();
            // Only a handshake rejection whose message starts with this text reaches the listener,
            // as error -101. Other failures stay silent here, and both kinds still go on to
            // reconnect.
            if (e instanceof SSLHandshakeException && !CallClientUtils.isEmpty(e.getMessage()) && e.getMessage().startsWith("Unacceptable certificate")) {
                PacketDispatcher dispatcher = this.reconnectPolicy;
                dispatcher.getClass();
                synchronized(RequestRegistry.connectionLock) {
                    MilatroClient client = dispatcher.client;
                    MilatroConnectionListener connectionListener = client.connectionListener;
                    if (connectionListener != null) {
                        connectionListener.onConnectionError(client, new MilatroError(-101, "Certificate is invalid"));
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.getMessage();
        }

        // On success the delay is reset to 500 ms and the retry count to 0, so the next failure
        // starts the backoff and the per-server count afresh.
        if (socketConnected && this.socket.isConnected()) {
            PacketDispatcher dispatcher = this.reconnectPolicy;
            dispatcher.timeoutMs = 500;
            MilatroClient client = dispatcher.client;
            client.retryCount = 0;
            DataPacket authPacket = new DataPacket(PacketType.AUTHEN);
            authPacket.put("accesstoken", client.accessToken);
            synchronized(RequestRegistry.requestIdLock) {
                // Incremented and read under the lock, so two threads never take the same request
                // ID.
                ++RequestRegistry.baseTimestamp;
                authPacket.put("requestId", RequestRegistry.baseTimestamp);
            }
            authPacket.put("sdkVersion", "1.1.8");
            Point point = CallClientUtils.getScreenSize(client.context);
            // Sent as width, x, height, for example 1080x1920.
            authPacket.put("screenSize", String.valueOf(point.x) + 'x' + point.y);
            authPacket.put("platformVersion", Build.VERSION.RELEASE);
            authPacket.put("deviceName", Build.MODEL);
            authPacket.put("platform", 2);
            authPacket.put("deviceId", client.deviceId);
            // Builds a fresh session ID from the device ID, a hyphen and the current milliseconds,
            // unless a connection is pending, in which case the existing ID is resent.
            if (!client.connectionPending) {
                client.sessionId = String.valueOf(client.deviceId) + '-' + System.currentTimeMillis();
                authPacket.put("sessionId", client.sessionId);
            } else {
                authPacket.put("sessionId", client.sessionId);
            }

            OutgoingMessageThread messageSender = client.messageSender;
            if (messageSender != null) {
                // Goes through the sender's queue, which lets this authentication packet out once
                // isSocketOpen is true, before the client is marked connected.
                messageSender.enqueue(authPacket);
            }

            // A working connection clears the failed-server list and the closed flag, so the
            // all-servers error can be raised again after later failures.
            ServerList.failedIps.clear();
            dispatcher.closed = false;

            // Reads up to 4096 bytes at a time. A read of 0 loops again; end of stream or an
            // IOException ends the loop and leads to cleanup.
            while (this.socket.isConnected()) {
                try {
                    byte[] data = new byte[4096];
                    int byteCount = this.inputStream.read(data);
                    if (byteCount > 0) {
                        this.readBuffer.put(data, 0, byteCount);
                        // flip exposes the stored bytes to parseFrames; compact then moves any
                        // unparsed tail of a partial frame to the front for the next read.
                        this.readBuffer.flip();
                        this.reconnectPolicy.parseFrames(this, this.readBuffer);
                        this.readBuffer.compact();
                    } else if (byteCount < 0) {
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        this.closeStreams();
        PacketDispatcher dispatcher = this.reconnectPolicy;
        dispatcher.getClass();
        synchronized(RequestRegistry.connectionLock) {
            MilatroClient client = dispatcher.client;
            client.connected = false;
            MilatroConnectionListener connectionListener = client.connectionListener;
            if (connectionListener != null) {
                // The enabled flag tells the listener whether a reconnect will follow.
                connectionListener.onConnectionDisconnected(client, dispatcher.enabled);
            }

            // Once a server reaches the retry limit it is recorded as failed. When the failed list
            // is as long as the server list, error -100 is reported; the closed flag keeps it to
            // one report until a connection succeeds.
            if (dispatcher.client.retryCount >= 2) {
                if (!ServerList.failedIps.contains(ServerList.currentServer.getIp())) {
                    ServerList.failedIps.add(ServerList.currentServer.getIp());
                }

                if (ServerList.failedIps.size() == ServerList.serverList.size() && !dispatcher.closed) {
                    dispatcher.closed = true;
                    if (connectionListener != null) {
                        connectionListener.onConnectionError(dispatcher.client, new MilatroError(-100, "Failed to connect after retrying all servers"));
                    }
                }
            }

            int currentServerIndex = 0;
            if (dispatcher.enabled) {
                // Reconnect with a growing delay, moving to the next server after repeated failures
                long toWait = dispatcher.timeoutMs;

                try {
                    Thread.sleep(toWait);
                } catch (InterruptedException e) {
                    Logger.getLogger(PacketDispatcher.class.getName()).log(Level.SEVERE, (String)null, e);
                }

                // Each failure doubles the delay up to a cap, giving 500, 1000, 2000, 2000 ms.
                dispatcher.timeoutMs = dispatcher.timeoutMs * 2;
                if (dispatcher.timeoutMs > 2000) {
                    dispatcher.timeoutMs = 2000;
                }

                currentServerIndex = dispatcher.client.currentServerIndex;
                // Three failures in a row on one server, with a lost connection counting as one,
                // move the index on. From the last entry or from -1 it wraps to 0, so with three
                // servers 1 becomes 2 and 2 becomes 0. The retry count is set to -1 so that the
                // increment at the end leaves 0 for the new server.
                if (dispatcher.client.retryCount >= 2) {
                    if (currentServerIndex != -1 && currentServerIndex <= ServerList.serverList.size() - 2) {
                        ++currentServerIndex;
                    } else {
                        currentServerIndex = 0;
                    }

                    MilatroClient retryClient = dispatcher.client;
                    retryClient.currentServerIndex = currentServerIndex;
                    retryClient.retryCount = -1;
                }

                // An index of -1 selects lastServer instead of a list entry; the switch above
                // always leaves an index of 0 or more.
                if (currentServerIndex == -1) {
                    ServerList.currentServer = ServerList.lastServer;
                } else {
                    ServerList.currentServer = ServerList.serverList.get(currentServerIndex);
                }

                SocketAddress server = ServerList.currentServer;
                String ip = server.getIp();
                int port = server.getPort();
                String acceptedIP = server.getSslAcceptedIP();
                String ipv4 = "";
                String ipv6 = "";

                try {
                    // When the name resolves to several addresses, the last IPv4 and the last IPv6
                    // ones in the returned order are kept; a resolution failure is printed and
                    // leaves both empty.
                    InetAddress[] resolved = InetAddress.getAllByName(ip);
                    if (resolved != null) {
                        for (InetAddress resolvedAddress : resolved) {
                            if (resolvedAddress != null) {
                                if (resolvedAddress instanceof Inet4Address) {
                                    ipv4 = resolvedAddress.getHostAddress();
                                } else if (resolvedAddress instanceof Inet6Address) {
                                    ipv6 = resolvedAddress.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any non-loopback address short enough to be IPv4 means the device has IPv4 connectivity
                boolean hasLocalAddress = false;

                try {
                    Enumeration enumeration = NetworkInterface.getNetworkInterfaces();
                    if (enumeration != null) {
                    nextInterface:
                        while(enumeration.hasMoreElements()) {
                            NetworkInterface netInterface = (NetworkInterface)enumeration.nextElement();
                            Enumeration addresses = netInterface.getInetAddresses();
                            if (addresses != null) {
                                while(true) {
                                    InetAddress addr;
                                    String address;
                                    do {
                                        do {
                                            if (!addresses.hasMoreElements()) {
                                                // When an interface runs out of addresses, the
                                                // labelled continue moves to the next interface; the
                                                // inner loops skip addresses with no text form and
                                                // loopback ones.
                                                continue nextInterface;
                                            }

                                            addr = (InetAddress)addresses.nextElement();
                                            address = addr.getHostAddress();
                                        } while(address == null);
                                    } while(addr.isLoopbackAddress());

                                    if (address.length() < 17) {
                                        hasLocalAddress = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With IPv4 available, the resolved IPv4 address is dialled, otherwise the
                // resolved IPv6 one. If the chosen family did not resolve, the original server
                // name stays and is resolved again when the new thread's InetSocketAddress is
                // built.
                if (hasLocalAddress) {
                    if (ipv4.length() > 0) {
                        ip = ipv4;
                    }
                } else if (ipv6.length() > 0) {
                    ip = ipv6;
                }

                // The new thread checks the host against the server's accepted SSL name; the
                // client's certificates and trust flag matter only if no shared factory exists
                // yet.
                SocketConnectionThread connection = new SocketConnectionThread(dispatcher, ip, port, this.secure, acceptedIP, dispatcher.client.certificates, dispatcher.client.trustAllSsl);
                MilatroClient newClient = dispatcher.client;
                // The client, sender and heartbeat are pointed at the new thread before it starts,
                // so packets taken from the queue afterwards go to the new socket.
                newClient.socketClient = connection;
                OutgoingMessageThread messageSender = newClient.messageSender;
                if (messageSender != null) {
                    messageSender.socketThread = connection;
                }

                HeartbeatThread heartbeat = newClient.heartbeat;
                if (heartbeat != null) {
                    heartbeat.connection = connection;
                }

                try {
                    connection.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The count goes up after each reconnect attempt, so it counts attempts on the
                // current server since the last success or switch.
                dispatcher.client.retryCount += 1;
            }

        }
    }
}
