/*
 * Passes a subscribe packet to the connection listener as a topic message. The sender is
 * message.userId, or an empty string when absent, and the whole packet JSON goes along. The packet
 * is parsed even when no listener is set.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopicMessageTask implements Runnable {

    public final DataPacket packet;
    public final MilatroClient milatroClient;

    public TopicMessageTask(DataPacket packet, MilatroClient milatroClient) {
        this.packet = packet;
        this.milatroClient = milatroClient;
    }

    @Override
    public final void run() {
        packet.parseData();
        MilatroConnectionListener connectionListener = milatroClient.connectionListener;
        if (connectionListener != null) {
            JSONObject packetJson = packet.json;
            try {
                // A missing or non-object message field throws here, so the listener is not
                // called.
                JSONObject messageJson = packetJson.getJSONObject("message");
                String from = messageJson.optString("userId", "");
                connectionListener.onTopicMessage(from, packetJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
