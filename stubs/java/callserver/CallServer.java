// Stand-in for the call and messaging server, which cannot be had here. A small working
// replacement that speaks the client's own packet protocol (the frames of unnamed.DataPacket over
// TLS) on 127.0.0.1: it signs users in by the tokens it was given or that the app's server
// issued, keeps their push tokens, relays one-to-one calls between connected users, and keeps
// video rooms with their published tracks. Every answer is computed from what it received and holds.
package callserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PacketType;

public final class CallServer implements AutoCloseable {
    /** One signed-in device. */
    public final class Session {
        final Socket socket;
        String userId;
        String deviceId;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(PacketType type, JSONObject body) {
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer frame = ByteBuffer.allocate(8 + data.length);
            frame.put(new byte[]{'S', 'T'}).putInt(data.length).putShort(type.code).put(data);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame.array());
                out.flush();
            } catch (IOException e) {
                close(this);
            }
        }
    }

    /**
     * A one-to-one call: it rings on every connected device of the callee until one of them
     * answers (that device is then the callee) or refuses it.
     */
    public static final class Call {
        public final String callId;
        public final Session caller;
        public final String calleeId;
        public final boolean video;
        final List<Session> ringing = new CopyOnWriteArrayList<>();
        Session callee;
        public int state;

        Call(String callId, Session caller, String calleeId, boolean video) {
            this.callId = callId;
            this.caller = caller;
            this.calleeId = calleeId;
            this.video = video;
        }
    }

    /** A track published in a room. */
    public static final class Track {
        public final String trackId;
        public final String userId;
        final Session owner;
        final String localPcId;
        public final boolean audio;
        public final boolean video;
        public String offer;

        Track(String trackId, Session owner, String localPcId, boolean audio, boolean video) {
            this.trackId = trackId;
            this.userId = owner.userId;
            this.owner = owner;
            this.localPcId = localPcId;
            this.audio = audio;
            this.video = video;
        }
    }

    private final SSLServerSocket server;
    private final Map<String, String> usersByToken = new ConcurrentHashMap<>();
    private volatile Function<String, String> issuer;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, List<Session>> roomMembers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Track>> roomTracks = new ConcurrentHashMap<>();
    private int nextId;

    public CallServer(SSLServerSocketFactory factory) throws IOException {
        server = (SSLServerSocket) factory.createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "callserver");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Lets a client sign in with this token as this user. */
    public void addUser(String token, String userId) {
        usersByToken.put(token, userId);
    }

    /**
     * Also signs in the users of the tokens that the app's server hands out: the issuer answers
     * the user id of a token, or null for one it never issued.
     */
    public void trust(Function<String, String> issuer) {
        this.issuer = issuer;
    }

    /** The push tokens a user registered, by package name. */
    public Map<String, String> pushTokens(String userId) {
        Map<String, String> tokens = pushTokens.get(userId);
        return tokens != null ? tokens : new LinkedHashMap<String, String>();
    }

    public boolean isOnline(String userId) {
        return online(userId) != null;
    }

    public Call call(String callId) {
        return calls.get(callId);
    }

    public List<Call> calls() {
        return new ArrayList<>(calls.values());
    }

    /** The tracks published in a room, by track id. */
    public Map<String, Track> tracks(String roomId) {
        Map<String, Track> tracks = roomTracks.get(roomId);
        return tracks != null ? new LinkedHashMap<>(tracks) : new LinkedHashMap<String, Track>();
    }

    /** Drops every open connection, as a network failure would; the server keeps listening. */
    public void dropConnections() {
        for (Session session : sessions) {
            close(session);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Session session : sessions) {
            close(session);
        }
    }

    private synchronized String newId(String prefix) {
        return prefix + "-" + (++nextId);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Session session = new Session(server.accept());
                sessions.add(session);
                Thread reader = new Thread(() -> readLoop(session), "callserver-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Session session) {
        try {
            DataInputStream in = new DataInputStream(session.socket.getInputStream());
            while (true) {
                byte[] header = new byte[2];
                in.readFully(header);
                int length = in.readInt();
                short serviceId = in.readShort();
                byte[] data = new byte[length];
                in.readFully(data);
                JSONObject body = length > 0 ? new JSONObject(new String(data, StandardCharsets.UTF_8)) : new JSONObject();
                PacketType type = PacketType.typesById.get((int) serviceId);
                if (type != null) {
                    handle(session, type, body);
                }
            }
        } catch (IOException | JSONException e) {
            close(session);
        }
    }

    private void close(Session session) {
        sessions.remove(session);
        for (List<Session> members : roomMembers.values()) {
            members.remove(session);
        }
        for (Call call : calls.values()) {
            call.ringing.remove(session);
        }
        try {
            session.socket.close();
        } catch (IOException ignored) {
        }
    }

    private static JSONObject reply(JSONObject request, int r, String message) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("r", r);
        body.put("requestId", request.optInt("requestId"));
        if (message != null) {
            body.put("message", message);
        }
        return body;
    }

    private Session online(String userId) {
        for (Session session : sessions) {
            if (userId.equals(session.userId)) {
                return session;
            }
        }
        return null;
    }

    private void handle(Session session, PacketType type, JSONObject body) throws JSONException {
        if (type != PacketType.AUTHEN && session.userId == null) {
            if (body.has("requestId")) {
                session.send(type, reply(body, 1, "Not authenticated"));
            }
            return;
        }
        switch (type) {
            case AUTHEN:
                authenticate(session, body);
                break;
            case PUSH_DEVICE_TOKEN_REGISTER:
                registerPush(session, body);
                break;
            case CALL_START:
                startCall(session, body);
                break;
            case CALL_STATE:
                callState(session, body);
                break;
            case CALL_SDP_CANDIDATE:
                relaySignal(session, body);
                break;
            case CALL_STOP:
                stopCall(session, body);
                break;
            case VIDEO_ENDPOINT_JOIN_ROOM:
                joinRoom(session, body);
                break;
            case VIDEO_PUBLISH_TRACK:
                publish(session, body);
                break;
            case VIDEO_ENDPOINT_SDP:
                answerTrack(session, body);
                break;
            case VIDEO_UNPUBLISH_TRACK:
                unpublish(session, body);
                break;
            case VIDEO_LEFT_ROOM:
                leaveRoom(session, body);
                break;
            default:
                if (body.has("requestId")) {
                    session.send(type, reply(body, 1, "Service " + type + " is not served"));
                }
        }
    }

    private void authenticate(Session session, JSONObject body) throws JSONException {
        String token = body.optString("accesstoken", "");
        String userId = usersByToken.get(token);
        Function<String, String> issuer = this.issuer;
        if (userId == null && issuer != null && !token.isEmpty()) {
            userId = issuer.apply(token);
        }
        int r = token.isEmpty() ? 1 : userId == null ? 6 : 0;
        JSONObject answer = reply(body, r, null);
        if (r == 0) {
            session.userId = userId;
            session.deviceId = body.optString("deviceId");
            answer.put("userId", userId);
            answer.put("displayName", userId);
            answer.put("projectId", 1);
            answer.put("connectionId", sessions.indexOf(session) + 1);
            answer.put("clientIp", session.socket.getInetAddress().getHostAddress());
            answer.put("ice_servers", new JSONArray());
        }
        session.send(PacketType.AUTHEN, answer);
        if (r == 0) {
            // A device that signs in while a call to its user is still unanswered is offered it too.
            for (Call call : calls.values()) {
                if (call.callee == null && call.calleeId.equals(userId)) {
                    ring(call, session);
                }
            }
        }
    }

    private void registerPush(Session session, JSONObject body) throws JSONException {
        String packageName = body.optString("packageName");
        String deviceToken = body.optString("deviceToken");
        int r = packageName.isEmpty() ? 1 : deviceToken.isEmpty() ? 2 : 0;
        if (r == 0) {
            Map<String, String> tokens = pushTokens.get(session.userId);
            if (tokens == null) {
                tokens = new ConcurrentHashMap<>();
                pushTokens.put(session.userId, tokens);
            }
            tokens.put(packageName, deviceToken);
        }
        session.send(PacketType.PUSH_DEVICE_TOKEN_REGISTER, reply(body, r, r == 1 ? "Package name is missing" : r == 2 ? "Device token is missing" : null));
    }

    /**
     * A callee who is online is rung at once, on each connected device. One who is offline but
     * registered a push token would be woken by a push; the call waits and rings as soon as one of
     * that user's devices signs in.
     */
    private void startCall(Session caller, JSONObject body) throws JSONException {
        String to = body.optString("toNumber");
        if (online(to) == null && pushTokens(to).isEmpty()) {
            caller.send(PacketType.CALL_START, reply(body, 3, "User " + to + " is not online"));
            return;
        }
        Call call = new Call(newId("call"), caller, to, body.optBoolean("video"));
        calls.put(call.callId, call);
        JSONObject answer = reply(body, 0, null);
        answer.put("callId", call.callId);
        answer.put("peerToPeerCall", true);
        answer.put("iceServers", new JSONArray());
        caller.send(PacketType.CALL_START, answer);
        for (Session device : sessions) {
            if (to.equals(device.userId)) {
                ring(call, device);
            }
        }
    }

    private void ring(Call call, Session callee) throws JSONException {
        call.ringing.add(callee);
        JSONObject incoming = new JSONObject();
        incoming.put("callId", call.callId);
        incoming.put("fromNumber", call.caller.userId);
        incoming.put("toNumber", call.calleeId);
        incoming.put("fromInternal", true);
        incoming.put("peerToPeerCall", true);
        incoming.put("video", call.video);
        incoming.put("iceServers", new JSONArray());
        callee.send(PacketType.CALL_START_FROM_SERVER, incoming);
    }

    /** The sessions that hear what [session] sends in the call: the caller, or the callee's device(s). */
    private List<Session> others(Call call, Session session) {
        if (call.caller != session) {
            return List.of(call.caller);
        }
        return call.callee != null ? List.of(call.callee) : new ArrayList<>(call.ringing);
    }

    /** Tells the callee's other rung devices that [device] handled the call (type CALL_STATE or CALL_END). */
    private void toOtherDevices(Call call, Session device, String type, JSONObject data) throws JSONException {
        for (Session other : call.ringing) {
            if (other != device) {
                other.send(PacketType.MSG_FROM_OTHER_DEVICE, new JSONObject().put("type", type).put("data", data));
            }
        }
        call.ringing.clear();
    }

    /**
     * A device of the callee rings (180), answers (200) or refuses (486); the caller hears it. Once
     * one device answers or refuses, the call is handled and its other devices are told so.
     */
    private void callState(Session session, JSONObject body) throws JSONException {
        Call call = calls.get(body.optString("callId"));
        if (call == null || !(call.callee == session || (call.callee == null && call.ringing.contains(session)))) {
            session.send(PacketType.CALL_STATE, reply(body, 2, "Call not found"));
            return;
        }
        int code = body.optInt("code");
        call.state = code;
        if (code >= 400) {
            calls.remove(call.callId);
        }
        session.send(PacketType.CALL_STATE, reply(body, 0, null));
        JSONObject state = new JSONObject();
        state.put("callId", call.callId);
        state.put("code", code);
        state.put("deviceId", session.deviceId);
        call.caller.send(PacketType.CALL_STATE_FROM_SERVER, state);
        if (code >= 200 && call.callee == null) {
            if (code < 400) {
                call.callee = session;
            }
            toOtherDevices(call, session, "CALL_STATE", new JSONObject().put("callId", call.callId).put("code", code));
        }
    }

    private void relaySignal(Session session, JSONObject body) throws JSONException {
        Call call = calls.get(body.optString("callId"));
        if (call == null) {
            return;
        }
        JSONObject signal = new JSONObject();
        signal.put("callId", call.callId);
        signal.put("type", body.optString("type"));
        signal.put("data", body.get("data").toString());
        signal.put("deviceId", session.deviceId);
        for (Session other : others(call, session)) {
            other.send(PacketType.CALL_SDP_CANDIDATE_FROM_SERVER, signal);
        }
    }

    /** The caller or a device of the callee ends the call; the other side hears it. */
    private void stopCall(Session session, JSONObject body) throws JSONException {
        Call call = calls.get(body.optString("callId"));
        if (call == null || (call.caller != session && call.callee != session && !call.ringing.contains(session))) {
            session.send(PacketType.CALL_STOP, reply(body, 2, "Call not found"));
            return;
        }
        calls.remove(call.callId);
        session.send(PacketType.CALL_STOP, reply(body, 0, null));
        for (Session other : others(call, session)) {
            other.send(PacketType.CALL_STOP_FROM_SERVER, new JSONObject().put("callId", call.callId));
        }
        if (call.caller != session) {
            toOtherDevices(call, session, "CALL_END", new JSONObject().put("callId", call.callId));
        }
    }

    private void joinRoom(Session session, JSONObject body) throws JSONException {
        String roomId = body.optString("roomToken");
        if (roomId.isEmpty()) {
            session.send(PacketType.VIDEO_ENDPOINT_JOIN_ROOM, reply(body, 2, "Room token is missing"));
            return;
        }
        List<Session> members = roomMembers.get(roomId);
        if (members == null) {
            members = new CopyOnWriteArrayList<>();
            roomMembers.put(roomId, members);
            roomTracks.put(roomId, new ConcurrentHashMap<String, Track>());
        }
        JSONArray users = new JSONArray();
        for (Session member : members) {
            users.put(new JSONObject().put("userId", member.userId));
            member.send(PacketType.VIDEO_ROOM_JOINED_FROM_SERVER, new JSONObject().put("roomId", roomId).put("user", new JSONObject().put("userId", session.userId)));
        }
        JSONArray tracks = new JSONArray();
        for (Track track : roomTracks.get(roomId).values()) {
            tracks.put(trackInfo(track));
        }
        members.add(session);
        JSONObject answer = reply(body, 0, null);
        answer.put("roomId", roomId);
        answer.put("listUsersInfo", users);
        answer.put("listTracksInfo", tracks);
        session.send(PacketType.VIDEO_ENDPOINT_JOIN_ROOM, answer);
    }

    private static JSONObject trackInfo(Track track) throws JSONException {
        return new JSONObject().put("serverId", track.trackId).put("userId", track.userId)
                .put("audio", track.audio).put("video", track.video).put("screen", false);
    }

    private void publish(Session session, JSONObject body) throws JSONException {
        String roomId = body.optString("roomId");
        List<Session> members = roomMembers.get(roomId);
        if (members == null || !members.contains(session)) {
            session.send(PacketType.VIDEO_PUBLISH_TRACK, reply(body, 2, "Not in room " + roomId));
            return;
        }
        Track track = new Track(newId("track"), session, body.optString("localPcId"), body.optBoolean("audio"), body.optBoolean("video"));
        roomTracks.get(roomId).put(track.trackId, track);
        JSONObject answer = reply(body, 0, null);
        answer.put("roomId", roomId);
        answer.put("serverTrackId", track.trackId);
        answer.put("serverPcId", newId("pc"));
        session.send(PacketType.VIDEO_PUBLISH_TRACK, answer);
        for (Session member : members) {
            if (member != session) {
                member.send(PacketType.VIDEO_TRACK_ADDED_FROM_SERVER, new JSONObject().put("roomId", roomId).put("track", trackInfo(track)));
            }
        }
    }

    /** Keeps the track's offer and answers it with the same media sections. */
    private void answerTrack(Session session, JSONObject body) throws JSONException {
        Map<String, Track> tracks = roomTracks.get(body.optString("roomId"));
        Track track = tracks != null ? tracks.get(body.optString("serverTrackId")) : null;
        JSONObject data = body.optJSONObject("data");
        if (track == null || data == null) {
            return;
        }
        track.offer = data.optString("sdp");
        StringBuilder answer = new StringBuilder("v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String line : track.offer.split("\r\n")) {
            if (line.startsWith("a=group:") || line.startsWith("m=") || line.startsWith("a=mid:") || line.startsWith("a=rtpmap:")) {
                answer.append(line).append("\r\n");
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("roomId", body.optString("roomId"));
        reply.put("localTrackId", track.localPcId);
        reply.put("data", new JSONObject().put("type", "answer").put("sdp", answer.toString()));
        session.send(PacketType.VIDEO_ENDPOINT_SDP_FROM_SERVER, reply);
    }

    private void unpublish(Session session, JSONObject body) throws JSONException {
        String roomId = body.optString("roomId");
        Map<String, Track> tracks = roomTracks.get(roomId);
        Track track = tracks != null ? tracks.get(body.optString("serverTrackId")) : null;
        if (track == null || track.owner != session) {
            session.send(PacketType.VIDEO_UNPUBLISH_TRACK, reply(body, 2, "Track not found"));
            return;
        }
        tracks.remove(track.trackId);
        session.send(PacketType.VIDEO_UNPUBLISH_TRACK, reply(body, 0, null));
        for (Session member : roomMembers.get(roomId)) {
            if (member != session) {
                member.send(PacketType.VIDEO_TRACK_REMOVED_FROM_SERVER, new JSONObject().put("roomId", roomId).put("track", new JSONObject().put("serverId", track.trackId)));
            }
        }
    }

    private void leaveRoom(Session session, JSONObject body) throws JSONException {
        String roomId = body.optString("roomId");
        List<Session> members = roomMembers.get(roomId);
        if (members == null || !members.remove(session)) {
            session.send(PacketType.VIDEO_LEFT_ROOM, reply(body, 2, "Not in room " + roomId));
            return;
        }
        roomTracks.get(roomId).values().removeIf(track -> track.owner == session);
        JSONObject answer = reply(body, 0, null);
        answer.put("roomId", roomId);
        session.send(PacketType.VIDEO_LEFT_ROOM, answer);
        for (Session member : members) {
            member.send(PacketType.VIDEO_ROOM_LEFT_FROM_SERVER, new JSONObject().put("roomId", roomId).put("user", new JSONObject().put("userId", session.userId)));
        }
    }
}
