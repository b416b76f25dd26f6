// Stand-in for the WebRTC media engine (io.github.webrtc-sdk:android), whose native code cannot
// load on the JVM. Only the members the app calls; no audio or video is captured or sent.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A peer connection that negotiates for real but carries no media: offers and answers are SDP
 * built from the attached streams and the constraints, a local description yields one host
 * candidate, and once both descriptions are set the connection reports CHECKING then CONNECTED
 * and hands over a stream with the tracks the remote description announces. Callbacks run on
 * one signaling thread, as in the engine.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "signaling");
        thread.setDaemon(true);
        return thread;
    });
    private static int nextId;

    private final Observer observer;
    private final int id;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = Collections.synchronizedList(new ArrayList<IceCandidate>());
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
        synchronized (PeerConnection.class) {
            this.id = ++nextId;
        }
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        final boolean audio = hasAudio() || !"false".equals(constraints.get("OfferToReceiveAudio"));
        final boolean video = hasVideo() || "true".equals(constraints.get("OfferToReceiveVideo"));
        signaling.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(audio, video))));
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (remoteDescription == null) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
                return;
            }
            String offer = remoteDescription.description;
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    buildSdp(offer.contains("m=audio"), offer.contains("m=video"))));
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signaling.execute(() -> {
            localDescription = sdp;
            sdpObserver.onSetSuccess();
            // A single fixed loopback host candidate on port 50000 plus this connection's id
            // replaces the engine's network gathering, and no gathering-state callbacks are sent.
            observer.onIceCandidate(new IceCandidate("audio", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + (50000 + id) + " typ host"));
            checkConnected();
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signaling.execute(() -> {
            // Only the leading v=0 is checked here, whereas the engine parses the whole
            // description.
            if (sdp.description == null || !sdp.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                return;
            }
            remoteDescription = sdp;
            sdpObserver.onSetSuccess();
            MediaStream remote = new MediaStream("remote" + id);
            if (sdp.description.contains("m=audio")) {
                remote.addTrack(new AudioTrack("remote-audio" + id));
            }
            if (sdp.description.contains("m=video")) {
                remote.addTrack(new VideoTrack("remote-video" + id));
            }
            observer.onAddStream(remote);
            checkConnected();
        });
    }

    /**
     * Candidates are only stored: unlike the engine, nothing checks them, and the connection state
     * never depends on them.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteCandidates.add(candidate);
    }

    public void getStats(final RTCStatsCollectorCallback callback) {
        // Always delivers an empty report, where the engine fills it with transport and track
        // statistics.
        signaling.execute(() -> callback.onStatsDelivered(new RTCStatsReport(Collections.<String, RTCStats>emptyMap())));
    }

    /**
     * Only marks the state closed and drops the local streams, since there are no native resources
     * to free.
     */
    public void dispose() {
        iceState = IceConnectionState.CLOSED;
        localStreams.clear();
    }

    private void checkConnected() {
        // Both states are reported at once, with no connectivity checks, as soon as both
        // descriptions are set.
        if (localDescription != null && remoteDescription != null && iceState == IceConnectionState.NEW) {
            iceState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            iceState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    private boolean hasAudio() {
        for (MediaStream stream : localStreams) {
            if (!stream.audioTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasVideo() {
        for (MediaStream stream : localStreams) {
            if (!stream.videoTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private String buildSdp(boolean audio, boolean video) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(id).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        sdp.append("a=group:BUNDLE").append(audio ? " audio" : "").append(video ? " video" : "").append("\r\n");
        if (audio) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\na=rtpmap:111 opus/48000/2\r\n");
        }
        if (video) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:video\r\na=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }
}
