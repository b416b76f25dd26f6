/*
 * Handles the reply to a revoke-message request on the thread that calls handle. On success it
 * tells the request's status listener, and for each revoked message found locally it sends a
 * DELETE change. It then removes every listed id from ConversationStore and refetches the
 * conversation so RevokeCallback can send an UPDATE. On failure only the listener's onError runs,
 * with the packet's message text or an empty string.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONArray;
import org.json.JSONException;

public final class RevokeMessageHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient milatroClient, DataPacket packet) {
        packet.parseData();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            // The status listener is looked up but not removed, and may be null.
            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (statusListener != null) {
                    // Success is reported before the local messages are deleted.
                    statusListener.onSuccess();
                }
                String convId = packet.getString("convId");
                // msgIds must be a JSONArray, or the cast throws. An empty array skips both the
                // deletion and the refresh.
                JSONArray msgIds = (JSONArray) packet.get("msgIds");
                if (msgIds != null && msgIds.length() > 0) {
                    String[] revokedMsgIds = new String[msgIds.length()];
                    ChangeEventListener changeEventListener = milatroClient.changeEventListener;
                    for (int i = 0; i < msgIds.length(); i++) {
                        String msgId = msgIds.getString(i);
                        revokedMsgIds[i] = msgId;
                        // Each message is looked up before the delete so the change event carries
                        // the stored message. Ids not found locally send no event but are still
                        // passed to the delete.
                        Message revokedMessage = ConversationStore.getInstance(milatroClient.context)
                                .findMessage(convId, msgId, milatroClient.getUserId(), false);
                        if (revokedMessage != null) {
                            MilatroChange change = new MilatroChange(MilatroChange.Type.DELETE, revokedMessage);
                            if (changeEventListener != null) {
                                changeEventListener.onChangeEvent(change);
                            }
                        }
                    }
                    ConversationStore.getInstance(milatroClient.context)
                            .deleteMessages(convId, milatroClient.getUserId(), revokedMsgIds);
                    // The refetch runs after the local delete; its result reaches the same change
                    // listener through RevokeCallback.
                    milatroClient.getConversationFromServer(convId, new RevokeCallback(changeEventListener));
                }
            } else {
                if (statusListener != null) {
                    statusListener.onError(new MilatroError(r, packet.getStringOrDefault("message", "")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
