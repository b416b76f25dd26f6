package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another user of a room published a track: it is added to the room and its owner, and the
 * room's listener hears onVideoTrackAdded so it can subscribe.
 */
public final class VideoTrackAddedFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroRoom room = client.roomsByName.get(packet.getString("roomId"));
                    JSONObject info = packet.getJsonObject("track");
                    if (room == null || info == null) {
                        return;
                    }
                    MilatroVideoTrack track = addRemoteTrack(room, info);
                    if (room.listener != null) {
                        room.listener.onVideoTrackAdded(room, track);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** A remote track stays under its server id until a subscription gives it a local id. */
    static MilatroVideoTrack addRemoteTrack(MilatroRoom room, JSONObject info) throws JSONException {
        MilatroVideoTrack track = new MilatroVideoTrack();
        track.client = room.client;
        track.trackId = info.getString("serverId");
        track.userId = info.getString("userId");
        track.roomId = room.roomId;
        track.audio = info.optBoolean("audio");
        track.video = info.optBoolean("video");
        track.screenCapture = info.optBoolean("screen");
        room.videoTracks.put(track.trackId, track);
        RemoteParticipant participant = room.getRemoteParticipant(track.userId);
        if (participant == null) {
            participant = new RemoteParticipant(track.userId);
            room.addRemoteParticipant(participant);
        }
        participant.videoTracks.put(track.trackId, track);
        return track;
    }
}
