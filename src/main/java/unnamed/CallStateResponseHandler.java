/*
 * Passes the server's verdict on a ringing, answer or reject response to the status listener
 * registered under its request id, on the client's executor. r 0 is success; any other value
 * becomes an error with the server's message or a default text.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

/**
 * Reply to a ringing, answer or reject response sent for an incoming call.
 */
public final class CallStateResponseHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    StatusListener listener = RequestRegistry.statusListeners.get(packet.getInt("requestId"));
                    // No listener means the reply is dropped; nothing else here depends on it.
                    if (listener == null) {
                        return;
                    }
                    if (r == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onError(new MilatroError(r, packet.getStringOrDefault("message", "Failed to send the call state")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
