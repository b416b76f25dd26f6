/*
 * Completes a leave-room request from a server reply. On result code 0 it tells the waiting status
 * listener, marks the room disconnected, notifies the room's listener and drops the room from the
 * client's map; any other code is reported as an error.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;

public final class LeaveRoomTask implements Runnable {
    public final DataPacket packet;
    public final MilatroClient client;

    public LeaveRoomTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        this.packet.parseData();
        try {
            int r = this.packet.getInt("r");
            int requestId = this.packet.getInt("requestId");
            String roomId = this.packet.getString("roomId");
            // No listener may be registered under this request ID, so each callback below is
            // null-checked.
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }

                MilatroRoom room = this.client.roomsByName.get(roomId);
                if (room != null) {
                    room.state = MilatroRoom.State.DISCONNECTED;
                    MilatroRoomListener roomListener = room.listener;
                    if (roomListener != null) {
                        roomListener.onDisconnected(room);
                    }
                }

                // The entry is removed even when no room was found, which is harmless.
                this.client.roomsByName.remove(roomId);
            } else if (listener != null) {
                // Uses the server's message field when present, otherwise the fixed default text.
                listener.onError(new MilatroError(r, this.packet.getStringOrDefault("message", "Failed to leave the room")));
            }
        } catch (JSONException e) {
            // A malformed reply is only printed, so no listener hears about this request.
            e.printStackTrace();
        }

    }
}
