/*
 * Sets the server's SDP answer on a track's peer connection, on the client's executor. The track
 * is looked up in the room's videoTracks by localTrackId, which is the key
 * VideoSubscribeTrackHandler re-files subscribed tracks under.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * The server's answer to a track's offer, set as the remote description of the track's peer
 * connection; queued candidates follow once it is set.
 */
public final class VideoEndpointSdpFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroRoom room = client.roomsByName.get(packet.getString("roomId"));
                    MilatroVideoTrack track = room != null ? room.videoTracks.get(packet.getString("localTrackId")) : null;
                    JSONObject data = packet.getJsonObject("data");
                    // A missing room, track, connection or data drops the answer without a report.
                    // An answer that arrives before connect has set peerConnection is lost.
                    if (track == null || track.peerConnection == null || data == null) {
                        return;
                    }
                    SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, data.getString("sdp"));
                    track.peerConnection.setRemoteDescription(new LocalSdpObserver(track, false), answer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
