/*
 * Reports a video-unsubscribe reply to the StatusListener registered under the packet's requestId.
 * Result 0 gives success, and any other result gives an error carrying the server's code and
 * message.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class VideoUnsubscribeTask implements Runnable {
    public final DataPacket packet;

    public VideoUnsubscribeTask(DataPacket packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        packet.parseData();
        try {
            int result = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (result == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    // Uses the server's "message" when present and otherwise a fixed default text.
                    listener.onError(new MilatroError(result, packet.getStringOrDefault("message",
                            "Failed to unsubscribe the video track")));
                }
            }
        } catch (JSONException e) {
            // JSON errors are only printed, and no callback is made.
            e.printStackTrace();
        }
    }
}
