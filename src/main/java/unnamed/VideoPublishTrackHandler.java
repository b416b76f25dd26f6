/*
 * Applies the server's reply to a publish request and holds connect, the peer connection setup
 * that VideoSubscribeTrackHandler also uses. The track waiting in client.videoTracksById is taken
 * out by request id and given the ids the server assigned. It is then connected before the status
 * listener is told.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideo;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.WebRtcContext;

import java.util.LinkedList;

import org.json.JSONException;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

/**
 * Reply to publishing a local track. The track takes its server ids, opens its peer connection
 * and offers its media to the server; the publisher's listener then hears the outcome.
 */
public final class VideoPublishTrackHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    int requestId = packet.getInt("requestId");
                    MilatroVideoTrack track = client.videoTracksById.remove(requestId);
                    // The status listener is only read here, so its entry stays in
                    // RequestRegistry.statusListeners.
                    StatusListener listener = RequestRegistry.statusListeners.get(requestId);
                    // Without a pending track the reply is dropped, and even the listener hears
                    // nothing.
                    if (track == null) {
                        return;
                    }
                    if (r != 0) {
                        if (listener != null) {
                            listener.onError(new MilatroError(r, packet.getStringOrDefault("message", "Failed to publish the video track")));
                        }
                        return;
                    }
                    track.trackId = packet.getString("serverTrackId");
                    track.serverPcId = packet.getStringOrEmpty("serverPcId");
                    track.roomId = packet.getString("roomId");
                    track.userId = client.getUserId();
                    // onSuccess follows once the offer has been started, not once media flows;
                    // media readiness arrives later through TrackPeerObserver.
                    connect(client, track);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Opens the track's peer connection and creates the offer that LocalSdpObserver sends. */
    static void connect(MilatroClient client, MilatroVideoTrack track) {
        // Its result is not kept; the call comes before the static WebRtcContext.factory is read
        // below.
        WebRtcContext.getInstance(client.context);
        // When MilatroVideo.rooms is null, the connection is configured with no ICE servers.
        LinkedList<IceServer> servers = MilatroVideo.rooms != null ? MilatroVideo.rooms : new LinkedList<IceServer>();
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(com.milatro.call.CallMediaManager.toIceServers(servers));
        track.peerConnection = WebRtcContext.factory.createPeerConnection(configuration, new TrackPeerObserver(track));
        MediaConstraints constraints = new MediaConstraints();
        // A local track sends its own stream. Any other track adds no stream and asks to receive
        // audio and video as its flags say; for example, audioEnabled false puts
        // OfferToReceiveAudio = "false".
        if (track.isLocal()) {
            track.peerConnection.addStream(track.mediaStream);
        } else {
            MediaConstraintsHelper.addKeyValuePair("OfferToReceiveAudio", String.valueOf(track.audioEnabled()), constraints.mandatory);
            MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", String.valueOf(track.videoEnabled()), constraints.mandatory);
        }
        // The offer's outcome goes to LocalSdpObserver, built here with true where the answer
        // handler passes false.
        track.peerConnection.createOffer(new LocalSdpObserver(track, true), constraints);
    }
}
