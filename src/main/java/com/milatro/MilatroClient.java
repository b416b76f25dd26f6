/*
 * Android client for calls and chat. It holds the state for calls, rooms, conversations and
 * pending requests, and turns public API calls into packets or HTTP requests. Connecting runs on a
 * single-thread executor. When no server is configured, the address is fetched over HTTP;
 * otherwise connectToServer resolves the first server and starts a socket thread that is given a
 * PacketDispatcher. Most requests take a fresh id from RequestRegistry under its lock, park the
 * caller's listener under that id, and hand a DataPacket to the outgoing message thread. Local
 * conversation reads go through ConversationStore's SQLite database on the executor.
 */
package com.milatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.common.SocketAddress;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.messaging.ChatProfile;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.ConversationFilter;
import com.milatro.messaging.ConversationOptions;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;
import com.milatro.messaging.listeners.LiveChatEventListener;
import com.milatro.messaging.listeners.UserTypingEventListener;
import com.milatro.network.tcpclient.MilatroCertificate;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallClientUtils;
import unnamed.ConversationStore;
import unnamed.ConversationUpdateComparator;
import unnamed.ConversationUpdateComparator2;
import unnamed.DataPacket;
import unnamed.ErrorNotifier;
import unnamed.HeartbeatThread;
import unnamed.JsonResponseListener;
import unnamed.OutgoingMessageThread;
import unnamed.PacketDispatcher;
import unnamed.PacketType;
import unnamed.PayloadWriter;
import unnamed.RequestRegistry;
import unnamed.ServerAddressErrorListener;
import unnamed.ServerList;
import unnamed.SharedPrefsManager;
import unnamed.SocketConnectionThread;
import unnamed.StringPair;
import unnamed.StringUtils;
import unnamed.CallClientUtils;
import unnamed.TextBuilders;
import unnamed.ApiConfig;
import unnamed.CallInfoSender;

public class MilatroClient {

    /**
     * Static, so every MilatroClient instance shares this room table, and disconnect on any
     * instance clears it for all of them.
     */
    public static final ConcurrentHashMap<Integer, MilatroRoom> roomsById = new ConcurrentHashMap<>();

    public Context context;

    /**
     * One thread, so the tasks queued by connect, disconnect, clearDb, setConnectionListener and
     * the executor-based reads run one at a time in the order they were submitted.
     */
    public final ScheduledExecutorService executor;

    public String userId;
    public int projectId;

    /**
     * Checked by the push token methods, which refuse to send while it is false.
     */
    public boolean connected;
    public boolean connectionPending;
    /**
     * Set on the executor by connect before any connection work starts, so a second connect queued
     * behind the first returns at once. disconnect clears it through setAlreadyConnected.
     */
    public boolean alreadyConnected;
    public String accessToken;
    /**
     * Kept in private preferences by the constructor so it stays the same across launches, and
     * used as the prefix of conversation local ids.
     */
    public String deviceId;
    public int retryCount;
    /**
     * connectToServer resets this to 0 because it always takes the first server in the list.
     */
    public int currentServerIndex;
    /**
     * Milliseconds to sleep before the next server-address lookup while backoff is on.
     * requestServerAddress doubles it after each sleep and caps it at maxRetryDelay, and
     * disconnect resets it to 500. The sleeps therefore run 500, 1000, 2000, 4000, then 5000 for
     * every later retry.
     */
    public int retryDelay = 500;
    public int maxRetryDelay = 5000;
    /**
     * When true, requestServerAddress sleeps before sending its request. connectToServer and
     * disconnect turn it off.
     */
    public boolean backoffEnabled;

    public String serverAddress;
    public String sessionKey = "";
    public String sessionId;

    /**
     * Calls are indexed twice: by integer id here and by call id string in the maps below.
     * disconnect clears all four call maps together.
     */
    public final ConcurrentHashMap<Integer, MilatroCall> callsById = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, MilatroCall2> calls2ById = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroCall> callsByCallId = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroCall2> calls2ByCallId = new ConcurrentHashMap<>();
    /**
     * Pending packets by key; dropped on disconnect.
     */
    public final ConcurrentHashMap<String, DataPacket> requestsByKey = new ConcurrentHashMap<>();
    /**
     * Per-key FIFO queues that queueMessage fills with every message whose key is not sdp.
     */
    public final ConcurrentHashMap<String, LinkedBlockingQueue<StringPair>> messageQueues = new ConcurrentHashMap<>();
    /**
     * Latest sdp message per key. queueMessage overwrites the entry, so only the newest one
     * survives.
     */
    public final ConcurrentHashMap<String, StringPair> sdpMessages = new ConcurrentHashMap<>();
    /**
     * Conversations created through createConversation, keyed by the local id sent with the
     * request.
     */
    public final ConcurrentHashMap<String, Conversation> conversationsById = new ConcurrentHashMap<>();
    /**
     * CallbackListener per request id, for requests whose answer carries data. Requests answered
     * with a plain status use RequestRegistry.statusListeners instead.
     */
    public final ConcurrentHashMap<Integer, CallbackListener> callbacksByRequestId = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Message> messagesById = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, MilatroVideoTrack> videoTracksById = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroRoom> roomsByName = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, ChatRequest> chatRequestsById = new ConcurrentHashMap<>();

    public MilatroConnectionListener connectionListener;
    public ChangeEventListener changeEventListener;
    public UserTypingEventListener userTypingEventListener;
    public LiveChatEventListener liveChatEventListener;

    public SocketConnectionThread socketClient;
    public OutgoingMessageThread messageSender;
    public HeartbeatThread heartbeat;

    /**
     * Read only when connectToServer builds the socket thread, so a change applies from the next
     * connection.
     */
    public List<MilatroCertificate> certificates;
    public boolean trustAllSsl;

    public MilatroClient(Context context) {
        this.context = context;
        this.executor = Executors.newSingleThreadScheduledExecutor();

        // Only the first run generates an id, made of android- followed by a random UUID. Every
        // later run reads back the stored one.
        SharedPreferences pref = this.context.getSharedPreferences("com.milatro.android.sdk", Context.MODE_PRIVATE);
        this.deviceId = pref.getString("device_id", null);
        if (this.deviceId == null) {
            this.deviceId = TextBuilders.newBuilder("android-").append(UUID.randomUUID().toString()).toString();

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("device_id", deviceId);
            // commit writes synchronously, so the id is on disk before the constructor returns.
            editor.commit();
        }

        // Created here without starting them. connectToServer points them at the socket and starts
        // the sender.
        messageSender = new OutgoingMessageThread(this);
        heartbeat = new HeartbeatThread();
        // The returned store is not kept here; later code fetches it again through getInstance
        // with a context.
        ConversationStore.getInstance(context);
        // The call server that the app's settings name (call.host), in place of the address lookup.
        String callHost = app.config.Settings.getCurrent().getCallHost();
        // The value is split at its last colon into host and port. For example, callhost:9443
        // gives host callhost and port 9443. A non-empty value therefore replaces the shared
        // server list, and connect then skips the HTTP lookup.
        if (!callHost.isEmpty()) {
            int colon = callHost.lastIndexOf(':');
            setHost(Collections.singletonList(new SocketAddress(callHost.substring(0, colon), Integer.parseInt(callHost.substring(colon + 1)))));
        }
    }

    public final Context getContext() {
        return this.context;
    }

    public final ConcurrentHashMap<String, MilatroCall> getCallsByCallId() {
        return this.callsByCallId;
    }

    public final ConcurrentHashMap<String, MilatroCall2> getCalls2ByCallId() {
        return this.calls2ByCallId;
    }

