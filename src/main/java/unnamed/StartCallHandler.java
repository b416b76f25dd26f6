/*
 * Runs on the client's executor and branches on r. On success, a call whose status is 487 gets
 * call info sent for the returned call id under a fresh request id, and processing stops.
 * Otherwise the call id and room token are stored, the call is placed through MilatroVideo,
 * indexed by call id, and reported as CALLING. A failure passes r and the packet's message to both
 * the callback and the listener.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideo;

import org.json.JSONException;

/**
 * Handles the server reply to a start-call request. The MilatroCall2 is found by request id, and
 * unknown ids are ignored.
 */
public final class StartCallHandler extends PacketHandler {

    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public final void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    int requestId = packet.getInt("requestId");
                    MilatroCall2 call2 = client.calls2ById.get(requestId);
                    if (call2 == null) {
                        return;
                    }

                    StatusListener callback = RequestRegistry.statusListeners.get(requestId);
                    MilatroCall2.MilatroCallListener listener = call2.callListener;
                    if (r == 0) {
                        String callId = packet.getString("callId");
                        if (call2.getCallStatus() == 487) {
                            int newRequestId;
                            // The new request id comes from incrementing
                            // RequestRegistry.baseTimestamp under requestIdLock, so increments
                            // made under this lock don't collide. For example, a base of 1000
                            // yields 1001.
                            synchronized (RequestRegistry.requestIdLock) {
                                newRequestId = ++RequestRegistry.baseTimestamp;
                            }
                            CallInfoSender.send(client, newRequestId, callId);
                            // This early return skips the removal below, so the call stays in
                            // calls2ById under its request id.
                            return;
                        }

                        String roomId = packet.getString("roomId");
                        String roomToken = packet.getString("roomToken");
                        // callId and roomToken are set before placeCall, so placeCall receives the
                        // updated call.
                        call2.callId = callId;
                        call2.roomToken = roomToken;
                        MilatroVideo.placeCall(client, call2);

                        // Indexing by call id lets a later end-call packet, which looks calls up
                        // in calls2ByCallId, find this call.
                        client.calls2ByCallId.put(callId, call2);

                        if (callback != null) {
                            callback.onSuccess();
                        }
                        if (listener != null) {
                            listener.onSignalingStateChange(call2, MilatroCall2.SignalingState.CALLING,
                                    "Calling", -1, "");
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new MilatroError(r, packet.getStringOrDefault("message", "")));
                        }
                        if (listener != null) {
                            listener.onError(call2, r, packet.getStringOrDefault("message", ""));
                        }
                    }
                    // The entry under the request id is dropped after both success and failure.
                    client.calls2ById.remove(Integer.valueOf(requestId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
