/*
 * Handles a server end-call packet on the client's executor. The call is found by its call id, and
 * unknown ids are silently ignored. A found call is marked ended with SIP status 487 and its
 * listener is notified before the call is ended locally.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;

import org.json.JSONException;

public final class EndCallHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public final void run() {
                packet.parseData();
                try {
                    String roomName = packet.getString("roomId");
                    String callId = packet.getString("callId");
                    MilatroCall2 call2 = client.calls2ByCallId.get(callId);
                    if (call2 == null) {
                        return;
                    }

                    // The code and ENDED state are set before the listener runs, so the listener
                    // sees the call already ended.
                    call2.sipResponseCode = 487;
                    call2.callSignalingState = MilatroCall2.SignalingState.ENDED;
                    MilatroCall2.MilatroCallListener listener = call2.callListener;
                    if (listener != null) {
                        // The listener hears of the end with cause NORMAL before endCall() runs.
                        listener.onSignalingStateChange(call2, MilatroCall2.SignalingState.ENDED,
                                MilatroCall2.EndCallCause.NORMAL.getValue(), -1, "");
                    }
                    call2.endCall();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
