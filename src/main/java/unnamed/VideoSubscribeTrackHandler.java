/*
 * Applies the server's reply to a subscribe request. A remote track, filed by addRemoteTrack under
 * its server id, is moved in room.videoTracks to its localPcId. It is then connected through
 * VideoPublishTrackHandler.connect, which for a non-local track offers only to receive.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;

/**
 * Reply to subscribing to another user's track. The track moves to its local id and opens a
 * receiving peer connection with the server.
 */
public final class VideoSubscribeTrackHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    StatusListener listener = RequestRegistry.statusListeners.get(packet.getInt("requestId"));
                    // r is checked before the room lookup, so a failure is reported even when the
                    // room is gone.
                    if (r != 0) {
                        if (listener != null) {
                            listener.onError(new MilatroError(r, packet.getStringOrDefault("message", "Failed to subscribe the video track")));
                        }
                        return;
                    }
                    MilatroRoom room = client.roomsByName.get(packet.getString("roomId"));
                    MilatroVideoTrack track = room != null ? room.videoTracks.remove(packet.getString("subscribeTrackId")) : null;
                    // A successful reply whose track cannot be found ends here, and the listener
                    // is never told.
                    if (track == null) {
                        return;
                    }
                    track.serverPcId = packet.getStringOrEmpty("serverPcId");
                    // localPcId is the key that VideoEndpointSdpFromServerHandler later looks up
                    // as localTrackId.
                    room.videoTracks.put(track.localPcId, track);
                    VideoPublishTrackHandler.connect(client, track);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
