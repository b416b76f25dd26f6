/*
 * Handles the result of a conversation fetch: when the fetched conversation's last message ID
 * equals the stored message's ID, the conversation is wrapped in an UPDATE change for the
 * listener; otherwise nothing happens.
 */
package unnamed;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

public final class ConversationUpdateCallback extends CallbackListener {
    private final Message message;
    private final ChangeEventListener listener;

    public ConversationUpdateCallback(Message message, ChangeEventListener listener) {
        this.message = message;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object obj) {
        Conversation conversation = (Conversation) obj;
        if (message.getId().equals(conversation.getLastMessageId())) {
            MilatroChange change = new MilatroChange(
                    MilatroChange.Type.UPDATE, conversation);
            // With a null listener the change is built but dropped.
            if (listener != null) {
                listener.onChangeEvent(change);
            }
        }
    }
}
