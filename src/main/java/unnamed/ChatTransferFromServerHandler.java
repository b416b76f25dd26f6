/*
 * Turns a server notice that a live chat was handed to this agent into a ChatRequest of type
 * TRANSFER. The work runs on the client executor: the packet is parsed there, the request is
 * stored in the client's chatRequestsById under its conversation id, and then the live-chat
 * listener is told, if one is set.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.ChatRequest;

import org.json.JSONException;

/**
 * Another agent transfers a live chat to this one.
 */
public final class ChatTransferFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    ChatRequest request = new ChatRequest();
                    // convId is read with getString, while the customer fields use
                    // getStringOrEmpty. Any JSONException ends the task before the request is
                    // stored or announced.
                    request.convId = packet.getString("convId");
                    request.customerId = packet.getStringOrEmpty("customerId");
                    request.customerName = packet.getStringOrEmpty("customerName");
                    request.requestType = ChatRequest.RequestType.TRANSFER;
                    client.chatRequestsById.put(request.convId, request);
                    if (client.liveChatEventListener != null) {
                        client.liveChatEventListener.onReceiveTransferChatRequest(request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
