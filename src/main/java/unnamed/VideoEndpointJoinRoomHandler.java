/*
 * Runs on the client's executor to apply the server's reply to a join request. The room waiting in
 * MilatroClient.roomsById under the request id is taken out. On success it is filled, marked
 * CONNECTED and stored in client.roomsByName under the server's room id, which is where the other
 * room handlers here look rooms up.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.LocalParticipant;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to joining a video room. The room takes its id, the users already in it and the tracks
 * they publish, then its listener hears onConnected; a refused join reports onError.
 */
public final class VideoEndpointJoinRoomHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    // The pending room is removed before r is checked, so a refused join also
                    // frees its request entry, and a second reply with the same requestId finds
                    // nothing.
                    MilatroRoom room = MilatroClient.roomsById.remove(packet.getInt("requestId"));
                    if (room == null) {
                        return;
                    }
                    MilatroRoomListener listener = room.listener;
                    if (r != 0) {
                        room.state = MilatroRoom.State.DISCONNECTED;
                        if (listener != null) {
                            listener.onError(room, new MilatroError(r, packet.getStringOrDefault("message", "Failed to join the room")));
                        }
                        return;
                    }
                    room.roomId = packet.getString("roomId");
                    room.recorded = packet.getBoolOrFalse("recorded");
                    room.localParticipant = new LocalParticipant(client.getUserId());
                    JSONArray users = packet.getJsonArray("listUsersInfo");
                    // A missing listUsersInfo leaves the room with no remote participants, because
                    // the null check is part of the loop condition.
                    for (int i = 0; users != null && i < users.length(); i++) {
                        room.addRemoteParticipant(new RemoteParticipant(users.getJSONObject(i).getString("userId")));
                    }
                    JSONArray tracks = packet.getJsonArray("listTracksInfo");
                    for (int i = 0; tracks != null && i < tracks.length(); i++) {
                        // addRemoteTrack files each track under its server id and creates a
                        // participant for an owner not listed above.
                        VideoTrackAddedFromServerHandler.addRemoteTrack(room, tracks.getJSONObject(i));
                    }
                    // State and the roomsByName entry are set before onConnected, so calls made
                    // from the listener already see a connected, registered room.
                    room.state = MilatroRoom.State.CONNECTED;
                    client.roomsByName.put(room.roomId, room);
                    if (listener != null) {
                        listener.onConnected(room);
                    }
                } catch (JSONException e) {
                    // A missing required field, such as roomId, ends here after the room has left
                    // roomsById, possibly half filled, and neither onConnected nor onError is
                    // called.
                    e.printStackTrace();
                }
            }
        });
    }
}
