/*
 * Handles a server acknowledgement packet by queuing work on the client's executor. That work
 * parses the packet and looks up the StatusListener registered under the packet's request id. A
 * result code r of 0 calls onSuccess. Any other code calls onError with r and the packet's
 * message, falling back to "Error".
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class AckHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    int requestId = packet.getInt("requestId");
                    // A request id with no registered listener is allowed, and the result is then
                    // dropped.
                    StatusListener callback = RequestRegistry.statusListeners.get(requestId);
                    if (r == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new MilatroError(r, packet.getStringOrDefault("message", "Error")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
