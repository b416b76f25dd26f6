/*
 * Represents one video room on the client side and turns room actions such as leaving, publishing,
 * subscribing and messaging into request packets. Each request draws a new id from the shared
 * RequestRegistry counter under its lock, optionally files the caller's StatusListener under that
 * id, fills a DataPacket and queues it on the client's outgoing message thread when one exists.
 * Published and subscribed tracks get a localPcId built from the client's device id and the
 * current time, and published tracks are also recorded in this room and in the client's
 * videoTracksById. Participants and tracks live in concurrent maps, and the list getters hand out
 * copies.
 */
package com.milatro.video;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroRoomListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.DataPacket;
import unnamed.OutgoingMessageThread;
import unnamed.PacketType;
import unnamed.PayloadWriter;
import unnamed.RequestRegistry;

public class MilatroRoom {
    /**
     * Inside this class only DISCONNECTED is ever set, by the constructor; the other states are
     * never assigned here.
     */
    public enum State {
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        DISCONNECTED;
    }

    /**
     * Nothing in this class assigns roomId or recorded, so they stay null and false until written
     * through these public fields.
     */
    public String roomId;
    public State state;
    public boolean recorded;
    public MilatroClient client;
    public LocalParticipant localParticipant;
    /**
     * Keyed by participant id; ConcurrentHashMap rejects null keys, so a participant whose getId()
     * returns null makes addRemoteParticipant throw.
     */
    public ConcurrentHashMap<String, RemoteParticipant> remoteParticipants = new ConcurrentHashMap<>();
    /**
     * Keyed by localPcId and filled by both publish overloads; subscribe sets a localPcId on the
     * track but does not add it here.
     */
    public ConcurrentHashMap<String, MilatroVideoTrack> videoTracks = new ConcurrentHashMap<>();
    public MilatroRoomListener listener;

    public MilatroRoom(MilatroClient client) {
        this.client = client;
        state = State.DISCONNECTED;
    }

    public String getId() {
        return roomId;
    }

    public LocalParticipant getLocalParticipant() {
        return localParticipant;
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        // Returns a snapshot copy, so callers may change the list without touching the map, and
        // later joins or removals do not show up in it.
        return new ArrayList<>(remoteParticipants.values());
    }

    public State getState() {
        return state;
    }

    public boolean isRecorded() {
        return recorded;
    }

