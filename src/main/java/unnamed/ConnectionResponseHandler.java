/*
 * Processes the server's reply to a connection request on the client's executor, branching on the
 * integer result r. When r is 0 it marks the client connected, stores identity, ICE servers and
 * client IP, saves the user, moves queued packets to the outgoing queue, replays stored push token
 * registrations and unregistrations, notifies the connection listener, starts the heartbeat and
 * resends stored stats. Any other r disables automatic reconnection and closes the socket streams.
 * r 15 then redirects to a new server through a fresh socket thread shared with the sender and
 * heartbeat, while other codes become listener errors.
 */
package unnamed;

import android.content.Context;

import androidx.core.util.PatternsCompat;

import com.milatro.MilatroClient;
import com.milatro.common.SocketAddress;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.messaging.User;
import com.milatro.video.MilatroVideo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionResponseHandler extends PacketHandler {
    public ConnectionResponseHandler() {
    }

    @Override
    public final void handle(final MilatroClient milatroClient, final DataPacket packet) {
        // handle returns at once; all work runs on milatroClient.executor, so listener callbacks
        // come from that executor.
        milatroClient.executor.execute(new Runnable() {
            @Override
            public final void run() {
                packet.parseData();
                // The listener is read once here, and every later callback in this run uses this
                // reference.
                MilatroConnectionListener connectionListener = milatroClient.connectionListener;
                packet.parseData();

                // A JSONException thrown by any step in this try that is not caught by an inner
                // catch, such as reading the ICE entries or parsing stored stats, is printed and
                // ends the run, skipping every later step.
                try {
                    int r = packet.getInt("r");
                    if (r == 0) {
                        // connected is set before any field is read, so it stays true even if a
                        // later step throws.
                        milatroClient.connected = true;
                        JSONObject data = new JSONObject();
                        String userId = packet.getString("userId");
                        String displayName = packet.getStringOrEmpty("displayName");
                        JSONObject json = packet.json;
                        // optInt on the raw JSON gives 0 when the field is missing or json is
                        // null, instead of throwing.
                        int projectId = json != null ? json.optInt("projectId", 0) : 0;
                        int connectionId = packet.getInt("connectionId");
                        boolean chatAgent = packet.optBool("chatAgent");
                        data.put("userId", userId);
                        data.put("connectionId", connectionId);
                        JSONArray ice = packet.getJsonArray("ice_servers");
                        // MilatroVideo.rooms is replaced only when an ice_servers array is
                        // present; each entry needs "urls", while username and credential default
                        // to an empty string.
                        if (ice != null) {
                            LinkedList<IceServer> iceServerList = new LinkedList<>();

                            for(int deviceId = 0; deviceId < ice.length(); ++deviceId) {
                                JSONObject iceJSONObject = ice.getJSONObject(deviceId);
                                IceServer iceServer = new IceServer(iceJSONObject.getString("urls"), iceJSONObject.optString("username", ""), iceJSONObject.optString("credential", ""));
                                iceServerList.add(iceServer);
                            }

                            MilatroVideo.rooms = iceServerList;
                        }

                        milatroClient.userId = userId;
                        milatroClient.projectId = projectId;
                        // A missing user is created and added, and an existing one is updated; an
                        // empty displayName leaves any stored name unchanged.
                        ConversationStore store = ConversationStore.getInstance(milatroClient.context);
                        User user = store.getUser(userId);
                        if (user == null) {
                            user = new User(userId);
                            if (!CallClientUtils.isEmpty(displayName)) {
                                user.setName(displayName);
                            }

                            store.addUser(user);
                        } else {
                            if (!CallClientUtils.isEmpty(displayName)) {
                                user.setName(displayName);
                            }

                            store.updateUser(user);
                        }

                        String clientIp = packet.getStringOrEmpty("clientIp");
                        // Each IP-address match inside clientIp overwrites sessionKey, so when the
                        // string holds two addresses the second one is kept; with no match,
                        // sessionKey keeps its previous value.
                        if (!CallClientUtils.isEmpty(clientIp)) {
                            Matcher localIpMatcher = PatternsCompat.IP_ADDRESS.matcher(clientIp);

                            while(localIpMatcher.find()) {
                                String sessionKey = clientIp.substring(localIpMatcher.start(), localIpMatcher.end());
                                milatroClient.sessionKey = sessionKey;
                            }
                        }

                        // move packets queued while disconnected to the outgoing queue
                        OutgoingMessageThread messageSender = milatroClient.messageSender;
                        if (messageSender != null) {
                            DataPacket dataPacket;
                            // isEmpty is checked before every take, so the loop stops once the
                            // pending queue is drained, and packets move in their queued order. An
                            // interrupted take is printed and the loop goes on.
                            while(!messageSender.pendingQueue.isEmpty()) {
                                try {
                                    dataPacket = (DataPacket)messageSender.pendingQueue.take();
                                    messageSender.outgoingQueue.put(dataPacket);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        Context context = milatroClient.context;
                        String packageName = context.getPackageName();
                        String key = "push_register_" + packageName;
                        String pushInfo = SharedPrefsManager.getInstance(context).getValue(key);
                        // The stored value is a JSON object with status and token, and the token
                        // is resent only when status is not "registered". A missing field throws
                        // inside this inner try, so the rest of the handler still runs.
                        if (pushInfo != null) {
                            try {
                                JSONObject pushObject = new JSONObject(pushInfo);
                                String status = pushObject.getString("status");
                                if (status == null || !status.equals("registered")) {
                                    String token = pushObject.getString("token");
                                    int lastRequestId;
                                    // Request ids come from pre-incrementing
                                    // RequestRegistry.baseTimestamp under requestIdLock, so
                                    // concurrent callers get distinct values; a base of 41 yields
                                    // 42 here.
                                    synchronized (RequestRegistry.requestIdLock) {
                                        lastRequestId = ++RequestRegistry.baseTimestamp;
                                    }

                                    CallInfoSender.sendPushTokenRegistration(milatroClient, token, packageName, lastRequestId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        String unregisterInfo = SharedPrefsManager.getInstance(context).getValue("push_unregister");
                        if (unregisterInfo != null) {
                            try {
                                // Each array element holds token, user_id and project_id, and one
                                // unregistration is sent per element. Because the catch sits
                                // outside the loop, a malformed element stops the remaining ones,
                                // while earlier ones have already been sent.
                                JSONArray jsonArray = new JSONArray(unregisterInfo);

                                for (int i = 0; i < jsonArray.length(); ++i) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String token = jsonObject.getString("token");
                                    String userIdUnregister = jsonObject.getString("user_id");
                                    int projectIdUnregister = jsonObject.getInt("project_id");
                                    int lastRequestId;
                                    synchronized (RequestRegistry.requestIdLock) {
                                        lastRequestId = ++RequestRegistry.baseTimestamp;
                                    }

                                    CallInfoSender.sendPushTokenUnregistration(milatroClient, token, packageName, userIdUnregister, projectIdUnregister, lastRequestId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // With connectionPending false, this sets it, reports false to
                        // onConnectionConnected and starts the heartbeat if it is not running.
                        // When it is already true, the listener gets true and the heartbeat is
                        // left alone. Both branches fetch chat requests when the packet's
                        // chatAgent flag is set.
                        if (!milatroClient.connectionPending) {
                            milatroClient.connectionPending = true;
                            if (connectionListener != null) {
                                connectionListener.onConnectionConnected(milatroClient, false);
                            }

                            if (!milatroClient.heartbeat.running) {
                                milatroClient.heartbeat.start();
                            }

                            if (chatAgent) {
                                milatroClient.getChatRequests(new ChatRequestListener(milatroClient));
                            }
                        } else {
                            if (connectionListener != null) {
                                connectionListener.onConnectionConnected(milatroClient, true);
                            }
                            if (chatAgent) {
                                milatroClient.getChatRequests(new ChatRequestListener(milatroClient));
                            }
                        }

                        // resend stored stats in batches
                        String stats = SharedPrefsManager.getInstance(context).getValue("stats");
                        // The stored stats form a JSON array of objects, and only the first key of
                        // each object is read, as the destination for that object's item array. Up
                        // to 60 items go out in one sendStats call, and longer lists are split.
                        if (stats != null && stats.length() > 0) {
                            JSONArray statsArray = new JSONArray(stats);
                            if (statsArray.length() > 0) {
                                for(int i = 0; i < statsArray.length(); ++i) {
                                    JSONObject jsonStats = statsArray.getJSONObject(i);
                                    String to = jsonStats.keys().next();
                                    JSONArray items = jsonStats.getJSONArray(to);
                                    if (items != null && items.length() > 0) {
                                        if (items.length() <= 60) {
                                            CallClientUtils.sendStats(context, milatroClient.accessToken, to, milatroClient.deviceId, items);
                                        } else {
                                            JSONArray batch = new JSONArray();

                                            for(int j = 0; j < items.length(); ++j) {
                                                batch.put(items.getJSONObject(j));
                                                // Tracing 130 items: at j = 60 items 0 to 60 are
                                                // sent (61 items), at j = 120 items 61 to 120 are
                                                // sent (60 items), and at j = 129 the last 9 are
                                                // sent.
                                                if (j > 0 && j % 60 == 0 || j == items.length() - 1) {
                                                    CallClientUtils.sendStats(context, milatroClient.accessToken, to, milatroClient.deviceId, batch);
                                                    batch = new JSONArray();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // This runs for every non-zero r, so a redirect and every error both stop
                        // the old socket and its automatic reconnect before anything else happens.
                        if (milatroClient.socketClient != null) {
                            if (milatroClient.socketClient.reconnectPolicy != null) {
                                milatroClient.socketClient.reconnectPolicy.enabled = false;
                            }

                            milatroClient.socketClient.closeStreams();
                        }
                        String ipv4;
                        String ipv6;
                        String ip;
                        String hostName;
                        SocketConnectionThread socketThread;

                        // the server redirects the client to another server
                        if (r == 15) {
                            hostName = packet.getString("change_to_server");
                            // The old server's IP is added to usedIps only once, so repeated
                            // redirects from the same server do not duplicate it.
                            if (!ServerList.usedIps.contains(ServerList.currentServer.getIp())) {
                                ServerList.usedIps.add(ServerList.currentServer.getIp());
                            }
                            try {
                                URI uri = new URI(hostName);
                                // The URI host is passed as both the first and third SocketAddress
                                // argument, and the URI port as the port; the new address also
                                // becomes lastServer.
                                ServerList.currentServer = new SocketAddress(uri.getHost(), uri.getPort(), uri.getHost());
                                ServerList.lastServer = ServerList.currentServer;
                                milatroClient.currentServerIndex = -1;
                                milatroClient.retryCount = 0;
                                ipv4 = "";
                                ipv6 = "";
                                ip = ServerList.currentServer.getIp();
                            } catch (URISyntaxException uRISyntaxException) {
                                uRISyntaxException.printStackTrace();
                                return;
                            }

                            try {
                                // Among the resolved addresses, the last IPv4 and the last IPv6
                                // address are kept. A lookup failure is printed and leaves both
                                // strings empty, so the host string itself is used further on.
                                InetAddress[] ipAddressList = InetAddress.getAllByName(ip);
                                if (ipAddressList != null) {
                                    for (InetAddress ia : ipAddressList) {
                                        if (ia != null) {
                                            if (ia instanceof Inet4Address) {
                                                ipv4 = ia.getHostAddress();
                                            } else if (ia instanceof Inet6Address) {
                                                ipv6 = ia.getHostAddress();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // true when the device has a non-loopback IPv4-length address
                            boolean hasLocal = false;

                            try {
                                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                                if (networkInterfaces != null) {
                                    while (networkInterfaces.hasMoreElements()) {
                                        Enumeration<InetAddress> nis = networkInterfaces.nextElement().getInetAddresses();
                                        if (nis != null) {
                                            while (nis.hasMoreElements()) {
                                                InetAddress localAddress = nis.nextElement();
                                                String hostAddress = localAddress.getHostAddress();
                                                if (hostAddress != null && !localAddress.isLoopbackAddress() && hostAddress.length() < 17) {
                                                    hasLocal = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // With hasLocal true, a resolved IPv4 address is used, falling back to
                            // the host string. With hasLocal false, a resolved IPv6 address is
                            // used, falling back to the host string.
                            String hostname = hasLocal ? (ipv4.length() > 0 ? ipv4 : ip) : (ipv6.length() > 0 ? ipv6 : ip);
                            PacketDispatcher handler = new PacketDispatcher(milatroClient);
                            // The secure flag is read from the previous socket thread, so this
                            // must run before socketClient is replaced. A new PacketDispatcher
                            // bound to the same client receives the new socket's frames.
                            socketThread = new SocketConnectionThread(handler, hostname, ServerList.currentServer.getPort(), milatroClient.socketClient.secure, ServerList.currentServer.getSslAcceptedIP(), milatroClient.certificates, milatroClient.trustAllSsl);
                            milatroClient.socketClient = socketThread;
                            // The sender and the heartbeat are pointed at the new thread so that
                            // their later writes and checks use the new connection.
                            if (milatroClient.messageSender != null) {
                                milatroClient.messageSender.socketThread = socketThread;
                            }

                            if (milatroClient.heartbeat != null) {
                                milatroClient.heartbeat.connection = socketThread;
                            }

                            try {
                                socketThread.start();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            // alreadyConnected is cleared for every non-redirect failure, even
                            // when no listener is set.
                            milatroClient.alreadyConnected = false;
                            if (connectionListener != null) {
                                // Codes 1 to 12 map to fixed messages, while 9 and any unlisted
                                // code get "Authentication failed.". Code 6 also asks the listener
                                // for a new token, and every case ends the run.
                                switch (r) {
                                    case 1:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Access token is missing."));
                                        break;
                                    case 2:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Access token can not be decoded."));
                                        break;
                                    case 3:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Access token format is invalid."));
                                        break;
                                    case 4:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "HS256 must be used to generate the access token."));
                                        return;
                                    case 5:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "API key is not found."));
                                        return;
                                    case 6:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Access token is expired or invalid."));
                                        connectionListener.onRequestNewToken(milatroClient);
                                        return;
                                    case 7:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Access token payload is incorrect."));
                                        return;
                                    case 8:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Project is not found."));
                                        return;
                                    case 9:
                                    default:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Authentication failed."));
                                        break;
                                    case 10:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Invalid signature."));
                                        break;
                                    case 11:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Account expired."));
                                        break;
                                    case 12:
                                        connectionListener.onConnectionError(milatroClient, new MilatroError(r, "Account deactivated."));
                                }

                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
