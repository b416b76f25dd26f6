/*
 * Forwards WebRTC peer connection events for one call to the listener of that call's media
 * manager. Only ICE connection changes, new ICE candidates and added streams are passed on; every
 * other callback does nothing. Each forwarded event is re-posted to CallMediaManager's shared
 * executor, so the listener runs there rather than on the thread WebRTC called from. Events that
 * arrive while the call has no media manager or listener are dropped.
 */
package unnamed;

import com.milatro.call.CallMediaManager;
import com.milatro.call.MilatroCall;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * Peer connection events of a one-to-one call, handed to the call's media listener on the
 * media executor.
 */
public final class CallPeerObserver implements PeerConnection.Observer {
    public final MilatroCall call;

    public CallPeerObserver(MilatroCall call) {
        this.call = call;
    }

    /**
     * Null when the call has no media manager yet or that manager has no listener; the manager is
     * read fresh on each event.
     */
    private CallMediaManager.PeerListener listener() {
        CallMediaManager manager = call.mediaManager;
        return manager != null ? manager.listener : null;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState state) {
        // The listener is captured before posting, so a task already queued still goes to it even
        // if the manager is replaced later.
        final CallMediaManager.PeerListener listener = listener();
        if (listener != null) {
            CallMediaManager.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Maps by constant name, so PeerListener.IceConnectionState must declare every
                    // name WebRTC reports, or valueOf throws IllegalArgumentException inside the
                    // task.
                    listener.onIceConnectionChange(CallMediaManager.PeerListener.IceConnectionState.valueOf(state.name()));
                }
            });
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        final CallMediaManager.PeerListener listener = listener();
        if (listener != null) {
            CallMediaManager.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The listener receives an IceCandidate2 built from the candidate's mid,
                    // m-line index and SDP string, not the WebRTC object.
                    listener.onIceCandidate(new IceCandidate2(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
                }
            });
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onAddStream(final MediaStream stream) {
        final CallMediaManager.PeerListener listener = listener();
        if (listener != null) {
            CallMediaManager.executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onAddStream(stream);
                }
            });
        }
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }
}
