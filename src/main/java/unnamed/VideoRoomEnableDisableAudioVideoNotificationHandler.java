/*
 * Records that another member switched the audio or video of one of their tracks and tells the
 * room's listener. The track is found through the participant's own videoTracks, not the room's,
 * so a track missing from the participant's map is ignored.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONException;

/**
 * Another member turned the audio or video of one of their tracks on or off.
 */
public final class VideoRoomEnableDisableAudioVideoNotificationHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroRoom room = client.roomsByName.get(packet.getString("roomId"));
                    if (room == null) {
                        return;
                    }
                    RemoteParticipant participant = room.getRemoteParticipant(packet.getString("userId"));
                    MilatroVideoTrack track = participant != null ? participant.videoTracks.get(packet.getString("trackId")) : null;
                    if (track == null) {
                        return;
                    }
                    boolean enable = packet.getBoolOrFalse("enable");
                    // Only the exact text "video" selects VIDEO; any other value, such as "audio"
                    // or "screen", updates the audio flag.
                    MilatroVideoTrack.MediaType mediaType = "video".equals(packet.getString("mediaType"))
                            ? MilatroVideoTrack.MediaType.VIDEO : MilatroVideoTrack.MediaType.AUDIO;
                    if (mediaType == MilatroVideoTrack.MediaType.VIDEO) {
                        track.video = enable;
                    } else {
                        track.audio = enable;
                    }
                    if (room.listener != null) {
                        // The listener gets the media type but not the new value, which it reads
                        // from track.video or track.audio.
                        room.listener.onVideoTrackNotification(participant, track, mediaType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
