/*
 * Removes a video track named by a server packet from its room. The track's "serverId" is matched
 * against the room's tracks. The first match is removed from the room's track map under both its
 * ID and its localPcId, then removed from the owning remote participant, released, and reported to
 * the room listener. Unknown rooms, rooms with no tracks and unmatched IDs leave everything
 * unchanged.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoTrackRemovalTask implements Runnable {
    private final MilatroClient client;
    private final DataPacket packet;

    public VideoTrackRemovalTask(DataPacket roomTrackRemovedPacket, MilatroClient client) {
        this.packet = roomTrackRemovedPacket;
        this.client = client;
    }

    @Override // java.lang.Runnable
    public final void run() {
        packet.parseData();
        try {
            String roomId = packet.getStringOrEmpty("roomId");
            // The cast throws ClassCastException if "track" is not a JSON object, and getString
            // throws JSONException if it has no "serverId".
            JSONObject track = (JSONObject) packet.get("track");
            String trackId = track.getString("serverId");

            MilatroRoom prevRoom = client.roomsByName.get(roomId);
            if (prevRoom == null) {
                return;
            }

            MilatroRoom currentRoom = client.roomsByName.get(roomId);
            if (currentRoom == null) {
                return;
            }

            ArrayList<MilatroVideoTrack> videoTracks = (ArrayList) prevRoom.getVideoTracks();
            if (videoTracks.size() <= 0) {
                return;
            }

            for (int i = 0; i < videoTracks.size(); i++) {
                MilatroVideoTrack videoTrack = videoTracks.get(i);
                if (videoTrack.getId() != null && videoTrack.getId().equals(trackId)) {
                    // Both keys are removed so that no entry for this track remains under either
                    // ID.
                    prevRoom.videoTracks.remove(trackId);
                    prevRoom.videoTracks.remove(videoTrack.localPcId);
                    RemoteParticipant participant = currentRoom.getRemoteParticipant(videoTrack.getUserId());
                    if (participant != null) {
                        participant.videoTracks.remove(videoTrack.getId());
                    }
                    // Release happens before the listener call, so the listener receives a track
                    // that is already released.
                    videoTrack.release();
                    MilatroRoomListener listener = currentRoom.listener;
                    if (listener == null) {
                        return;
                    }
                    listener.onVideoTrackRemoved(currentRoom, videoTrack);
                    return;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
