/*
 * Handles the server's reply to a message report. On result 0 it reports success to the
 * StatusListener for requestId. If the client still holds a Message under that requestId, it also
 * writes the message's sequence to the ConversationStore, refetches the conversation to emit an
 * UPDATE event, and drops the message from messagesById. A non-zero result gives the listener a
 * fixed error, and nothing happens when no listener is registered.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class MessageReportTask implements Runnable {
    public final DataPacket packet;
    public final MilatroClient client;

    public MessageReportTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseData();
        try {
            int result = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (listener != null) {
                if (result == 0) {
                    listener.onSuccess();
                    // messagesById is keyed by the same requestId as the status listener, which
                    // ties this reply to the reported message.
                    Message message = client.messagesById.get(requestId);
                    if (message != null) {
                        // Update status
                        ConversationStore store = ConversationStore.getInstance(client.context);
                        // Passes 2 with this message's sequence, conversation, the current user
                        // and the numeric value of its type.
                        store.updateSequence(2, message.getSequence(),
                                message.getConversationId(), client.getUserId(), message.getMsgType().getValue());

                        // Update conversation
                        client.getConversationFromServer(message.getConversationId(), new CallbackListener<Conversation>() {
                            @Override
                            public final void onSuccess(Conversation conversation) {
                                ChangeEventListener changeListener = client.changeEventListener;
                                if (changeListener != null) {
                                    MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
                                    changeListener.onChangeEvent(change);
                                }
                            }
                        });

                        // Remove message
                        client.messagesById.remove(requestId);
                    }
                } else {
                    // The server's code is not used here, so every failure gets -1 and the same
                    // text.
                    listener.onError(new MilatroError(-1, "Failed to send a message report."));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
