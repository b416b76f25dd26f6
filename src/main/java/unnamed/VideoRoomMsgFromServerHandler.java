/*
 * Hands a room message and its sender to the room's listener.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message another member sent to the room.
 */
public final class VideoRoomMsgFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroRoom room = client.roomsByName.get(packet.getString("roomId"));
                    JSONObject msg = packet.getJsonObject("msg");
                    if (room != null && room.listener != null) {
                        // msg is passed on unchecked, so a packet without it still reaches
                        // onMessage. The sender is looked up by the from field, which is empty
                        // when absent.
                        room.listener.onMessage(room, msg, room.getRemoteParticipant(packet.getStringOrEmpty("from")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