    /**
     * allClient is sent as allMilatroClient; the request carries only the request id and room id
     * besides that flag.
     */
    public void leave(boolean allClient, StatusListener listener) {
        int requestId;
        // The counter is static and shared by every room and request type, so the lock keeps two
        // threads from getting the same id, e.g. a counter at 41 gives 42 and the next caller 43.
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        // With a null listener nothing is registered, yet the request still goes out with its id.
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.VIDEO_LEFT_ROOM);
        packet.put("requestId", requestId);
        packet.put("roomId", roomId);
        packet.put("allMilatroClient", allClient);
        OutgoingMessageThread messageThread = client.messageSender;
        // When the client has no message sender the packet is dropped and no error reaches the
        // caller.
        if (messageThread != null) {
            messageThread.enqueue(packet);
        }
    }

    public void publish(MilatroVideoTrack track, StatusListener listener) {
        track.client = client;
        // localPcId is device id plus millisecond time, e.g. device d1 at 1700 gives d1-1700; two
        // publishes in the same millisecond share a key, so the later one replaces the earlier in
        // videoTracks.
        track.localPcId = client.deviceId + "-" + System.currentTimeMillis();

        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        // The track is stored twice: under the numeric request id in the client and under
        // localPcId in this room.
        client.videoTracksById.put(requestId, track);
        videoTracks.put(track.localPcId, track);

        DataPacket packet = new DataPacket(PacketType.VIDEO_PUBLISH_TRACK);
        PayloadWriter.writeFields(requestId, packet, "requestId", "roomId", roomId);
        packet.put("localPcId", track.localPcId);
        // This overload takes the media flags from the track itself; the three-argument overload
        // takes them from options.
        packet.put("audio", track.audioEnabled());
        packet.put("video", track.videoEnabled());
        packet.put("screen", track.isScreenCapture());
        OutgoingMessageThread messageThread = client.messageSender;
        if (messageThread != null) {
            messageThread.enqueue(packet);
        }
    }

    public void sendMessage(JSONObject msg, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.VIDEO_ROOM_SEND_MSG);
        PayloadWriter.writeFields(requestId, packet, "requestId", "roomId", roomId);
        packet.put("msg", msg);
        OutgoingMessageThread messageThread = client.messageSender;
        if (messageThread != null) {
            messageThread.enqueue(packet);
        }
    }

    public void setListener(MilatroRoomListener listener) {
        this.listener = listener;
    }

    public void subscribe(MilatroVideoTrack track, MilatroVideoTrack.Options options, StatusListener listener) {
        // Without options the request defaults to audio only: audio true, video and screen false.
        boolean audio = true;
        boolean video = false;
        boolean screen = false;
        if (options != null) {
            audio = options.audioEnabled();
            video = options.videoEnabled();
            screen = options.isScreenCapture();
        }

        // The chosen flags are written onto the track but not into the packet; only the track id
        // and localPcId are sent.
        track.audio = audio;
        track.video = video;
        track.screenCapture = screen;
        // Includes the remote track id, e.g. device d1, track t9, time 1700 gives d1-t9-1700.
        track.localPcId = client.deviceId + "-" + track.getId() + "-" + System.currentTimeMillis();

        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.VIDEO_SUBSCRIBE_TRACK);
        packet.put("requestId", requestId);
        packet.put("roomId", roomId);
        packet.put("subscribeTrackId", track.getId());
        packet.put("localPcId", track.localPcId);
        OutgoingMessageThread messageThread = client.messageSender;
        if (messageThread != null) {
            messageThread.enqueue(packet);
        }
    }

    public void unpublish(MilatroVideoTrack track, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.VIDEO_UNPUBLISH_TRACK);
        PayloadWriter.writeFields(requestId, packet, "requestId", "roomId", roomId);
        // Unpublish names the track by its id only, while unsubscribe also sends the track's
        // serverPcId.
        packet.put("serverTrackId", track.getId());
        OutgoingMessageThread messageThread = client.messageSender;
        if (messageThread != null) {
            messageThread.enqueue(packet);
        }
    }

    public void unsubscribe(MilatroVideoTrack track, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        DataPacket packet = new DataPacket(PacketType.VIDEO_UNSUBSCRIBE_TRACK);
        packet.put("requestId", requestId);
        packet.put("roomId", roomId);
        packet.put("serverTrackId", track.getId());
        packet.put("serverPcId", track.serverPcId);
        OutgoingMessageThread messageThread = client.messageSender;
        if (messageThread != null) {
            messageThread.enqueue(packet);
        }
    }

    /**
     * Returns null when no participant has that id.
     */
    public final RemoteParticipant getRemoteParticipant(String userId) {
        return remoteParticipants.get(userId);
    }

    public void addRemoteParticipant(RemoteParticipant participant) {
        remoteParticipants.put(participant.getId(), participant);
    }

    public final List<MilatroVideoTrack> getVideoTracks() {
        return new ArrayList<>(videoTracks.values());
    }

    public final List<MilatroVideoTrack> getRemoteVideoTracks() {
        List<MilatroVideoTrack> allVideoTracks = getVideoTracks();
        // Drops local tracks from the copied list.
        if (allVideoTracks.size() > 0) {
            // Walks from the end so each removal shifts only entries already checked; a forward
            // loop would skip the element right after each removed one.
            for (int i = allVideoTracks.size() - 1; i >= 0; i--) {
                if (allVideoTracks.get(i).isLocal()) {
                    allVideoTracks.remove(i);
                }
            }
        }
        return allVideoTracks;
    }

    /**
     * Same steps as the two-argument publish, except the audio, video and screen flags come from
     * options, which must be non-null because it is dereferenced directly.
     */
    public void publish(MilatroVideoTrack track, MilatroVideoTrack.Options options, StatusListener listener) {

        track.client = client;
        track.localPcId = client.deviceId + "-" + System.currentTimeMillis();

        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        client.videoTracksById.put(requestId, track);
        videoTracks.put(track.localPcId, track);

        DataPacket packet = new DataPacket(PacketType.VIDEO_PUBLISH_TRACK);
        PayloadWriter.writeFields(requestId, packet, "requestId", "roomId", roomId);
        packet.put("localPcId", track.localPcId);
        packet.put("audio", options.audioEnabled());
        packet.put("video", options.videoEnabled());
        packet.put("screen", options.isScreenCapture());
        OutgoingMessageThread messageThread = client.messageSender;
        if (messageThread != null) {
            messageThread.enqueue(packet);
        }
    }
}
