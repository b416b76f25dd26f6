/*
 * Adds a user who joined a room to its remote participants and tells the room's listener; an
 * unknown room or a missing user drops the packet.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.RemoteParticipant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another user joined a room this client is in.
 */
public final class VideoRoomJoinedFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroRoom room = client.roomsByName.get(packet.getString("roomId"));
                    JSONObject user = packet.getJsonObject("user");
                    if (room == null || user == null) {
                        return;
                    }
                    // The new participant starts with no tracks; those arrive through
                    // VideoTrackAddedFromServerHandler.
                    RemoteParticipant participant = new RemoteParticipant(user.getString("userId"));
                    // Nothing here checks for a participant already in the room with that id, so
                    // handling a repeat is left to addRemoteParticipant.
                    room.addRemoteParticipant(participant);
                    if (room.listener != null) {
                        room.listener.onParticipantConnected(room, participant);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
