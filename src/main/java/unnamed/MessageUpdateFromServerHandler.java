/*
 * Applies a server edit to a stored message. The new text is read from the "content" key of the
 * JSON in "newContent", saved on the local copy, and announced as an UPDATE of the message. The
 * conversation is then fetched from the server so that ConversationUpdateCallback can also
 * announce the conversation when the edited message is its last. Messages not found locally are
 * ignored, and JSON errors are printed.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageUpdateFromServerHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        packet.parseData();
        try {
            String convId = packet.getString("convId");
            String msgId = packet.getString("msgId");
            String newContent = packet.getString("newContent");
            JSONObject jsonObject = new JSONObject(newContent);
            newContent = jsonObject.getString("content");
            Message message = ConversationStore.getInstance(client.context).findMessage(convId, msgId, client.getUserId(), false);
            if (message != null) {
                message.text = newContent;
                ConversationStore.getInstance(client.context).updateMessage(message);
                ChangeEventListener changeEventListener = client.changeEventListener;
                if (changeEventListener != null) {
                    changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, message));
                }

                // The callback gets the listener read above, which may be null.
                client.getConversationFromServer(convId, new ConversationUpdateCallback(message, changeEventListener));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