    public final ScheduledExecutorService getExecutor() {
        return this.executor;
    }

    public final String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * Replaces the static server list that all instances share. connect reads it to choose between
     * the HTTP lookup and a direct connection, and connectToServer always takes its first entry.
     */
    public void setHost(List<SocketAddress> hosts) {
        if (!ServerList.serverList.isEmpty()) {
            ServerList.serverList.clear();
        }
        ServerList.serverList.addAll(hosts);
    }

    public int getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAlreadyConnected() {
        return alreadyConnected;
    }

    public boolean isConnected() {
        return this.connected;
    }

    // SDP messages keep only the latest per key; all others are queued in order.
    public final void queueMessage(String key, StringPair message) {
        if (message.key.equals("sdp")) {
            this.sdpMessages.put(key, message);
        } else {
            // Messages for a key keep their arrival order, and the first message for a key creates
            // its queue.
            LinkedBlockingQueue<StringPair> queue = messageQueues.get(key);
            if (queue == null) {
                queue = new LinkedBlockingQueue<>();
                queue.add(message);
                messageQueues.put(key, queue);
            } else {
                queue.add(message);
            }
        }
    }

    /**
     * Returns at once and does its work on the executor. Only the first call after construction or
     * after disconnect acts, because alreadyConnected is set before connecting and is cleared only
     * by disconnect.
     */
    public void connect(final String accessToken) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (alreadyConnected) {
                    return;
                }
                alreadyConnected = true;

