/*
 * Handles the reply to a hold or unhold request on the client's executor, finding the
 * StatusListener by request id. A result of 0 calls onSuccess. Any other code calls onError with
 * that code and a fixed hold/unhold failure message, ignoring any message in the packet.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class HoldCallHandler extends PacketHandler {

    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public final void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    int requestId = packet.getInt("requestId");
                    // A request id with no listener is allowed, and the reply is then dropped.
                    StatusListener callback = RequestRegistry.statusListeners.get(requestId);
                    if (r == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (callback != null) {
                        callback.onError(new MilatroError(r, "Failed to hold/unhold the call."));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
