/*
 * Applies a server notice that a member was removed from a group conversation, running on the
 * client's executor. The member is taken out of the stored conversation. If the member is the
 * current user, that user's messages and every participant row for the conversation are deleted
 * and a DELETE change is sent. Otherwise the updated conversation is saved and an UPDATE change is
 * sent. JSON errors are printed and the notice is dropped.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMemberRemovedHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        // handle returns at once, and the store work runs later on the executor.
        client.executor.execute(() -> onParticipantRemoved(packet, client));
    }

    public static void onParticipantRemoved(DataPacket packet, MilatroClient client) {
        packet.parseData();
        try {
            ConversationStore conversationStore = ConversationStore.getInstance(client.context);
            String convId = packet.getString("groupId");
            packet.getString("removedBy");
            String removedInfo = packet.getString("removedInfo");
            JSONObject jsonObject = new JSONObject(removedInfo);
            // A missing "user" key yields an empty ID rather than an exception.
            String removedUserId = jsonObject.optString("user");
            Conversation conversation = conversationStore.getConversation(convId, client.getUserId());
            ChangeEventListener changeEventListener = client.changeEventListener;
            // An unknown conversation ends processing before any store or listener is touched.
            if (conversation == null) {
                return;
            }
            List<User> participants = conversation.getParticipants();
            // Only the first participant with a matching ID is removed, both in memory and in the
            // store; the break also stops the loop from reading indexes shifted by remove(i).
            for (int i = 0; i < participants.size(); i++) {
                User user = participants.get(i);
                if (removedUserId.equals(user.getUserId())) {
                    participants.remove(i);
                    conversationStore.removeParticipants(convId, new String[]{removedUserId});
                    break;
                }
            }
            if (removedUserId.equals(client.getUserId())) {
                conversationStore.deleteMessagesForUser(convId, client.getUserId());
                String deleteMessagesQuery = "DELETE FROM messages WHERE conversation_id = ? AND user_id = ?";
                conversationStore.writableDb.execSQL(deleteMessagesQuery, new String[]{convId, client.getUserId()});
                String deleteParticipantsQuery = "DELETE FROM participants WHERE conversation_id = ?";
                conversationStore.writableDb.execSQL(deleteParticipantsQuery, new String[]{convId});

                if (changeEventListener == null) {
                    return;
                }
                changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.DELETE, conversation));
                return;
            }
            // Only the path for another member saves the participant list, since the path for the
            // current user ends at the DELETE above.
            conversation.participants = participants;
            conversationStore.updateConversation(conversation);
            if (changeEventListener == null) {
                return;
            }
            changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
