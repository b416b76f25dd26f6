/*
 * Turns a SIP-style response code for a room call into the call's signaling state and reports it
 * to the call's listener. The call stays in client.calls2ByCallId until a code of 400 or more ends
 * it.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;

import org.json.JSONException;

/**
 * The other side of a room call rang, answered or refused it.
 */
public final class VideoRoomCallStateFromServerHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    MilatroCall2 call = client.calls2ByCallId.get(packet.getString("callId"));
                    if (call == null) {
                        return;
                    }
                    int code = packet.getInt("code");
                    String reason = packet.getStringOrEmpty("reason");
                    // sipResponseCode is stored before the mapping, so even a code that maps to no
                    // state, such as 100 or 302, is kept.
                    call.sipResponseCode = code;
                    MilatroCall2.SignalingState state;
                    // Worked cases: 180 and 183 give RINGING, 200 gives ANSWERED and 486 gives
                    // BUSY. 487 or 503 give ENDED, and anything else below 400 returns without
                    // telling the listener.
                    if (code == 180 || code == 183) {
                        state = MilatroCall2.SignalingState.RINGING;
                    } else if (code == 200) {
                        state = MilatroCall2.SignalingState.ANSWERED;
                    } else if (code == 486) {
                        state = MilatroCall2.SignalingState.BUSY;
                    } else if (code >= 400) {
                        state = MilatroCall2.SignalingState.ENDED;
                    } else {
                        return;
                    }
                    call.callSignalingState = state;
                    if (call.callListener != null) {
                        call.callListener.onSignalingStateChange(call, state, reason, code, reason);
                    }
                    // BUSY counts here too, since 486 is at least 400: the call is ended after the
                    // listener hears BUSY, then removed.
                    if (code >= 400) {
                        call.endCall();
                        client.calls2ByCallId.remove(call.getCallId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
