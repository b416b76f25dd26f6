/*
 * Runs on the client's executor. Each entry in the reply becomes a Conversation owned by the
 * current user, is written to the local store with its participants, and joins the list handed to
 * the callback registered for the request id. A non-zero r goes to the callback's onError with the
 * server's message or a default text and nothing is stored.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a conversation query: each conversation in "listConvs" is stored with its participants
 * and the list goes to the caller.
 */
public final class ChatConversationLoadHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    // The callback is looked up, not removed, and may be absent; conversations are
                    // still stored without it.
                    CallbackListener callback = client.callbacksByRequestId.get(packet.getInt("requestId"));
                    if (r != 0) {
                        if (callback != null) {
                            callback.onError(new MilatroError(r, packet.getStringOrDefault("message", "Failed to load conversations")));
                        }
                        return;
                    }
                    ConversationStore store = ConversationStore.getInstance(client.context);
                    List<Conversation> conversations = new ArrayList<>();
                    JSONArray list = packet.getJsonArray("listConvs");
                    // A null listConvs gives an empty list and a success with no conversations.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        Conversation conv = new Conversation();
                        // convId is required: a missing one throws, is logged and ends the whole
                        // load, so conversations before it stay stored but the callback hears
                        // nothing.
                        conv.id = item.getString("convId");
                        conv.clientId = client.getUserId();
                        // The remaining fields use opt getters and fall back to an empty string,
                        // false or 0 when absent.
                        conv.setName(item.optString("name"));
                        conv.group = item.optBoolean("isGroup");
                        conv.distinct = item.optBoolean("distinct");
                        conv.creator = item.optString("creator");
                        conv.createdAt = item.optLong("created");
                        conv.updatedAt = item.optLong("lastUpdate");
                        conv.totalUnread = item.optInt("unread");
                        conv.lastSequence = item.optLong("lastMsgSeq");
                        JSONArray participants = item.optJSONArray("participants");
                        // Participants are optional, but each one needs a user id or the load
                        // stops as with convId.
                        for (int j = 0; participants != null && j < participants.length(); j++) {
                            JSONObject p = participants.getJSONObject(j);
                            User user = new User(p.getString("user"));
                            user.setName(p.optString("displayName"));
                            user.setAvatarUrl(p.optString("avatarUrl"));
                            user.setRole(User.Role.getRole(p.optString("role")));
                            conv.addParticipant(user);
                        }
                        // Each conversation is written, then its participants by conversation id,
                        // before the next entry is parsed.
                        store.updateConversation(conv);
                        store.saveParticipants(conv.id, conv.participants);
                        conversations.add(conv);
                    }
                    if (callback != null) {
                        callback.onSuccess(conversations);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
