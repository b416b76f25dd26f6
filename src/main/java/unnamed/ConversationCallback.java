/*
 * Receives the conversation fetched after a message update. Only when that message is still the
 * conversation's last message, it sends an UPDATE change carrying the conversation to the change
 * listener.
 */
package unnamed;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

public final class ConversationCallback extends CallbackListener<Conversation> {
    public final Message message;
    public final ChangeEventListener listener;

    public ConversationCallback(Message message, ChangeEventListener listener) {
        super();
        this.message = message;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Conversation conversation) {
        if (message.getId().equals(conversation.getLastMessageId())) {
            MilatroChange dataChange = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
            // The listener may be null, because MessageUpdateHandler passes the client's
            // changeEventListener as it is.
            if (listener != null) {
                listener.onChangeEvent(dataChange);
            }
        }
    }
}
