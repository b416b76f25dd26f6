/*
 * Completes a pending DTMF send. Reads requestId and the result code r from the packet, finds the
 * StatusListener registered under that id, and calls onSuccess when r is 0 or onError with r as
 * the error code otherwise. Results for ids with no registered listener are ignored.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class DtmfResultTask implements Runnable {
    public final DataPacket packet;

    public DtmfResultTask(DataPacket packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        packet.parseData();
        try {
            int requestId = packet.getInt("requestId");
            int r = packet.getInt("r");
            final StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (listener != null) {
                if (r == 0) {
                    listener.onSuccess();
                } else {
                    MilatroError error = new MilatroError(r, "Failed to send a DTMF");
                    listener.onError(error);
                }
                // The entry is removed only after its listener has been found and called, so a
                // request is completed once; a repeated result finds nothing.
                RequestRegistry.statusListeners.remove(Integer.valueOf(requestId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
