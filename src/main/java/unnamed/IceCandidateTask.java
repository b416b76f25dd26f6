/*
 * Adds a remote ICE candidate to a room's video track: it parses the packet, finds the room by
 * roomId and the track by localTrackId, and builds the candidate from the JSON string held in
 * data.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;

public final class IceCandidateTask implements Runnable {
    public final DataPacket packet;
    public final MilatroClient client;

    public IceCandidateTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    public void run() {
        packet.parseData();
        try {
            String serverTrackId = packet.getString("localTrackId");
            String data = packet.getString("data");
            JSONObject candidateJson = new JSONObject(data);
            String roomId = packet.getString("roomId");
            MilatroRoom room = client.roomsByName.get(roomId);
            // An unknown room or track drops the candidate silently; a missing key throws
            // JSONException, which is only logged.
            if(room != null) {
                MilatroVideoTrack milatroVideoTrack = room.videoTracks.get(serverTrackId);
                if(milatroVideoTrack == null) {
                    return;
                }
                // The data string must hold sdpMid, sdpMLineIndex and candidate, or the candidate
                // is not added.
                IceCandidate2 candidate2 = new IceCandidate2(candidateJson.getString("sdpMid"), candidateJson.getInt("sdpMLineIndex"), candidateJson.getString("candidate"));
                milatroVideoTrack.addIceCandidate(candidate2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
