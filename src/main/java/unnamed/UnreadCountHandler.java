/*
 * Completes an unread-count request. The callback registered under the reply's request ID gets the
 * count when the result code is 0, or an error otherwise. A malformed reply is only printed and no
 * callback runs.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONException;

public final class UnreadCountHandler extends PacketHandler {
    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        packet.parseData();

        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            CallbackListener listener = client.callbacksByRequestId.get(requestId);
            if (r == 0) {
                // The count is read only on success, so error replies need not carry it.
                int count = packet.getInt("count");
                if (listener != null) {
                    listener.onSuccess(count);
                }
            } else if (listener != null) {
                listener.onError(new MilatroError(r, "Failed to get total number of unread conversations."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
