/*
 * Turns a call-action reply into a listener callback. It parses the packet and looks up the
 * StatusListener registered under the packet's requestId. It reports success when "r" is 0, and
 * otherwise an error whose message is chosen from the result code. The listener is removed from
 * the registry once it has been called, so each request gets at most one callback.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class CallActionTask implements Runnable {
    public final DataPacket packet;

    public CallActionTask(DataPacket packet) {
        this.packet = packet;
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
                } else {
                    String message;
                    // Codes 1 to 6 map to fixed texts. Any other non-zero code, for example 7 or
                    // -1, becomes "Unknown error." and the code itself is still passed to
                    // MilatroError.
                    switch (result) {
                        case 1:
                            message = "Call not found.";
                            break;
                        case 2:
                            message = "User is null.";
                            break;
                        case 3:
                            message = "User not in call.";
                            break;
                        case 4:
                            message = "Json error";
                            break;
                        case 5:
                            message = "User id is null";
                            break;
                        case 6:
                            message = "This is not a call.";
                            break;
                        default:
                            message = "Unknown error.";
                    }
                    listener.onError(new MilatroError(result, message));
                }
                // Removal only happens when a listener was found, so a reply with no registered
                // listener leaves the registry unchanged.
                RequestRegistry.statusListeners.remove(requestId);
            }
        } catch (JSONException e) {
            // A JSONException while reading the packet is only printed, and no listener is told.
            e.printStackTrace();
        }
    }
}
