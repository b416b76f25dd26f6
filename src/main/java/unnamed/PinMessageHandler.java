/*
 * Applies a pin or unpin of a message to a stored conversation: it loads the conversation for
 * convId and the current user, sets or clears its pinned message id, saves it and reports an
 * UPDATE change.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;

import org.json.JSONException;

public final class PinMessageHandler extends PacketHandler {
    @Override
    public void handle(MilatroClient client, DataPacket packet) {
        packet.parseData();
        try {
            String msgId = packet.getString("msgId");
            String convId = packet.getString("convId");
            boolean isPin = packet.getBoolean("isPin");
            Conversation conversation = ConversationStore.getInstance(client.context).getConversation(convId, client.getUserId());
            // Unknown conversations are ignored; unpinning stores an empty id rather than null,
            // and a missing key throws JSONException before anything changes.
            if (conversation != null) {
                if (isPin) {
                    conversation.pinnedMessageId = msgId;
                } else {
                    conversation.pinnedMessageId = "";
                }
                ConversationStore.getInstance(client.context).updateConversation(conversation);
                if (client.changeEventListener != null) {
                    MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
                    client.changeEventListener.onChangeEvent(change);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
