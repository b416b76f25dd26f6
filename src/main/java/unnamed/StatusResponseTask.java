/*
 * Resolves a pending request from a status packet. The "requestId" value finds the StatusListener
 * in RequestRegistry. An "r" of 0 calls onSuccess, while any other value calls onError with that
 * code. Requests without a registered listener are ignored, and JSON errors are printed.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class StatusResponseTask implements Runnable {

    private final DataPacket packet;

    public StatusResponseTask(DataPacket publishResPacket) {
        this.packet = publishResPacket;
    }

    @Override // java.lang.Runnable
    public final void run() {
        packet.parseData();
        try {
            int i = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
            // For example, r=0 reports success and r=5 reports an error with code 5.
            if (i == 0) {
                if (statusListener != null) {
                    statusListener.onSuccess();
                    return;
                }
                return;
            }
            if (statusListener != null) {
                // A missing "message" is reported with an empty message, and onError is still called.
                statusListener.onError(new MilatroError(i, packet.getStringOrDefault("message", "")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
