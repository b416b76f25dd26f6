/*
 * Runs on the client's executor: builds a Message from the packet, drops it if the store already
 * holds that message id in the conversation, otherwise inserts it and announces an INSERT. The
 * sender decides direction, so messages from this user come back stored as sent.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat message sent to a conversation of this user: it is stored and announced as INSERT.
 */
public final class ChatMessageFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    Message message = new Message();
                    message.conversationId = packet.getString("convId");
                    message.id = packet.getString("msgId");
                    message.senderId = packet.getString("from");
                    message.sequence = packet.getLong("seq");
                    message.createdAt = packet.getLong("createdTime");
                    message.type = Message.Type.getType(packet.getIntOrZero("type"));
                    JSONObject content = packet.getJsonObject("content");
                    // Only the text is taken from the content object; with no object it is empty.
                    message.text = content != null ? content.optString("content") : "";
                    message.clientUserId = client.getUserId();
                    // For example, a from equal to this user's id gives SEND and SENT; any other
                    // sender gives RECEIVE and DELIVERED.
                    boolean sent = message.senderId.equals(client.getUserId());
                    message.msgType = sent ? Message.MsgType.SEND : Message.MsgType.RECEIVE;
                    message.state = sent ? Message.State.SENT : Message.State.DELIVERED;
                    ConversationStore store = ConversationStore.getInstance(client.context);
                    // A message id already stored for this conversation and user ends handling
                    // before insert, so a repeated packet is stored and announced once.
                    if (store.findMessage(message.conversationId, message.id, client.getUserId(), false) != null) {
                        return;
                    }
                    store.insertMessage(message);
                    ChangeEventListener listener = client.changeEventListener;
                    // The event fires only after the insert.
                    if (listener != null) {
                        listener.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
