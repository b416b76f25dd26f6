/*
 * Runs on the client's executor: loads the conversation from the local store for this user, sets
 * ended, writes it back, then announces it. The event follows the store write, so a listener that
 * reloads from the store already sees the conversation ended.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

/**
 * A support conversation was closed: it is stored as ended and announced as UPDATE.
 */
public final class ChatConversationEndedNotificationHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    ConversationStore store = ConversationStore.getInstance(client.context);
                    Conversation conversation = store.getConversation(packet.getString("convId"), client.getUserId());
                    // A conversation missing from the local store is ignored; nothing is created
                    // and no event fires.
                    if (conversation == null) {
                        return;
                    }
                    conversation.ended = true;
                    store.updateConversation(conversation);
                    // Read once into a local so the null check and the call use the same listener.
                    ChangeEventListener listener = client.changeEventListener;
                    if (listener != null) {
                        listener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
