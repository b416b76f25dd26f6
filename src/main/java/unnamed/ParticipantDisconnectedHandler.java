/*
 * Handles a participant-left packet for a video room on the client's executor. The room is found
 * by roomId and the participant by the userId inside the user object. The room listener is then
 * notified. When the reason is ROOM_DELETED, the listener is also told the room disconnected, and
 * unknown rooms are ignored.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParticipantDisconnectedHandler extends PacketHandler {

    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public final void run() {
                packet.parseData();
                try {
                    String roomId = packet.getString("roomId");
                    String reason = packet.getStringOrEmpty("reason");
                    MilatroRoom room = client.roomsByName.get(roomId);
                    if (room != null) {
                        MilatroRoomListener listener = room.listener;
                        // A missing userId throws JSONException, which ends the task before either
                        // listener call.
                        String userId = ((JSONObject) packet.get("user")).getString("userId");
                        RemoteParticipant remoteParticipant = room.remoteParticipants.get(userId);
                        // The participant is only reported here and not removed from
                        // remoteParticipants. Unknown participants produce no call.
                        if (remoteParticipant != null && listener != null) {
                            listener.onParticipantDisconnected(room, remoteParticipant);
                        }

                        // Room deleted
                        if (reason != null && reason.equals("ROOM_DELETED")) {
                            // Room deletion calls onDisconnected even when the participant was
                            // unknown, and after onParticipantDisconnected when it was known.
                            if (listener != null) {
                                listener.onDisconnected(room);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
