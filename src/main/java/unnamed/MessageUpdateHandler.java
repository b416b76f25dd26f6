/*
 * Handles the reply to a message update directly on the calling thread. It reads r and requestId
 * and reports to the StatusListener registered under that id. On r == 0 it refreshes the message
 * kept in client.messagesById under the same id: the message gets a new updatedAt, is written to
 * the ConversationStore and is announced as an UPDATE change. It then triggers a conversation
 * fetch whose callback may announce the conversation too.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class MessageUpdateHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        packet.parseData();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
                // Messages are looked up by requestId, so a reply with no message stored under
                // that id only notifies the listener.
                Message message = client.messagesById.get(requestId);
                if (message != null) {
                    message.updatedAt = System.currentTimeMillis();
                    ConversationStore.getInstance(client.context).updateMessage(message);

                    // Fire changeEvent to app
                    ChangeEventListener changeEventListener = client.changeEventListener;
                    MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, message);
                    if (changeEventListener != null) {
                        changeEventListener.onChangeEvent(change);
                    }

                    client.getConversationFromServer(message.getConversationId(), new ConversationCallback(message, changeEventListener));
                }
            } else {
                if (listener != null) {
                    // A missing message field gives an empty error text.
                    listener.onError(new MilatroError(r, packet.getStringOrDefault("message", "")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
