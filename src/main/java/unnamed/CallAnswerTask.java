/*
 * Runs on the client's executor to turn a call-answer reply packet into a callback. It reads the
 * status code r and the requestId, looks up the StatusListener registered under that id, and
 * reports success for 0 or an error for 1 or 2.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class CallAnswerTask implements Runnable {

    public final DataPacket packet;

    public CallAnswerTask(DataPacket packet) {
        this.packet = packet;
    }

    @Override public final void run() {
        packet.parseData();
        try {
            int status = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (listener != null) {
                // For any code other than 0, 1 or 2, the listener is not called at all.
                if (status == 0) {
                    listener.onSuccess();
                } else if (status == 1) {
                    listener.onError(new MilatroError(status, "The call is not existence"));
                } else if (status == 2) {
                    listener.onError(new MilatroError(status, "The call answered on another device"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
