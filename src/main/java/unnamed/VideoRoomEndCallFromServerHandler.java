/*
 * Ends a room call that the server reports as over on the far side. The call is removed from
 * client.calls2ByCallId first, so a repeated end packet finds nothing and does nothing.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;

import org.json.JSONException;

/**
 * The other side ended a room call.
 */
public final class VideoRoomEndCallFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroCall2 call = client.calls2ByCallId.remove(packet.getString("callId"));
                    if (call == null) {
                        return;
                    }
                    // The code is always set to 487 here, while the listener gets the NORMAL cause
                    // as its reason, -1 as its code and empty text; endCall runs after the
                    // listener.
                    call.sipResponseCode = 487;
                    call.callSignalingState = MilatroCall2.SignalingState.ENDED;
                    if (call.callListener != null) {
                        call.callListener.onSignalingStateChange(call, MilatroCall2.SignalingState.ENDED,
                                MilatroCall2.EndCallCause.NORMAL.getValue(), -1, "");
                    }
                    call.endCall();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
