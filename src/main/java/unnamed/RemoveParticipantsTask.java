/*
 * Handles the server's reply to a request to remove participants from a conversation. When r is 0
 * it deletes the listed users from the local conversation store and from the stored conversation's
 * participant list, marks the conversation LEFT if the current user was among them, and saves it.
 * It then hands the removed users to the callback registered under requestId and raises an UPDATE
 * change event. On a non-zero r it passes r and the server message to the callback's onError
 * instead.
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

/**
 * Remove participants from conversation
 */
public final class RemoveParticipantsTask implements Runnable {
    public final DataPacket packet;
    public final MilatroClient client;

    public RemoveParticipantsTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseData();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            // May be null when no callback was registered for this request; every use below checks
            // for that.
            CallbackListener callback = client.callbacksByRequestId.get(requestId);
            String convId = packet.getString("convId");
            if (r == 0) {
                ConversationStore convStore = ConversationStore.getInstance(client.context);
                JSONArray removed = (JSONArray) packet.get("removed");
                // One slot per removed entry, each filled in the loop in the same order as the
                // packet's array.
                String[] userIds = new String[removed.length()];
                List<User> removedUsers = new ArrayList<>();
                // Null when the conversation is not stored locally; the store removal and the
                // success callback still run, and the change event then carries a null
                // conversation.
                Conversation conversation = convStore.getConversation(convId, client.getUserId());

                List<User> participants = null;
                if (conversation != null) {
                    participants = conversation.getParticipants();
                }
                boolean removedCurrent = false;
                for (int i = 0; i < removed.length(); i++) {
                    JSONObject jsonUser = removed.getJSONObject(i);
                    String userId = jsonUser.getString("user");
                    if (userId.equals(client.getUserId())) {
                        removedCurrent = true;
                    }
                    userIds[i] = userId;
                    // optString gives an empty string for a missing display name or avatar URL, so
                    // those fields are optional per entry.
                    String displayName = jsonUser.optString("displayName");
                    String avatarUrl = jsonUser.optString("avatarUrl");
                    User user = new User(userId);
                    user.setName(displayName);
                    user.setAvatarUrl(avatarUrl);
                    removedUsers.add(user);
                    if (participants != null) {
                        // Only the first participant with a matching id is removed, and the break
                        // stops the scan right after the removal, so shifting indexes are never
                        // read. Example: participants a, b, c with b removed leaves a, c.
                        for (int j = 0; j < participants.size(); j++) {
                            if (userId.equals(participants.get(j).getUserId())) {
                                participants.remove(j);
                                break;
                            }
                        }
                    }
                }
                // Store rows are removed by id even when the conversation object could not be
                // loaded.
                convStore.removeParticipants(convId, userIds);
                if (removedCurrent && conversation != null) {
                    // The state changes to LEFT only when the current user's id appears in the
                    // removed list.
                    conversation.state = Conversation.State.LEFT;
                }
                if (conversation != null) {
                    // The edited list is written back before saving, so the stored conversation
                    // matches the store's participant rows.
                    conversation.participants = participants;
                    convStore.updateConversation(conversation);
                }
                if (callback != null) {
                    callback.onSuccess(removedUsers);
                }
                ChangeEventListener listener = client.changeEventListener;
                if (listener != null) {
                    MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
                    listener.onChangeEvent(change);
                }
            } else {
                // With no message in the packet, the error carries an empty message alongside code
                // r.
                String message = packet.getStringOrDefault("message", "");
                if (callback != null) {
                    callback.onError(new MilatroError(r, message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