                // An empty list means neither setHost nor the call.host setting supplied a server,
                // so the address must be fetched over HTTP. The token is handed on so the response
                // handlers can use it.
                if (ServerList.serverList.isEmpty()) {
                    requestServerAddress(MilatroClient.this, accessToken);
                } else {
                    connectToServer(MilatroClient.this, accessToken);
                }
            }
        });
    }

    /**
     * Queued on the executor, so it runs after any connect already queued. It drops the call maps,
     * room maps and pending requests, and resets the backoff. It then stops the worker threads
     * while holding RequestRegistry.connectionLock, so this cannot interleave with other code
     * holding that lock.
     */
    public void disconnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callsByCallId.clear();
                calls2ByCallId.clear();
                callsById.clear();
                requestsByKey.clear();
                roomsById.clear();
                roomsByName.clear();

                retryDelay = 500;
                backoffEnabled = false;
                synchronized (RequestRegistry.connectionLock) {
                    // stop message sender thread
                    if (messageSender != null) {
                        // A thread is stopped by clearing its running flag. The reference is then
                        // dropped so the next connectToServer creates a fresh one.
                        messageSender.running = false;
                        messageSender = null;
                    }

                    // stop heart beat thread
                    if (heartbeat != null) {
                        heartbeat.running = false;
                        heartbeat = null;
                    }

                    // close socket connection
                    if (socketClient != null) {
                        // The reconnect policy is switched off first, so it is already off when
                        // the streams close below.
                        if (socketClient.reconnectPolicy != null) {
                            socketClient.reconnectPolicy.enabled = false;
                        }

                        if (socketClient.isSocketOpen()) {
                            socketClient.closeStreams();
                        }

                        socketClient = null;
                    }
                }
                // The flags are reset last, after the threads are gone, so a connect queued after
                // this call starts from a clean state.
                setAlreadyConnected(MilatroClient.this, false);
                connectionPending = false;
            }
        });
    }

    /**
     * Static setter that returns the value it stored, for classes that hold a client reference.
     */
    public static boolean setAlreadyConnected(MilatroClient milatroClient, boolean connected) {
        milatroClient.alreadyConnected = connected;
        return connected;
    }

    /**
     * Same pattern as setAlreadyConnected: stores the flag and returns it.
     */
    public static boolean setBackoffEnabled(MilatroClient milatroClient, boolean backoffEnabled) {
        return milatroClient.backoffEnabled = backoffEnabled;
    }

    /**
     * Fetches the server address list over HTTP with Volley. With backoff on, it first blocks the
     * calling thread for retryDelay, then doubles the delay up to maxRetryDelay; for example, 4000
     * becomes 8000 and is capped to 5000. The response and error listeners receive the client and
     * the token to act on the result.
     */
    public static void requestServerAddress(final MilatroClient milatroClient, final String accessToken) {
        if (milatroClient.backoffEnabled) {
            try {
                // Blocks whichever thread called this, which is the executor when the call comes
                // from connect.
                Thread.sleep(milatroClient.retryDelay);
            } catch (InterruptedException ex) {
                Logger.getLogger(MilatroClient.class.getName()).log(Level.SEVERE, null, ex);
            }
            milatroClient.retryDelay *= 2;
            if (milatroClient.retryDelay > milatroClient.maxRetryDelay) {
                milatroClient.retryDelay = milatroClient.maxRetryDelay;
            }
        }
        // The base comes from ApiConfig, which setBaseAPIUrl changes. The token travels as a query
        // parameter.
        String url = ApiConfig.getInstance().baseUrl + "/v2/getStringeeServerAddress";
        String path = url + "?access_token=" + accessToken;
        RequestQueue queue = CallClientUtils.getRequestQueue(milatroClient.context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, path, null, new JsonResponseListener(milatroClient, accessToken), new ServerAddressErrorListener(milatroClient, accessToken));
        queue.add(request);
    }

    /**
     * Always connects to the first server in the shared list and records it as the current server.
     * It resolves the host name, picks an address family from what the device has, and recreates
     * the worker threads if disconnect removed them. It then starts the sender and socket threads.
     */
    public static void connectToServer(MilatroClient milatroClient, String accessToken) {
        milatroClient.backoffEnabled = false;
        SocketAddress address = ServerList.serverList.get(0);
        milatroClient.currentServerIndex = 0;
        ServerList.currentServer = address;
        milatroClient.accessToken = accessToken;
        String serverAddress = address.getIp();
        String serverAddressV4 = "";
        String serverAddressV6 = "";
        try {
            // If several addresses of one family come back, the loop keeps the last one of each. A
            // lookup failure is only printed, and the host string from the list stays in
            // serverAddress.
            InetAddress[] ipAddresses = InetAddress.getAllByName(address.getIp());
            if (ipAddresses != null) {
                for (InetAddress ip : ipAddresses) {
                    if (ip != null) {
                        if (ip instanceof Inet4Address) {
                            serverAddressV4 = ip.getHostAddress();
                        } else if (ip instanceof Inet6Address) {
                            serverAddressV6 = ip.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any non-loopback local address whose text is shorter than 17 characters counts as IPv4.
        // Dotted IPv4 text is at most 15 characters long.
        boolean hasIpV4 = false;
        try {
            Enumeration<NetworkInterface> networkInterfaces
                    = NetworkInterface.getNetworkInterfaces();

            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses
                            = networkInterfaces.nextElement().getInetAddresses();

                    if (inetAddresses != null) {
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            String hostAddress = inetAddress.getHostAddress();
                            if (hostAddress != null) {
                                if (!inetAddress.isLoopbackAddress()) {
                                    if (hostAddress.length() < 17) {
                                        hasIpV4 = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Prefer the IPv4 address when the device has a non-loopback IPv4 address, else the IPv6 one.
        if (hasIpV4) {
            // When the chosen family resolved to nothing, serverAddress keeps the host string from
            // the server list.
            if (!CallClientUtils.isNullOrEmpty(serverAddressV4)) {
                serverAddress = serverAddressV4;
            }
        } else {
            if (!CallClientUtils.isNullOrEmpty(serverAddressV6)) {
                serverAddress = serverAddressV6;
            }
        }

        // disconnect sets both threads to null, so a reconnect after it needs new instances.
        if (milatroClient.messageSender == null) {
            milatroClient.messageSender = new OutgoingMessageThread(milatroClient);
        }
        if (milatroClient.heartbeat == null) {
            milatroClient.heartbeat = new HeartbeatThread();
        }
        PacketDispatcher handler = new PacketDispatcher(milatroClient);
        // The socket thread gets the chosen address and the server's port and SSL entry, plus the
        // certificate list and trust flag stored on this client at this moment.
        milatroClient.socketClient = new SocketConnectionThread(handler, serverAddress, address.getPort(), true, address.getSslAcceptedIP(), milatroClient.certificates, milatroClient.trustAllSsl);
        // The sender and the heartbeat are both pointed at the new socket thread before it starts.
        milatroClient.messageSender.socketThread = milatroClient.socketClient;
        milatroClient.heartbeat.connection = milatroClient.socketClient;
        try {
            // The running flag decides whether start is called. An exception from start is only
            // printed, and the socket thread is still started below.
            if (!milatroClient.messageSender.running) {
                milatroClient.messageSender.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            milatroClient.socketClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fails through the listener when not connected or when the token is null or only whitespace.
     * Otherwise it marks the token as registering in preferences under push_register_ plus the
     * package name. It then registers the listener under a new request id and sends the
     * registration.
     */
    public void registerPushToken(String deviceToken, StatusListener listener) {
        if (!this.connected) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "MilatroClient not connected.", listener);
            }
            return;
        }
        if (deviceToken == null || deviceToken.trim().length() == 0) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "Device token can not empty", listener);
            }
            return;
        }
        String packageName = context.getPackageName();

        // lưu trạng thái của token
        String key = StringUtils.concat("push_register_", packageName);
        SharedPrefsManager.getInstance(context).saveTokenStatus(key, deviceToken, "registering");

        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            // One shared counter, incremented under requestIdLock, gives concurrent callers
            // distinct ids. Every request method below uses the same pattern before storing its
            // listener.
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        CallInfoSender.sendPushTokenRegistration(this, deviceToken, packageName, requestId);
    }

    /**
     * Does the same checks and token bookkeeping as registerPushToken and also needs a non-empty
     * package list. It builds the packet itself, with deleteOthers set and the package names as a
     * JSON array.
     */
    public void registerPushTokenAndDeleteOthers(String deviceToken, List<String> packageNames, StatusListener listener) {
        if (!this.connected) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "MilatroClient not connected.", listener);
            }
            return;
        }
        if (CallClientUtils.isNullOrEmpty(deviceToken)) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "Device token can not empty", listener);
            }
            return;
        }
        if (CallClientUtils.isEmptyList(packageNames)) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "Package names can not empty", listener);
            }
            return;
        }

        String packageName = context.getPackageName();

        // lưu trạng thái của token
        String key = StringUtils.concat("push_register_", packageName);
        SharedPrefsManager.getInstance(context).saveTokenStatus(key, deviceToken, "registering");

        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.PUSH_DEVICE_TOKEN_REGISTER);
        packet.put("requestId", requestId);
        packet.put("deviceType", 2);
        packet.put("production", true);
        packet.put("voip", true);
        packet.put("packageName", packageName);
        packet.put("deviceToken", deviceToken);
        packet.put("deleteOthers", true);
        if (packageNames != null && packageNames.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < packageNames.size(); i++) {
                array.put(packageNames.get(i));
            }
            packet.put("packageNames", array);
        }

        // After disconnect the sender is null, and nothing is queued.
        if (messageSender != null && !CallClientUtils.isNullOrEmpty(deviceToken)) {
            messageSender.enqueue(packet);
        }
    }

    /**
     * Adds the token to a JSON array kept in preferences under push_unregister, appending to any
     * saved array, and then sends the unregistration. Each entry holds the token, user id, project
     * id and a user name of the form package.project.user, for example com.example.app.12.u1.
     */
    public void unregisterPushToken(String deviceToken, StatusListener listener) {
        if (!this.connected) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "MilatroClient not connected.", listener);
            }
            return;
        }
        if (deviceToken == null || deviceToken.trim().length() == 0) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "Device token can not empty", listener);
            }
            return;
        }

        String packageName = context.getPackageName();

        String userName = String.format("%s.%s.%s", packageName, projectId, userId);
        SharedPrefsManager.getInstance(context);
        String tokenUserId = this.userId;
        int tokenProjectId = projectId;

        // Append the token to the saved list of tokens to unregister.
        JSONArray tokens = null;
        // Entries pile up across calls. If the saved text fails to parse, tokens stays null and
        // the saved list is not rewritten.
        String savedTokens = SharedPrefsManager.prefs.getString("push_unregister", null);
        if (savedTokens != null) {
            try {
                tokens = new JSONArray(savedTokens);
                JSONObject token = new JSONObject();
                token.put("token", deviceToken);
                token.put("user_id", tokenUserId);
                token.put("project_id", tokenProjectId);
                token.put("user_name", userName);
                tokens.put(token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            tokens = new JSONArray();
            JSONObject token = new JSONObject();
            try {
                token.put("token", deviceToken);
                token.put("user_id", tokenUserId);
                token.put("project_id", tokenProjectId);
                token.put("user_name", userName);
                tokens.put(token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (tokens != null) {
            // commit writes synchronously, so the updated list is stored before the request is
            // sent.
            SharedPrefsManager.editor.putString("push_unregister", tokens.toString());
            SharedPrefsManager.editor.commit();
        }

        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        CallInfoSender.sendPushTokenUnregistration(this, deviceToken, packageName, userId, projectId, requestId);
    }

    /**
     * Sends a JSON payload to another user. There is no connected check; the listener is stored
     * under the new request id.
     */
    public void sendCustomMessage(String userIdTo, JSONObject message, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.CUSTOM_MESSAGE);
        PayloadWriter.writeFields(requestId, packet, "requestId", "toUser", userIdTo);
        packet.put("message", message);
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    /**
     * Empties the four local chat tables on the executor, after any reads already queued. The
     * in-memory maps on this client are left as they are.
     */
    public void clearDb() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = ConversationStore.getInstance(context).getWritableDatabase();
                db.execSQL("DELETE FROM conversations");
                db.execSQL("DELETE FROM messages");
                db.execSQL("DELETE FROM participants");
                db.execSQL("DELETE FROM users");
            }
        });
    }

    public void setChangeEventListener(ChangeEventListener listener) {
        this.changeEventListener = listener;
    }

    public void setUserTypingEventListener(UserTypingEventListener listener) {
        this.userTypingEventListener = listener;
    }

    /**
     * Assigned on the executor, so the new listener is in place only after tasks already queued,
     * such as a pending connect, have run.
     */
    public void setConnectionListener(final MilatroConnectionListener connectionListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MilatroClient.this.connectionListener = connectionListener;
            }
        });
    }

    /**
     * Same as the three-argument form with no OA filter.
     */
    public void getLocalConversations(String localUserId, CallbackListener<List<Conversation>> listener) {
        getLocalConversations(localUserId, null, listener);
    }

    /**
     * Reads a user's cached conversations from SQLite on the executor and reports them through the
     * listener. With an oaId, only conversations of that OA are read. Without one, all of the
     * user's conversations are read, but a conversation with an OA is kept only if the user
     * created it. The query returns one row per member, so consecutive rows are merged into one
     * Conversation.
     */
    public void getLocalConversations(final String localUserId, final String oaId, final CallbackListener<List<Conversation>> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null user id ends the task with error -1 before any query runs.
                if (localUserId == null) {
                    listener.onError(new MilatroError(-1, "User id is null."));
                    return;
                }

                List<Conversation> conversations = new ArrayList<>();
                if (oaId != null) {
                    ConversationStore store = ConversationStore.getInstance(context);
                    String[] args = {localUserId, oaId};
                    // The left join gives one row per participant, with the user's profile columns
                    // appended. A conversation with no participants still gives one row, whose
                    // member columns are null.
                    Cursor cursor = store.readableDb.rawQuery("SELECT conversations.*, members.* FROM conversations LEFT JOIN (SELECT participants.conversation_id,participants.user_id,participants.role,users.*  FROM participants LEFT JOIN users ON participants.user_id = users.user_id) AS members ON conversations.conversation_id = members.conversation_id WHERE conversations.user_id = ? AND conversations.oa_id = ? ORDER BY conversations.conversation_id, members.user_id ASC",
                            args);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                // Indexes 0 to 28 hold the conversation's own columns. The member
                                // part follows them: 30 is the member's user id, 31 the role, and
                                // 34 onward the profile fields read below.
                                String cid = cursor.getString(2);
                                String userId = cursor.getString(30);
                                Conversation conversation = null;
                                // Rows come sorted by conversation id, so a row whose id equals
                                // the last built conversation is another member of it. For these
                                // extra members only role, name and avatar are copied.
                                if (conversations.size() > 0) {
                                    conversation = conversations.get(conversations.size() - 1);
                                    if (cid.equals(conversation.getId())) {
                                        User user = new User(userId);
                                        user.setRole(User.Role.getRole(cursor.getString(31)));
                                        user.setName(cursor.getString(34));
                                        user.setAvatarUrl(cursor.getString(35));
                                        conversation.addParticipant(user);
                                        // In a do-while loop, continue jumps to the moveToNext
                                        // test, so the cursor still advances.
                                        continue;
                                    }
                                }
                                // First row of a new conversation: every conversation field is
                                // read, and this row's member becomes the first participant with
                                // the full profile.
                                conversation = new Conversation();
                                conversation.rowId = cursor.getInt(0);
                                conversation.localId = cursor.getString(1);
                                conversation.id = cid;
                                conversation.setName(cursor.getString(3));
                                // Flags are stored as integers, and only 1 reads as true.
                                conversation.group = cursor.getInt(4) == 1;
                                conversation.distinct = cursor.getInt(5) == 1;
                                conversation.clientId = cursor.getString(6);
                                conversation.createdAt = cursor.getLong(7);
                                conversation.lastMessageSender = cursor.getString(8);
                                conversation.lastMessageText = cursor.getString(9);
                                conversation.lastMessageType = Message.Type.getType(cursor.getInt(10));
                                conversation.totalUnread = cursor.getInt(11);
                                conversation.creator = cursor.getString(12);
                                conversation.lastMessageTime = cursor.getLong(13);
                                conversation.lastMessageState = Message.State.getState(cursor.getInt(14));
                                conversation.type = Conversation.Type.getType(cursor.getInt(15));
                                conversation.state = Conversation.State.getState(cursor.getInt(16));
                                conversation.lastSequence = cursor.getInt(17);
                                conversation.lastMessageContent = cursor.getString(18);
                                conversation.updatedAt = cursor.getLong(19);
                                conversation.updatedBy = cursor.getString(20);
                                conversation.lastReadTime = cursor.getLong(21);
                                conversation.lastReadMessageId = cursor.getString(22);
                                conversation.channelType = Conversation.ChannelType.getType(cursor.getInt(23));
                                conversation.ended = cursor.getInt(24) == 1;
                                conversation.oaId = cursor.getString(25);
                                conversation.customData = cursor.getString(26);
                                conversation.lastMessageId = cursor.getString(27);
                                conversation.lastMessageCustomData = cursor.getString(28);

                                List<User> participants = new ArrayList<>();
                                User mUser = new User(userId);
                                mUser.setRole(User.Role.getRole(cursor.getString(31)));
                                mUser.setName(cursor.getString(34));
                                mUser.setAvatarUrl(cursor.getString(35));
                                mUser.setEmail(cursor.getString(36));
                                mUser.setPhone(cursor.getString(37));
                                mUser.setLocation(cursor.getString(38));
                                mUser.setBrowser(cursor.getString(39));
                                mUser.setPlatform(cursor.getString(40));
                                mUser.setDevice(cursor.getString(41));
                                mUser.setIpAddress(cursor.getString(42));
                                mUser.setHostName(cursor.getString(43));
                                mUser.setUserAgent(cursor.getString(44));

                                participants.add(mUser);
                                conversation.participants = participants;
                                conversations.add(conversation);
                            } while (cursor.moveToNext());
                        }
                        // Closed after reading, whether or not any row was found.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    // This branch orders its result with ConversationUpdateComparator2, and the
                    // branch without an OA uses ConversationUpdateComparator.
                    Collections.sort(conversations, new ConversationUpdateComparator2());
                } else {
                    ConversationStore store = ConversationStore.getInstance(context);
                    String[] args = {localUserId};
                    Cursor cursor = store.readableDb.rawQuery("SELECT conversations.*, members.* FROM conversations LEFT JOIN (SELECT participants.conversation_id,participants.user_id,participants.role,users.*  FROM participants LEFT JOIN users ON participants.user_id = users.user_id) AS members ON conversations.conversation_id = members.conversation_id WHERE conversations.user_id = ? ORDER BY conversations.conversation_id, members.user_id ASC",
                            args);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String cid = cursor.getString(2);
                                // Same member merge as the OA branch above, over every
                                // conversation of the user.
                                String userId = cursor.getString(30);
                                Conversation conversation = null;
                                if (conversations.size() > 0) {
                                    conversation = conversations.get(conversations.size() - 1);
                                    if (cid.equals(conversation.getId())) {
                                        User user = new User(userId);
                                        user.setRole(User.Role.getRole(cursor.getString(31)));
                                        user.setName(cursor.getString(34));
                                        user.setAvatarUrl(cursor.getString(35));
                                        conversation.addParticipant(user);
                                        continue;
                                    }
                                }
                                conversation = new Conversation();
                                conversation.rowId = cursor.getInt(0);
                                conversation.localId = cursor.getString(1);
                                conversation.id = cid;
                                conversation.setName(cursor.getString(3));
                                conversation.group = cursor.getInt(4) == 1;
                                conversation.distinct = cursor.getInt(5) == 1;
                                conversation.clientId = cursor.getString(6);
                                conversation.createdAt = cursor.getLong(7);
                                conversation.lastMessageSender = cursor.getString(8);
                                conversation.lastMessageText = cursor.getString(9);
                                conversation.lastMessageType = Message.Type.getType(cursor.getInt(10));
                                conversation.totalUnread = cursor.getInt(11);
                                conversation.creator = cursor.getString(12);
                                conversation.lastMessageTime = cursor.getLong(13);
                                conversation.lastMessageState = Message.State.getState(cursor.getInt(14));
                                conversation.type = Conversation.Type.getType(cursor.getInt(15));
                                conversation.state = Conversation.State.getState(cursor.getInt(16));
                                conversation.lastSequence = cursor.getInt(17);
                                conversation.lastMessageContent = cursor.getString(18);
                                conversation.updatedAt = cursor.getLong(19);
                                conversation.updatedBy = cursor.getString(20);
                                conversation.lastReadTime = cursor.getLong(21);
                                conversation.lastReadMessageId = cursor.getString(22);
                                conversation.channelType = Conversation.ChannelType.getType(cursor.getInt(23));
                                conversation.ended = cursor.getInt(24) == 1;
                                conversation.oaId = cursor.getString(25);
                                conversation.customData = cursor.getString(26);
                                conversation.lastMessageId = cursor.getString(27);
                                conversation.lastMessageCustomData = cursor.getString(28);

                                List<User> participants = new ArrayList<>();
                                User mUser = new User(userId);
                                mUser.setRole(User.Role.getRole(cursor.getString(31)));
                                mUser.setName(cursor.getString(34));
                                mUser.setAvatarUrl(cursor.getString(35));
                                mUser.setEmail(cursor.getString(36));
                                mUser.setPhone(cursor.getString(37));
                                mUser.setLocation(cursor.getString(38));
                                mUser.setBrowser(cursor.getString(39));
                                mUser.setPlatform(cursor.getString(40));
                                mUser.setDevice(cursor.getString(41));
                                mUser.setIpAddress(cursor.getString(42));
                                mUser.setHostName(cursor.getString(43));
                                mUser.setUserAgent(cursor.getString(44));

                                participants.add(mUser);
                                conversation.participants = participants;
                                // Conversations with an OA are only kept when the local user created them.
                                if (CallClientUtils.isNullOrEmpty(conversation.oaId)) {
                                    conversations.add(conversation);
                                } else {
                                    if (conversation.creator.equals(localUserId)) {
                                        conversations.add(conversation);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    Collections.sort(conversations, new ConversationUpdateComparator());
                }

                // The listener gets either a non-empty list or error -3; an empty list never
                // reaches onSuccess.
                if (conversations.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(conversations);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(new MilatroError(-3, "No conversation found."));
                    }
                }
            }
        });
    }

    /**
     * Like getLocalConversations, but the SQL filters by a list of type values and by the ended
     * column, where deleted true matches ended = 1. There is no OA or creator filter, and rows are
     * merged and sorted as in the branch without an OA.
     */
    public void getLocalConversationsByChannelType(final String localUserId, final boolean deleted, final List<Conversation.ChannelType> types, final CallbackListener<List<Conversation>> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localUserId == null) {
                    listener.onError(new MilatroError(-1, "User id is null."));
                    return;
                }

                if (types == null) {
                    listener.onError(new MilatroError(-1, "Channel type is null."));
                    return;
                }

                // Each value is appended with a trailing comma, so values 1 and 3 give 1,3, and
                // the last comma is cut next, leaving 1,3.
                String typeStr = "";
                for (int i = 0; i < types.size(); i++) {
                    typeStr = TextBuilders.newBuilder(typeStr).append(types.get(i).getValue()).append(",").toString();
                }

                // An empty type list leaves the string empty, so nothing is cut.
                if (!CallClientUtils.isNullOrEmpty(typeStr)) {
                    typeStr = typeStr.substring(0, typeStr.length() - 1);
                }

                List<Conversation> conversations = new ArrayList<>();
                ConversationStore store = ConversationStore.getInstance(context);
                String query = "SELECT conversations.*, members.* FROM conversations LEFT JOIN (SELECT participants.conversation_id,participants.user_id,participants.role,users.*  FROM participants LEFT JOIN users ON participants.user_id = users.user_id) AS members ON conversations.conversation_id = members.conversation_id WHERE conversations.user_id = ? AND conversations.type in ("
                        + typeStr
                        + ") AND conversations.ended = ? ORDER BY conversations.conversation_id, members.user_id ASC";
                // The placeholders bind the user id and the ended flag, as 1 or 0. The type list
                // is written into the SQL text itself.
                String[] args = {localUserId, String.valueOf(deleted ? 1 : 0)};
                Cursor cursor = store.readableDb.rawQuery(query, args);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String cid = cursor.getString(2);
                            String userId = cursor.getString(30);
                            Conversation conversation = null;
                            // Same merge of consecutive member rows as in getLocalConversations.
                            if (conversations.size() > 0) {
                                conversation = conversations.get(conversations.size() - 1);
                                if (cid.equals(conversation.getId())) {
                                    User user = new User(userId);
                                    user.setRole(User.Role.getRole(cursor.getString(31)));
                                    user.setName(cursor.getString(34));
                                    user.setAvatarUrl(cursor.getString(35));
                                    conversation.addParticipant(user);
                                    continue;
                                }
                            }
                            conversation = new Conversation();
                            conversation.rowId = cursor.getInt(0);
                            conversation.localId = cursor.getString(1);
                            conversation.id = cid;
                            conversation.setName(cursor.getString(3));
                            conversation.group = cursor.getInt(4) == 1;
                            conversation.distinct = cursor.getInt(5) == 1;
                            conversation.clientId = cursor.getString(6);
                            conversation.createdAt = cursor.getLong(7);
                            conversation.lastMessageSender = cursor.getString(8);
                            conversation.lastMessageText = cursor.getString(9);
                            conversation.lastMessageType = Message.Type.getType(cursor.getInt(10));
                            conversation.totalUnread = cursor.getInt(11);
                            conversation.creator = cursor.getString(12);
                            conversation.lastMessageTime = cursor.getLong(13);
                            conversation.lastMessageState = Message.State.getState(cursor.getInt(14));
                            conversation.type = Conversation.Type.getType(cursor.getInt(15));
                            conversation.state = Conversation.State.getState(cursor.getInt(16));
                            conversation.lastSequence = cursor.getInt(17);
                            conversation.lastMessageContent = cursor.getString(18);
                            conversation.updatedAt = cursor.getLong(19);
                            conversation.updatedBy = cursor.getString(20);
                            conversation.lastReadTime = cursor.getLong(21);
                            conversation.lastReadMessageId = cursor.getString(22);
                            conversation.channelType = Conversation.ChannelType.getType(cursor.getInt(23));
                            conversation.ended = cursor.getInt(24) == 1;
                            conversation.oaId = cursor.getString(25);
                            conversation.customData = cursor.getString(26);
                            conversation.lastMessageId = cursor.getString(27);
                            conversation.lastMessageCustomData = cursor.getString(28);

                            List<User> participants = new ArrayList<>();
                            User mUser = new User(userId);
                            mUser.setRole(User.Role.getRole(cursor.getString(31)));
                            mUser.setName(cursor.getString(34));
                            mUser.setAvatarUrl(cursor.getString(35));
                            mUser.setEmail(cursor.getString(36));
                            mUser.setPhone(cursor.getString(37));
                            mUser.setLocation(cursor.getString(38));
                            mUser.setBrowser(cursor.getString(39));
                            mUser.setPlatform(cursor.getString(40));
                            mUser.setDevice(cursor.getString(41));
                            mUser.setIpAddress(cursor.getString(42));
                            mUser.setHostName(cursor.getString(43));
                            mUser.setUserAgent(cursor.getString(44));

                            participants.add(mUser);
                            conversation.participants = participants;
                            conversations.add(conversation);
                        } while (cursor.moveToNext());
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }

                // Sorted with the same comparator as the getLocalConversations branch without an
                // OA.
                Collections.sort(conversations, new ConversationUpdateComparator());

                if (conversations.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(conversations);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(new MilatroError(-3, "No conversation found."));
                    }
                }
            }
        });
    }

    /**
     * Reads only the local store; no request goes to the server.
     */
    public User getUser(String userId) {
        return ConversationStore.getInstance(context).getUser(userId);
    }

    /**
     * Asks the server for the profiles of the given users, and the listener is stored in
     * callbacksByRequestId under the new id. A list that CallClientUtils.isEmptyList rejects is
     * reported as error -2, and nothing is sent.
     */
    public void getUserInfo(List<String> userIds, CallbackListener<List<User>> listener) {
        if (CallClientUtils.isEmptyList(userIds)) {
            if (listener != null) {
                listener.onError(new MilatroError(-2, "UserIds are invalid"));
            }
            return;
        }

        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        String listUserId = "";
        for (String userId : userIds) {
            // The first id goes in with no separator and each later one after a comma and space,
            // so u1, u2 and u3 become u1, u2, u3.
            if (CallClientUtils.isNullOrEmpty(listUserId)) {
                listUserId = StringUtils.concat(listUserId, userId);
            } else {
                listUserId = listUserId + ", " + userId;
            }
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.GET_USER_INFO);
        PayloadWriter.writeFields(requestId, packet, "requestId", "userIds", listUserId);
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    /**
     * Builds a User holding only the fields to change and hands it to the main updateUser.
     */
    public void updateUser(String name, String email, String avatarUrl, StatusListener statusListener) {
        User changes = new User();
        changes.setName(name);
        changes.setEmail(email);
        changes.setAvatarUrl(avatarUrl);
        updateUser(changes, statusListener);
    }

    public void updateUser(String name, String email, String avatarUrl, String phone, StatusListener statusListener) {
        User changes = new User();
        changes.setName(name);
        changes.setEmail(email);
        changes.setAvatarUrl(avatarUrl);
        changes.setPhone(phone);
        updateUser(changes, statusListener);
    }

    /**
     * Fetches the current user's profile from the server, merges the changes into it and sends the
     * merged user as the update. If the fetch fails, the stored local profile becomes the merge
     * base. With no local profile either, the caller gets error -3. When the update succeeds, the
     * merged user is added to or updated in the local store before the caller's onSuccess runs.
     */
    public void updateUser(final User changes, final StatusListener statusListener) {
        List<String> userIds = new ArrayList<>();
        userIds.add(this.userId);

        getUserInfo(userIds, new CallbackListener<List<User>>() {
            @Override
            public void onSuccess(List<User> listUpdateUser) {
                // Only the first returned user is used, since the request asked for this.userId
                // alone.
                User updateUser = listUpdateUser.get(0);
                updateUser = CallClientUtils.mergeUser(updateUser, changes);

                final User finalUpdateUser = updateUser;
                StatusListener updateStatusListener = new StatusListener() {
                    @Override
                    public void onSuccess() {
                        ConversationStore store = ConversationStore.getInstance(context);
                        // userId here is the client field, read when the update succeeds rather
                        // than when it was sent.
                        if (store.getUser(userId) == null) {
                            store.addUser(finalUpdateUser);
                        } else {
                            store.updateUser(finalUpdateUser);
                        }

                        if (statusListener != null) {
                            statusListener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(MilatroError error) {
                        super.onError(error);
                        if (statusListener != null) {
                            statusListener.onError(error);
                        }
                    }
                };

                int requestId;
                synchronized (RequestRegistry.requestIdLock) {
                    requestId = ++RequestRegistry.baseTimestamp;
                }
                // The wrapping listener is registered only when the caller passed one, so the
                // local store is written only in that case.
                if (statusListener != null) {
                    RequestRegistry.statusListeners.put(requestId, updateStatusListener);
                }
                CallInfoSender.sendUserUpdate(MilatroClient.this, requestId, finalUpdateUser);

            }

            @Override
            public void onError(MilatroError error) {
                super.onError(error);
                // Fallback after the server lookup fails: the stored profile takes the place of
                // the fetched one.
                final ConversationStore store = ConversationStore.getInstance(context);
                User updateUser = store.getUser(userId);
                if (updateUser != null) {
                    updateUser = CallClientUtils.mergeUser(updateUser, changes);

                    final User finalUpdateUser = updateUser;
                    StatusListener updateStatusListener = new StatusListener() {
                        @Override
                        public void onSuccess() {
                            if (store.getUser(userId) == null) {
                                store.addUser(finalUpdateUser);
                            } else {
                                store.updateUser(finalUpdateUser);
                            }

                            if (statusListener != null) {
                                statusListener.onSuccess();
                            }
                        }

                        @Override
                        public void onError(MilatroError error) {
                            super.onError(error);
                            if (statusListener != null) {
                                statusListener.onError(error);
                            }
                        }
                    };

                    int requestId;
                    synchronized (RequestRegistry.requestIdLock) {
                        requestId = ++RequestRegistry.baseTimestamp;
                    }
                    if (statusListener != null) {
                        RequestRegistry.statusListeners.put(requestId, updateStatusListener);
                    }
                    CallInfoSender.sendUserUpdate(MilatroClient.this, requestId, finalUpdateUser);
                } else {
                    if (statusListener != null) {
                        ErrorNotifier.notifyError(-3, "No user found", statusListener);
                    }
                }
            }
        });
    }

    /**
     * Sends one attribute as a key and value pair; nothing local changes.
     */
    public void changeAttribute(String key, String value, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.CHANGE_ATTRIBUTE);
        PayloadWriter.writeFields(requestId, packet, "requestId", "attribute", key);
        packet.put("value", value);

        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    public void createConversation(List<User> participants, CallbackListener<Conversation> listener) {
        createConversation(participants, null, listener);
    }

    /**
     * Creates a conversation on the server and keeps it in conversationsById under a new local id.
     * If the current user is missing from participants it is added, which changes the caller's
     * list. Without this.userId the call fails at once with error -1.
     */
    public void createConversation(List<User> participants, ConversationOptions opts, CallbackListener<Conversation> listener) {
        if (this.userId == null) {
            listener.onError(new MilatroError(-1, "MilatroClient has not connected yet."));
            return;
        }

        boolean isGroup = false, isDistinct = false;
        String name = "";
        String oaId = "";
        String customData = "";
        String creator = "";

        if (opts != null) {
            name = opts.getName();
            isGroup = opts.isGroup();
            isDistinct = opts.isDistinct();
            oaId = opts.getOaId();
            customData = opts.getCustomData();
            creator = opts.getCreatorId();
        }

        // A null name from the options is treated as an empty string.
        if (name == null) {
            name = "";
        }

        // Example: participants u2 and u3, with current user u1, end up as u2, u3, u1.
        boolean found = false;
        for (int i = 0; i < participants.size(); i++) {
            String userId = participants.get(i).getUserId();
            if (userId != null && userId.equals(this.userId)) {
                found = true;
                break;
            }
        }
        if (!found) {
            participants.add(new User(this.userId));
        }

        // The local id is the device id, then -conversation-, then the current time in
        // milliseconds.
        String localId = this.deviceId + "-conversation-" + System.currentTimeMillis();
        Conversation conversation = new Conversation();
        // clientId is the current user, and the participant loop below compares ids with it as
        // creatorId.
        conversation.clientId = userId;
        conversation.setName(name);
        conversation.group = isGroup;
        conversation.distinct = isDistinct;
        conversation.participants = participants;
        conversation.localId = localId;
        conversation.oaId = oaId;
        conversation.customData = customData;
        conversation.creator = creator;
        conversationsById.put(localId, conversation);
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        DataPacket packet = new DataPacket(PacketType.CHAT_CREATE_CONVERSATION);
        packet.put("requestId", requestId);
        packet.put("localDbId", conversation.getLocalId());
        packet.put("distinct", conversation.isDistinct());
        packet.put("isGroup", conversation.isGroup());
        String convName = conversation.getName();
        packet.put("name", convName == null ? "" : convName);

        JSONArray uInfo = new JSONArray();
        JSONArray uIds = new JSONArray();
        List<User> participants2 = conversation.getParticipants();
        String creatorId = conversation.getClientId();
        // Every participant goes into participantsInfo, but the participants id list leaves out
        // the current user. So u2, u3, u1 gives ids u2 and u3 with three info entries.
        for (int i = 0; i < participants2.size(); i++) {
            User user = participants2.get(i);
            String uId = user.getUserId();

            // Tạo object uinfo
            JSONObject uinfo = new JSONObject();
            try {
                uinfo.put("userId", uId);
                uinfo.put("display_name", user.getName());
                uinfo.put("avatar_url", user.getAvatarUrl());
                uInfo.put(uinfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Tạo mảng participants, bỏ qua creator
            if (uId != null && creatorId != null) {
                if (uId.equals(creatorId)) {
                    continue;
                }
            }
            uIds.put(user.getUserId());
        }
        packet.put("participants", uIds);
        packet.put("participantsInfo", uInfo);
        packet.put("oaId", conversation.getOaId());
        packet.put("customData", conversation.getCustomData());
        packet.put("creatorId", conversation.getCreator());
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    public void createLiveChat(String name, CallbackListener<Conversation> callbackListener) {
        createLiveChat(name, null, callbackListener);
    }

    /**
     * Sends a group conversation that is not distinct, with an empty participant list. Unlike
     * createConversation, it is not stored in conversationsById and does not check for a user id.
     */
    public void createLiveChat(final String name, final String customData, final CallbackListener<Conversation> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }

        String localId = this.deviceId + "-conversation-" + System.currentTimeMillis();
        DataPacket packet = new DataPacket(PacketType.CHAT_CREATE_CONVERSATION);
        PayloadWriter.writeFields(requestId, packet, "requestId", "localDbId", localId);
        packet.put("distinct", false);
        packet.put("isGroup", true);
        packet.put("name", name);
        packet.put("participants", new JSONArray());
        // customData is added only when the caller gave one.
        if (customData != null) {
            packet.put("customData", customData);
        }
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    /**
     * Asks the server to add the current user to an OA conversation, identified by its id.
     */
    public void joinOaConversation(String conversationId, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        DataPacket packet = new DataPacket(PacketType.CHAT_JOIN_OA_CONVERSATION);
        PayloadWriter.writeFields(requestId, packet, "requestId", "convId", conversationId);
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    /**
     * These shorter overloads fill in false for the deleted flag and, where absent, null for oaId.
     */
    public void getConversationsAfter(long ts, int count, CallbackListener<List<Conversation>> listener) {
        getConversationsAfter(ts, count, false, listener);
    }

    public void getConversationsBefore(long ts, int count, CallbackListener<List<Conversation>> listener) {
        getConversationsBefore(ts, count, false, listener);
    }

    public void getLastConversations(int count, CallbackListener<List<Conversation>> listener) {
        getLastConversations(count, false, listener);
    }

    public void getConversationsAfter(long ts, int count, String oaId, CallbackListener<List<Conversation>> listener) {
        getConversationsAfter(ts, count, false, oaId, listener);
    }

    public void getConversationsBefore(long ts, int count, String oaId, CallbackListener<List<Conversation>> listener) {
        getConversationsBefore(ts, count, false, oaId, listener);
    }

    public void getLastConversations(int count, String oaId, CallbackListener<List<Conversation>> listener) {
        getLastConversations(count, false, oaId, listener);
    }

    /**
     * The isLocal argument is forwarded in the place the next overload calls withDeletedConvs.
     */
    public void getConversationsAfter(long ts, int count, boolean isLocal, CallbackListener<List<Conversation>> listener) {
        getConversationsAfter(ts, count, isLocal, null, listener);
    }

    /**
     * Sends a time window from ts to Long.MAX_VALUE, with the unread flag off and no channel or
     * status filter.
     */
    public void getConversationsAfter(long ts, int count, boolean withDeletedConvs, String oaId, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, ts, Long.MAX_VALUE, count, withDeletedConvs, false, oaId, null, null);
    }

    public void getConversationsBefore(long ts, int count, boolean withDeletedConvs, CallbackListener<List<Conversation>> listener) {
        getConversationsBefore(ts, count, withDeletedConvs, null, listener);
    }

    /**
     * Same query as getConversationsAfter, with the window running from 0 to ts.
     */
    public void getConversationsBefore(long ts, int count, boolean withDeletedConvs, String oaId, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, 0L, ts, count, withDeletedConvs, false, oaId, null, null);
    }

    /**
     * Filter variant: the deleted, unread, OA, channel type and chat status settings come from the
     * filter. Its getters are called directly, so it must not be null.
     */
    public void getConversationsAfter(long ts, int count, ConversationFilter filter, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, ts, Long.MAX_VALUE, count, filter.isDeleted(),
                filter.isUnread(), filter.getOaId(), filter.getChannelTypes(), filter.getFilterChatStatus());
    }

    /**
     * Same filter use, with a window from 0 to ts.
     */
    public void getConversationsBefore(long ts, int count, ConversationFilter filter, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, 0L, ts, count, filter.isDeleted(),
                filter.isUnread(), filter.getOaId(), filter.getChannelTypes(), filter.getFilterChatStatus());
    }

    public void getLastConversations(int count, boolean isLocal, CallbackListener<List<Conversation>> listener) {
        getLastConversations(count, isLocal, null, listener);
    }

    /**
     * The window is 0 to Long.MAX_VALUE, limited by count, and isLocal again fills the deleted
     * flag.
     */
    public void getLastConversations(int count, boolean isLocal, String oaId, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, 0L, Long.MAX_VALUE, count, isLocal, false, oaId, null, null);
    }

    /**
     * Full window from 0 to Long.MAX_VALUE, with every other setting taken from the filter.
     */
    public void getLastConversations(int count, ConversationFilter filter, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, 0L, Long.MAX_VALUE, count, filter.isDeleted(),
                filter.isUnread(), filter.getOaId(), filter.getChannelTypes(), filter.getFilterChatStatus());
    }

    /**
     * Always asks the server, on the executor, even when the conversation is cached locally.
     */
    public void getConversationFromServer(final String convId, final CallbackListener<Conversation> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.requestIdLock) {
                    requestId = ++RequestRegistry.baseTimestamp;
                }
                if (listener != null) {
                    callbacksByRequestId.put(requestId, listener);
                }
                CallInfoSender.requestConversation(requestId, MilatroClient.this, convId);
            }
        });
    }

    /**
     * Answers from the local store when a user id is set and the conversation is cached; otherwise
     * it asks the server under the registered request id.
     */
    public void getConversation(final String convId, final CallbackListener<Conversation> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.requestIdLock) {
                    requestId = ++RequestRegistry.baseTimestamp;
                }
                if (listener != null) {
                    callbacksByRequestId.put(requestId, listener);
                }
                Conversation conversation = null;
                if (userId != null) {
                    conversation = ConversationStore.getInstance(context).getConversation(convId, userId);
                }
                if (conversation != null) {
                    if (listener != null) {
                        listener.onSuccess(conversation);
                    }
                } else {
                    CallInfoSender.requestConversation(requestId, MilatroClient.this, convId);
                }
            }
        });
    }

    /**
     * Asks for the conversation between the current user and otherUserId, sending both ids as
     * participants. Without a user id it fails at once with error -1.
     */
    public void getConversationByUserId(String otherUserId, CallbackListener<Conversation> listener) {
        if (this.userId == null) {
            listener.onError(new MilatroError(-1, "MilatroClient is not connected yet."));
            return;
        }

        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }

        JSONArray userIds = new JSONArray();
        userIds.put(this.userId);
        userIds.put(otherUserId);

        DataPacket packet = new DataPacket(PacketType.CHAT_CONVERSATION_FOR_USERS);
        packet.put("requestId", requestId);
        packet.put("participants", userIds);
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    /**
     * blockUser and preventAddingToGroup call the same sender. The user id goes in the second slot
     * for a block and in the third to prevent group adds, with the other slot null.
     */
    public void blockUser(String otherUserId, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        CallInfoSender.sendBlockRequest(this, requestId, otherUserId, null);
    }

    public void preventAddingToGroup(String userId, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        CallInfoSender.sendBlockRequest(this, requestId, null, userId);
    }

    /**
     * Writes the message's file path, thumbnail and file URL into its row, matched by message id
     * and by the client id in user_id. It then reports an UPDATE change if a change listener is
     * set. It runs on the caller's thread.
     */
    public void updateAttachment(Message message) {
        ConversationStore store = ConversationStore.getInstance(context);
        String[] args = {message.getFilePath(), message.getThumbnail(), message.getFileUrl(),
                message.getId(), message.getClientId()};
        // The argument order matches the placeholders: three values to set, then message id, then
        // client id.
        store.writableDb.execSQL("UPDATE messages SET file_path = ?,thumbnail = ?,file_url = ? WHERE message_id = ? AND user_id = ?",
                args);
        if (changeEventListener != null) {
            MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, message);
            changeEventListener.onChangeEvent(change);
        }
    }

    /**
     * Changes the base that requestServerAddress uses for the next lookup. The value is held in
     * the shared ApiConfig instance.
     */
    public void setBaseAPIUrl(String baseAPIUrl) {
        ApiConfig.getInstance().baseUrl = baseAPIUrl;
    }

    /**
     * fallbackUrl is the base for the live chat HTTP calls below.
     */
    public void setMilatroXBaseUrl(String milatroXBaseUrl) {
        ApiConfig.getInstance().fallbackUrl = milatroXBaseUrl;
    }

    /**
     * The count comes back as an Integer through the listener stored under the new id.
     */
    public void getTotalUnread(CallbackListener<Integer> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (callbackListener != null) {
            callbacksByRequestId.put(requestId, callbackListener);
        }

        DataPacket packet = new DataPacket(PacketType.CHAT_UNREAD_CONVERSATION_COUNT);
        packet.put("requestId", requestId);
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    public void setLiveChatEventListener(LiveChatEventListener liveChatEventListener) {
        this.liveChatEventListener = liveChatEventListener;
    }

    /**
     * A null or empty id array is reported as error -1, and nothing is sent. isAll true sends flag
     * 1 in the revoke request, false sends 0.
     */
    public void revokeMessages(String convId, JSONArray ids, boolean isAll, StatusListener listener) {
        if (ids == null || ids.length() == 0) {
            ErrorNotifier.notifyError(-1, "No message id found.", listener);
            return;
        }
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        if (isAll) {
            CallInfoSender.sendRevokeMessages(this, requestId, convId, ids, 1);
        } else {
            CallInfoSender.sendRevokeMessages(this, requestId, convId, ids, 0);
        }
    }

    /**
     * Unlike revokeMessages, the id array is sent without any emptiness check.
     */
    public void deleteMessages(String convId, JSONArray ids, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.DELETE_MESSAGES);
        PayloadWriter.writeFields(requestId, packet, "requestId", "convId", convId);
        packet.put("messageIds", ids);
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

    /**
     * Stored for connectToServer, so it applies from the next connection.
     */
    public void enableSSLSpinning(List<MilatroCertificate> certificates) {
        this.certificates = certificates;
    }

    /**
     * Like the certificate list, this is read only when the next socket thread is built.
     */
    public void setTrustAllSsl(boolean trustAllSsl) {
        this.trustAllSsl = trustAllSsl;
    }

    /**
     * URL-encodes the text as UTF-8, so a b&c becomes a+b%26c. A null value becomes the text null
     * through String.valueOf. If UTF-8 were not supported, the raw text would be returned.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Requests a live chat token over HTTP, using fallbackUrl as the base. Name and email are
     * encoded, and every call sends a new random userId.
     */
    public void getLiveChatToken(String projectKey, String name, String email, final CallbackListener<String> listener) {
        String url = ApiConfig.getInstance().fallbackUrl + "/v1/chatcustomer?key=" +
                projectKey + "&username=" + encodeParam(name) + "&email=" + encodeParam(email) +
                "&userId=" + UUID.randomUUID().toString();
        RequestQueue queue = CallClientUtils.getRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new LiveChatTokenResponseListener(listener), new LiveChatTokenErrorListener(listener));
        queue.add(request);
    }

    /**
     * Same as the six-argument form, with an empty phone.
     */
    public void createLiveChatTicket(String projectKey, String userName, String email, String note, final StatusListener listener) {
        createLiveChatTicket(projectKey, userName, email, "", note, listener);
    }

    /**
     * Creates a live chat ticket over HTTP. Note and phone are encoded like name and email, and a
     * fresh random userId is sent.
     */
    public void createLiveChatTicket(String projectKey, String userName, String email, String phone, String note, final StatusListener listener) {
        String url = ApiConfig.getInstance().fallbackUrl + "/v1/chatcustomer/generateticket?key=" +
                projectKey + "&username=" + encodeParam(userName) + "&email=" + encodeParam(email) +
                "&userId=" + UUID.randomUUID().toString() + "&note=" + encodeParam(note) + "&phone=" + encodeParam(phone);
        RequestQueue queue = CallClientUtils.getRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new TicketResponseListener(listener), new TicketErrorListener(listener));
        queue.add(request);
    }

    /**
     * Fetches the chat settings and queues for a project key over HTTP from fallbackUrl.
     */
    public void getChatProfile(String projectKey, final CallbackListener<ChatProfile> listener) {
        String url = ApiConfig.getInstance().fallbackUrl + "/v1/chatcustomer/getsettingandqueues?key=" + projectKey;
        RequestQueue queue = CallClientUtils.getRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new ChatProfileResponseListener(listener), new ChatProfileErrorListener(listener));
        queue.add(request);
    }

    /**
     * The unread variants set the unread flag and clear the deleted flag. Their windows match the
     * plain methods: before runs from 0 to ts, after from ts to Long.MAX_VALUE, and last from 0 to
     * Long.MAX_VALUE.
     */
    public void getUnreadConversationsBefore(long ts, int count, CallbackListener<List<Conversation>> listener) {
        getUnreadConversationsBefore(ts, count, null, listener);
    }

    public void getUnreadConversationsBefore(long ts, int count, String oaId, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, 0L, ts, count, false, true, oaId, null, null);
    }

    public void getUnreadConversationsAfter(long ts, int count, CallbackListener<List<Conversation>> listener) {
        getUnreadConversationsAfter(ts, count, null, listener);
    }

    public void getUnreadConversationsAfter(long ts, int count, String oaId, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, ts, Long.MAX_VALUE, count, false, true, oaId, null, null);
    }

    public void getLastUnreadConversations(int count, CallbackListener<List<Conversation>> listener) {
        getLastUnreadConversations(count, null, listener);
    }

    public void getLastUnreadConversations(int count, String oaId, CallbackListener<List<Conversation>> listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            callbacksByRequestId.put(requestId, listener);
        }
        CallInfoSender.sendConversationQuery(requestId, this, 0L, Long.MAX_VALUE, count, false, true, oaId, null, null);
    }

    /**
     * Loads pending chat requests; the list comes back through the listener stored under the new
     * id.
     */
    public void getChatRequests(final CallbackListener<List<ChatRequest>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (callbackListener != null) {
            callbacksByRequestId.put(requestId, callbackListener);
        }

        DataPacket packet = new DataPacket(PacketType.CHAT_REQUEST_LOAD);
        packet.put("requestId", requestId);
        if (messageSender != null) {
            messageSender.enqueue(packet);
        }
    }

}
