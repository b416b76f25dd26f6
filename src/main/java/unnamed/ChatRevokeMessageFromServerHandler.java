/*
 * Runs on the client's executor. Each revoked id is looked up first so its DELETE event can carry
 * the stored message, then all ids are deleted from the store in one call.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Messages another participant revoked: each stored one is announced as DELETE and removed.
 */
public final class ChatRevokeMessageFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    String convId = packet.getString("convId");
                    JSONArray msgIds = packet.getJsonArray("msgIds");
                    // A null msgIds ends handling with no change and no event.
                    if (msgIds == null) {
                        return;
                    }
                    ConversationStore store = ConversationStore.getInstance(client.context);
                    ChangeEventListener listener = client.changeEventListener;
                    String[] ids = new String[msgIds.length()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = msgIds.getString(i);
                        // The lookup has to come before deleteMessages, which removes the message;
                        // ids not stored locally get no event but still go to the delete.
                        Message message = store.findMessage(convId, ids[i], client.getUserId(), false);
                        if (message != null && listener != null) {
                            listener.onChangeEvent(new MilatroChange(MilatroChange.Type.DELETE, message));
                        }
                    }
                    // If reading an id throws, the loop stops and nothing is deleted, though
                    // events already fired stay fired.
                    store.deleteMessages(convId, client.getUserId(), ids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
