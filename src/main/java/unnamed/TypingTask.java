/*
 * Turns a typing packet into a typing notification. It reads the conversation id, the user id and
 * an optional display name, and builds a User from them. It then asks the client for the
 * conversation from the server. Only when that callback succeeds with a non-null conversation does
 * the client's typing listener get the conversation and the user. A JSON error while reading the
 * packet is printed and nothing is fetched.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.UserTypingEventListener;

import org.json.JSONException;

public final class TypingTask implements Runnable {
    public final DataPacket packet;
    public final MilatroClient client;

    public TypingTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseData();
        try {
            String convId = packet.getString("convId");
            String userId = packet.getString("userId");
            String displayName = packet.getStringOrEmpty("displayName");
            // Declared final so the anonymous callback below can capture it.
            final User user = new User(userId);
            // An empty display name leaves the User with only its id, with no name set.
            if (!CallClientUtils.isEmpty(displayName)) {
                user.setName(displayName);
            }
            client.getConversationFromServer(convId, new CallbackListener() {
                @Override
                public final void onSuccess(Object object) {
                    Conversation conversation = (Conversation) object;
                    if (conversation != null) {
                        // The listener is read when the conversation arrives, so it is whichever
                        // one is registered at that moment.
                        UserTypingEventListener listener = client.userTypingEventListener;
                        if (listener != null) {
                            listener.onTyping(conversation, user);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
