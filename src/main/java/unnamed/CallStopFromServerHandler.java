/*
 * Runs on the client's executor and finds the call by server call id. Status and state are set
 * before the listener is told, so a listener reading the call sees ENDED, and resources are
 * released only after the listener returns.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;

/**
 * The other side or the server ended the call: the call is marked ENDED, its listener told, and
 * its media released.
 */
public final class CallStopFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroCall call = client.callsByCallId.get(packet.getString("callId"));
                    // Unknown call ids are ignored.
                    if (call == null) {
                        return;
                    }
                    // Every server-side stop gets the same fixed status, whatever the reason.
                    call.callStatus = 487;
                    call.signalingState = MilatroCall.SignalingState.ENDED;
                    if (call.callListener != null) {
                        call.callListener.onSignalingStateChange(call, MilatroCall.SignalingState.ENDED, "Ended", -1, "");
                    }
                    call.releaseResources(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
