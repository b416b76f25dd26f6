/*
 * Handles the server's reply to a user-info request on the client executor. The requestId finds
 * the waiting callback. A nonzero r reports a MilatroError. A zero r parses each user, stores or
 * refreshes it in ConversationStore, and passes the whole list to onSuccess.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to getUserInfo: the users' profiles, also kept in the local store.
 */
public final class GetUserInfoHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    // With no registered callback, a successful reply is still stored locally, but
                    // no one is notified.
                    CallbackListener callback = client.callbacksByRequestId.get(packet.getInt("requestId"));
                    if (r != 0) {
                        if (callback != null) {
                            // The server's message is used when present, and the fixed text
                            // otherwise.
                            callback.onError(new MilatroError(r, packet.getStringOrDefault("message", "Failed to get user info")));
                        }
                        return;
                    }
                    ConversationStore store = ConversationStore.getInstance(client.context);
                    List<User> users = new ArrayList<>();
                    JSONArray list = packet.getJsonArray("users");
                    // A null users array skips the loop, so onSuccess receives an empty list.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        User user = new User(item.getString("userId"));
                        // optString yields an empty string for missing fields. Fields this reply
                        // does not carry, such as location or browser, are null on the new User,
                        // and updateUser writes them as null.
                        user.setName(item.optString("displayName"));
                        user.setAvatarUrl(item.optString("avatarUrl"));
                        user.setEmail(item.optString("email"));
                        user.setPhone(item.optString("phone"));
                        // getUser decides whether to insert or update, since updateUser alone
                        // would not create a missing row.
                        if (store.getUser(user.getUserId()) == null) {
                            store.addUser(user);
                        } else {
                            store.updateUser(user);
                        }
                        users.add(user);
                    }
                    if (callback != null) {
                        callback.onSuccess(users);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
