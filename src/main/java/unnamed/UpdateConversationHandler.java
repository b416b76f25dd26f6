/*
 * Handles the reply to a conversation update on the client's executor, finding the StatusListener
 * by request id. On r of 0 it reports success first. It then saves the Conversation registered in
 * RequestRegistry.milatroObjects under the same request id and emits an UPDATE change event. Any
 * other code reports a fixed failure message with r.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class UpdateConversationHandler extends PacketHandler {

    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public final void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    int requestId = packet.getInt("requestId");
                    StatusListener callback = RequestRegistry.statusListeners.get(requestId);
                    if (r == 0) {
                        // Success is reported before the store write, so the callback runs before
                        // the database reflects the change.
                        if (callback != null) {
                            callback.onSuccess();
                        }

                        // The cast requires the object registered under this request id to be a
                        // Conversation.
                        Conversation conv = (Conversation) RequestRegistry.milatroObjects.get(requestId);
                        ConversationStore.getInstance(client.context).updateConversation(conv);

                        // The change event is emitted only when a change listener is set on the
                        // client.
                        ChangeEventListener handler = client.changeEventListener;
                        if (handler != null) {
                            MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conv);
                            handler.onChangeEvent(change);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new MilatroError(r, "Failed to update the conversation."));
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error only prints a stack trace, and a failure before the callback
                    // leaves it uncalled.
                    e.printStackTrace();
                }
            }
        });
    }
}
