/*
 * Holds the state of one call in public fields: ids, room, tracks, flags and listener. The call
 * ends in two steps. hangup draws a fresh request id, registers the optional status listener under
 * it, queues an end-call packet and then runs endCall. endCall tears down the timer, room and
 * tracks. endCall can also run alone for local teardown, and a repeat call does nothing more,
 * because each resource is nulled after release.
 */
package com.milatro.call;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideo;
import com.milatro.video.MilatroVideoTrack;

import java.util.Timer;

import unnamed.DataPacket;
import unnamed.OutgoingMessageThread;
import unnamed.PacketType;
import unnamed.RequestRegistry;

/**
 * A call carried by a video room on the server: the local track is published to the room and
 * the other side's track is subscribed.
 */
public class MilatroCall2 {
    public enum SignalingState {
        CALLING, RINGING, ANSWERED, BUSY, ENDED
    }

    public enum EndCallCause {
        NORMAL("Ended"), CALL_NOT_EXIST_IN_SERVER("The call is not existence");

        private final String value;

        EndCallCause(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum VideoQuality {
        QUALITY_288P, QUALITY_480P, QUALITY_720P, QUALITY_1080P
    }

    public interface MilatroCallListener {
        void onSignalingStateChange(MilatroCall2 call, SignalingState state, String reason, int sipCode, String sipReason);

        void onError(MilatroCall2 call, int code, String message);

        void onHandledOnAnotherDevice(MilatroCall2 call, SignalingState state, String description);

        void onLocalStream(MilatroCall2 call);

        void onVideoTrackAdded(MilatroVideoTrack track);

        void onVideoTrackRemoved(MilatroVideoTrack track);

        void onTrackMediaStateChange(String userId, MilatroVideoTrack.MediaType mediaType, boolean enable);
    }

    public MilatroClient client;
    public String callId;
    public String roomToken;
    public MilatroRoom room;
    public MilatroVideoTrack localTrack;
    public MilatroVideoTrack remoteVideoTrack;
    public MilatroVideoTrack screenTrack;
    public MilatroCallListener callListener;
    public SignalingState callSignalingState;
    public int sipResponseCode;
    public boolean answeredOnOtherDevice;
    public boolean videoCall;
    public boolean muted;
    public boolean videoEnabled = true;
    public boolean publishing;
    public VideoQuality videoQuality;
    public Timer timer;

    public MilatroCall2(MilatroClient client) {
        this.client = client;
    }

    public String getCallId() {
        return callId;
    }

    /**
     * The status is the stored SIP response code, which stays 0 until something assigns it.
     */
    public int getCallStatus() {
        return sipResponseCode;
    }

    public boolean isMute() {
        return muted;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    /** Tells the server the call is over, then frees the call's media. */
    public void hangup(StatusListener listener) {
        // The id comes from a counter shared through RequestRegistry and bumped under its lock, so
        // two hangups never draw the same id. The listener is kept under that id in the shared
        // registry.
        int requestId;
        synchronized (RequestRegistry.requestIdLock) {
            requestId = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        DataPacket packet = new DataPacket(PacketType.VIDEO_ROOM_END_CALL);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        // With no sender the packet is not queued, yet the teardown below still runs, so the call
        // ends locally either way.
        OutgoingMessageThread sender = client.messageSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
        // Teardown runs right after queuing, without waiting for any answer from the server.
        endCall();
    }

    /** Local teardown: stops the status timer, leaves the room and releases its tracks. */
    public void endCall() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The room leaves before it is released. Nulling it makes a second endCall skip this
        // block.
        if (room != null) {
            room.leave(false, null);
            MilatroVideo.release(room);
            room = null;
        }
        localTrack = null;
        remoteVideoTrack = null;
        screenTrack = null;
    }
}
