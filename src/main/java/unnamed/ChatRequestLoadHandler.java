/*
 * Runs on the client's executor. Each entry of "requests" becomes a ChatRequest that is recorded
 * in the client's chatRequestsById by conversation id and added to the list passed to the callback
 * for the request id. A non-zero r goes to onError with the server's message or a default text.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to getChatRequests: the live-chat requests waiting for this agent.
 */
public final class ChatRequestLoadHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    // Looked up, not removed; with no callback the requests are still recorded.
                    CallbackListener callback = client.callbacksByRequestId.get(packet.getInt("requestId"));
                    if (r != 0) {
                        if (callback != null) {
                            callback.onError(new MilatroError(r, packet.getStringOrDefault("message", "Failed to load chat requests")));
                        }
                        return;
                    }
                    List<ChatRequest> requests = new ArrayList<>();
                    JSONArray list = packet.getJsonArray("requests");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        ChatRequest request = new ChatRequest();
                        // convId is required and keys the map; a missing one throws and stops the
                        // load after earlier entries were recorded, with no callback.
                        request.convId = item.getString("convId");
                        request.customerId = item.optString("customerId");
                        request.customerName = item.optString("customerName");
                        // Type 1 gives TRANSFER; any other value, including 0 when the field is
                        // absent, gives NORMAL.
                        request.requestType = item.optInt("type") == 1 ? ChatRequest.RequestType.TRANSFER : ChatRequest.RequestType.NORMAL;
                        // put overwrites, so two entries for one conversation leave only the later
                        // one in the map, though both are in the returned list.
                        client.chatRequestsById.put(request.convId, request);
                        requests.add(request);
                    }
                    if (callback != null) {
                        callback.onSuccess(requests);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
