/*
 * Marks a pending live-chat request as timed out when the server reports it, found by convId, and
 * tells the live-chat listener.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.ChatRequest;

import org.json.JSONException;

public final class LiveChatTimeoutHandler extends PacketHandler {
    @Override
    public void handle(MilatroClient client, DataPacket packet) {
        packet.parseData();
        try {
            String convId = packet.getString("convId");
            ChatRequest chatRequest = client.chatRequestsById.get(convId);
            // Unknown conversation ids are ignored; put stores the same object back under its key.
            if (chatRequest != null) {
                chatRequest.timedOut = true;
                client.chatRequestsById.put(convId, chatRequest);
                if (client.liveChatEventListener != null) {
                    client.liveChatEventListener.onTimeoutAnswerChat(chatRequest);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
