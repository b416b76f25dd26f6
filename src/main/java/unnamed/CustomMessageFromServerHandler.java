/*
 * Hands a custom message from another user to the client's connection listener. Parsing and the
 * call run on the client executor. A JSONException while reading fromUserId or message is printed,
 * and nothing is delivered.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom message another user sent to this one, handed to the connection listener.
 */
public final class CustomMessageFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    String from = packet.getString("fromUserId");
                    JSONObject message = packet.getJsonObject("message");
                    // The listener field is read once, so the null check and the call use the same
                    // reference.
                    MilatroConnectionListener listener = client.connectionListener;
                    if (listener != null) {
                        listener.onCustomMessage(from, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
