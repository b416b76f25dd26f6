/*
 * Runs on the client's executor. The pending call is taken out of callsById by request id;
 * failures go to both the status listener registered for that request and the call's own listener,
 * while success gives the call its server id, files it in callsByCallId for later call packets,
 * announces CALLING, and builds its media manager from the ICE servers in the reply.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.CallMediaManager;
import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to makeCall. On success the call takes the server's call id and starts its media as the
 * caller, which sends the offer; otherwise the call and its listener hear the error.
 */
public final class CallStartHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    // r 0 means success; any other value is passed on unchanged as the error code.
                    int r = packet.getInt("r");
                    int requestId = packet.getInt("requestId");
                    // remove, not get, so a repeated reply for the same request id finds no call
                    // and returns.
                    MilatroCall call = client.callsById.remove(requestId);
                    StatusListener listener = RequestRegistry.statusListeners.get(requestId);
                    // With no pending call the reply is ignored entirely, and the status listener
                    // is not told either.
                    if (call == null) {
                        return;
                    }
                    if (r != 0) {
                        String message = packet.getStringOrDefault("message", "Failed to make the call");
                        if (listener != null) {
                            listener.onError(new MilatroError(r, message));
                        }
                        if (call.callListener != null) {
                            call.callListener.onError(call, r, message);
                        }
                        return;
                    }
                    call.callId = packet.getString("callId");
                    call.p2pCall = packet.getBoolOrFalse("peerToPeerCall");
                    call.signalingState = MilatroCall.SignalingState.CALLING;
                    // Filed only after callId is set, because the id is the map key.
                    client.callsByCallId.put(call.callId, call);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    if (call.callListener != null) {
                        call.callListener.onSignalingStateChange(call, MilatroCall.SignalingState.CALLING, "Calling", -1, "");
                    }
                    LinkedList<IceServer> servers = new LinkedList<>();
                    JSONArray iceServers = packet.getJsonArray("iceServers");
                    if (iceServers != null) {
                        for (int i = 0; i < iceServers.length(); i++) {
                            JSONObject item = iceServers.getJSONObject(i);
                            // A missing username or credential becomes an empty string, but a
                            // missing urls throws; the success callbacks have already run by then
                            // and the media manager is never created.
                            servers.add(new IceServer(item.getString("urls"), item.optString("username", ""), item.optString("credential", "")));
                        }
                    }
                    call.mediaManager = new CallMediaManager(call, servers, call.signalingListener);
                    // startCall(true) runs only after the call is registered and announced.
                    call.mediaManager.startCall(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
