/*
 * Receives a batch of pending chat requests and passes each one to the client's live-chat
 * listener. Requests of type NORMAL go to onReceiveChatRequest; every other type goes to
 * onReceiveTransferChatRequest.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.LiveChatEventListener;

import java.util.List;

public final class ChatRequestListener extends CallbackListener {
    public final MilatroClient client;

    public ChatRequestListener(MilatroClient client) {
        this.client = client;
    }

    @Override
    public final void onSuccess(Object object) {
        // The success value must be a List of ChatRequest; the cast is unchecked.
        List<ChatRequest> chatRequests = (List<ChatRequest>) object;
        // The listener is read once before the loop; if it is null, every request in the batch is
        // dropped.
        LiveChatEventListener listener = client.liveChatEventListener;
        for (int i = 0; i < chatRequests.size(); i++) {
            ChatRequest chatRequest = chatRequests.get(i);
            if (chatRequest.getRequestType() == ChatRequest.RequestType.NORMAL) {
                if (listener != null) {
                    listener.onReceiveChatRequest(chatRequest);
                }
            } else {
                if (listener != null) {
                    listener.onReceiveTransferChatRequest(chatRequest);
                }
            }
        }
    }
}
