/*
 * Applies the server's reply to an add-participants request. On result 0 it reads the "added"
 * array and creates or refreshes each user in the ConversationStore. It records each user as a
 * participant and appends them to the in-memory Conversation when the store has one. It then gives
 * the request's callback the new users and emits an UPDATE change event. On any other result it
 * only forwards the server's message to the callback, which is looked up by requestId in the
 * client's per-request map.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationUsersAddedTask implements Runnable {
    public final DataPacket packet;
    public final MilatroClient client;

    public ConversationUsersAddedTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseData();
        try {
            int result = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            String conversationId = packet.getString("convId");
            // The callback may be absent, and every use of it below checks for null.
            CallbackListener<List<User>> listener = client.callbacksByRequestId.get(requestId);
            if (result == 0) {
                ConversationStore store = ConversationStore.getInstance(client.context);
                JSONArray addedArr = (JSONArray) packet.get("added");
                List<User> addedParticipants = new ArrayList<>();
                // Loaded once before the loop and may be null. In that case only the store is
                // updated, and the change event carries a null conversation.
                Conversation conversation = store.getConversation(conversationId, client.getUserId());
                for (int i = 0; i < addedArr.length(); i++) {
                    JSONObject participant = addedArr.getJSONObject(i);
                    String userId = participant.getString("user");
                    // optString yields an empty string for a missing display name, avatar or role,
                    // and those empty values overwrite what an existing user had.
                    String name = participant.optString("displayName");
                    String avatar = participant.optString("avatarUrl");
                    String role = participant.optString("role");
                    User user = store.getUser(userId);
                    // Selects updateUser or addUser below, so a user already in the store is
                    // updated rather than inserted again.
                    boolean oldUser = true;
                    if (user == null) {
                        user = new User(userId);
                        oldUser = false;
                    }
                    user.setName(name);
                    user.setAvatarUrl(avatar);
                    user.setRole(User.Role.getRole(role));
                    addedParticipants.add(user);
                    if (oldUser) {
                        store.updateUser(user);
                    } else {
                        store.addUser(user);
                    }
                    // Each added user is linked to convId in the store with the fixed values 0, 0
                    // and MEMBER.
                    store.addParticipant(conversationId, userId, 0, 0, User.Role.MEMBER);
                    if (conversation != null) {
                        conversation.getParticipants().add(user);
                    }
                }

                // The callback gets the users in the same order as the "added" array.
                if (listener != null) {
                    listener.onSuccess(addedParticipants);
                }

                ChangeEventListener changeEventListener = client.changeEventListener;
                if (changeEventListener != null) {
                    MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
                    changeEventListener.onChangeEvent(change);
                }
            } else {
                // The error text defaults to an empty string when the packet has no "message".
                String message = packet.getStringOrDefault("message", "");
                if (listener != null) {
                    listener.onError(new MilatroError(result, message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
