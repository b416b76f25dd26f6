/*
 * Handles the reply to a block-user request by reading the result code and request id from the
 * packet, then reporting success or failure to the status listener registered under that id.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class BlockUserHandler extends PacketHandler {
   @Override
   public final void handle(MilatroClient client, DataPacket packet) {
      packet.parseData();

      try {
         int code = packet.getInt("r");
         int requestId = packet.getInt("requestId");
         StatusListener listener = RequestRegistry.statusListeners.get(requestId);
         // Code 0 means success, and any other code is passed on as the error code. With no
         // registered listener, the reply is dropped.
         if (code == 0) {
            if (listener != null) {
               listener.onSuccess();
            }
         } else if (listener != null) {
            listener.onError(new MilatroError(code, "Fail to block"));
         }

      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
