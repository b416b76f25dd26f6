/*
 * Passes call info pushed by the server to the listener of the matching call, on the client's
 * executor rather than the caller's thread. The call is found by its server call id in
 * callsByCallId, where CallStartHandler files outgoing calls once the server gives them an id.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call info the other side sent during a call, handed to the call's listener.
 */
public final class CallInfoFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroCall call = client.callsByCallId.get(packet.getString("callId"));
                    JSONObject info = packet.getJsonObject("info");
                    // An unknown call id, a null info or a call without a listener drops the
                    // packet with no error.
                    if (call != null && info != null && call.callListener != null) {
                        call.callListener.onCallInfo(call, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
