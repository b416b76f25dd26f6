/*
 * Writes WebRTC peer connection events into the one track it was built with;
 * VideoPublishTrackHandler.connect creates it for that track. Of all the callbacks, only
 * onAddStream and onIceConnectionChange act, and the rest are left empty.
 */
package unnamed;

import com.milatro.video.MilatroVideoTrack;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * Peer connection events of one room track: a received stream becomes the track's media, and the
 * track's listener is told once media flows.
 */
public final class TrackPeerObserver implements PeerConnection.Observer {
    public final MilatroVideoTrack track;

    public TrackPeerObserver(MilatroVideoTrack track) {
        this.track = track;
    }

    @Override
    public void onAddStream(MediaStream stream) {
        // A local track already holds the stream it sent through addStream, so only remote tracks
        // take the received one. Of each list only the first audio and the first video track are
        // kept, and an empty list leaves the old value.
        if (!track.isLocal()) {
            track.mediaStream = stream;
            if (!stream.audioTracks.isEmpty()) {
                track.audioTrack = stream.audioTracks.get(0);
            }
            if (!stream.videoTracks.isEmpty()) {
                track.videoTrack = stream.videoTracks.get(0);
            }
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        // This fires on every change into CONNECTED, so a connection that drops and recovers calls
        // onMediaAvailable again; COMPLETED does not call it.
        if (state == PeerConnection.IceConnectionState.CONNECTED && track.listener != null) {
            track.listener.onMediaAvailable(track);
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
    }

    /**
     * Locally gathered candidates are not passed on from here.
     */
    @Override
    public void onIceCandidate(IceCandidate candidate) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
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
