/*
 * Reads the server's reply to an audio/video state request and reports the outcome to the
 * StatusListener registered under the packet's requestId. A zero result code means success, and
 * any other code becomes a MilatroError built from the server's message or a default text.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;

public final class AudioVideoStateTask implements Runnable {
  public final DataPacket packet;
  public final MilatroClient client;

  public AudioVideoStateTask(DataPacket packet, MilatroClient client) {
    this.packet = packet;
    this.client = client;
  }

  @Override
  public final void run() {
    packet.parseData();
    try {
      int r = packet.getInt("r");
      int requestId = packet.getInt("requestId");
      StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
      if (r == 0) {
        String roomId = packet.getString("roomId");

        MilatroRoom room = client.roomsByName.get(roomId);
        // If the room named in the reply is not in roomsByName, the task returns without notifying
        // the listener.
        if (room == null) {
          return;
        }

        if (statusListener != null) {
          statusListener.onSuccess();
        }
      } else {
        if (statusListener != null) {
          MilatroError error = new MilatroError(r, packet.getStringOrDefault("msg", "Failed to send audio/video state of video track"));
          statusListener.onError(error);
        }
      }
    } catch (JSONException e) {
      // A JSONException from reading the fields is only printed, and no listener callback is made.
      e.printStackTrace();
    }
  }
}
