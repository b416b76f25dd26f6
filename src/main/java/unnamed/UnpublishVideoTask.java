/*
 * Reports the result of an unpublish-video request to the status listener registered under the
 * packet's request id, either as success or with the returned error code.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class UnpublishVideoTask implements Runnable {
   public final DataPacket packet;

   public UnpublishVideoTask(DataPacket packet) {
      this.packet = packet;
   }

   @Override
   public final void run() {
      this.packet.parseData();

      try {
         int code = this.packet.getInt("r");
         int requestId = this.packet.getInt("requestId");
         StatusListener listener = RequestRegistry.statusListeners.get(requestId);
         if (code == 0) {
            if (listener != null) {
               listener.onSuccess();
            }
         } else if (listener != null) {
            // The server's message is used when present, otherwise a fixed default text. With no
            // registered listener, the reply is ignored.
            listener.onError(new MilatroError(code, this.packet.getStringOrDefault("message", "Failed to unpublish the video track")));
         }

      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
