/*
 * Runs on the client's executor. The status, sequence, conversation, user and SEND direction go to
 * the store in one call, then the conversation is reloaded so the UPDATE event carries its state
 * after the change.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

/**
 * Another participant received (status 1) or read (status 2) this user's messages up to a
 * sequence: their stored states move forward and the conversation is announced as UPDATE.
 */
public final class ChatMessageReportFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    String convId = packet.getString("convId");
                    ConversationStore store = ConversationStore.getInstance(client.context);
                    // SEND is the direction ChatMessageFromServerHandler stores for messages whose
                    // sender is this user.
                    store.updateSequence(packet.getInt("status"), packet.getLong("seq"), convId, client.getUserId(), Message.MsgType.SEND.getValue());
                    Conversation conversation = store.getConversation(convId, client.getUserId());
                    ChangeEventListener listener = client.changeEventListener;
                    // The store update happens even when the conversation is not stored locally or
                    // no listener is set; only the event is skipped.
                    if (conversation != null && listener != null) {
                        listener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
