/*
 * Applies a call status code from the server to the matching call. The packet's numeric code is
 * mapped to a signaling state, a reason and a phrase, then the call is looked up by callId in the
 * client's call table, and unknown ids are ignored. On code 200 for an outgoing call it applies
 * any stored remote SDP and, when an ICE restart is pending, any queued candidates, both keyed by
 * call id plus device id, then starts monitoring. The listener is told of the new state, and codes
 * of 400 and up release the call's resources.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.CallMediaManager;
import com.milatro.call.MilatroCall;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallStatusTask implements Runnable {
    public final DataPacket packet;
    public final MilatroClient client;

    public CallStatusTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    public void run() {
        packet.parseData();
        try {
            // getString and getInt throw JSONException when the key is absent, which jumps to the
            // catch at the end and drops the whole update.
            String callId = packet.getString("callId");
            int code = packet.getInt("code");
            // reason phrase reported to the listener only for app-to-phone calls
            String from = "";
            String deviceId = packet.getStringOrDefault("deviceId", "");
            MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.CALLING;
            String signalingReason = "Calling";
            // Examples: 100 keeps CALLING with reason "Calling" and phrase "Trying"; 183 gives
            // RINGING, "Ringing", phrase "Session Progress"; 487 falls to the default and gives
            // ENDED, "Ended"; a code such as 181 keeps CALLING but with an empty reason.
            switch(code) {
                case 100:
                    from = "Trying";
                    break;
                case 180:
                case 183:
                    if(code == 183) {
                        from = "Session Progress";
                        signalingReason = "Ringing";
                        signalingState = MilatroCall.SignalingState.RINGING;
                    } else {
                        signalingReason = "Ringing";
                        from = signalingReason;
                        signalingState = MilatroCall.SignalingState.RINGING;
                    }
                    break;
                case 200:
                    signalingReason = "Starting";
                    signalingState = MilatroCall.SignalingState.ANSWERED;
                    from = "OK";
                    break;
                case 486:
                case 603:
                    signalingReason = "Busy Here";
                    signalingState = MilatroCall.SignalingState.BUSY;
                    from = signalingReason;
                    break;
                default:
                    if(code >= 400) {
                        signalingReason = "Ended";
                        signalingState = MilatroCall.SignalingState.ENDED;
                        from = "";
                    } else {
                        from = "";
                        signalingReason = from;
                    }
            }

            MilatroCall call = client.callsByCallId.get(callId);
            if(call != null) {
                // Stays -1 for other calls, so the listener sees the raw code only on app-to-phone
                // calls.
                int reasonCode = -1;
                if(call.isAppToPhoneCall()) {
                    reasonCode = code;
                }

                // The raw code is stored first; for 200 it is overwritten with 1000 just below
                // when the media manager has already started.
                call.callStatus = code;
                if(code == 200) {
                    call.sessionSuffix = deviceId;
                    CallMediaManager mediaHandler = call.mediaManager;
                    if(mediaHandler.started) {
                        call.callStatus = 1000;
                    }

                    if(call.outgoingCall) {
                        // messages that arrived before the answer are keyed by call id and device id
                        String csKey = callId + deviceId;

                        // A stored remote description is applied once and then removed; if it
                        // fails to parse, the error is logged and it stays in the map.
                        StringPair sdpMessage = client.sdpMessages.get(csKey);
                        if(sdpMessage != null) {
                            try {
                                JSONObject sdp = new JSONObject(sdpMessage.value);
                                mediaHandler.setRemoteDescription(call, sdp);
                                client.sdpMessages.remove(csKey);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if(call.iceRestartPending) {
                            LinkedBlockingQueue<StringPair> queue = client.messageQueues.get(csKey);
                            if(queue != null) {
                                // Drains the queue fully; a message that fails to parse is logged
                                // and skipped, and the rest are still added.
                                while(!queue.isEmpty()) {
                                    StringPair sre = queue.poll();

                                    try {
                                        JSONObject sreContent = new JSONObject(sre.value);
                                        mediaHandler.addIceCandidate(sreContent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // The quality monitor starts only for non-p2p calls, while stats reporting
                        // starts for every answered outgoing call.
                        if(!call.p2pCall) {
                            call.startQualityMonitor();
                        }
                        call.startStatsReporting();
                    }
                }

                // The state is stored on the call before the listener runs, so the listener reads
                // the new state from the call as well.
                call.signalingState = signalingState;
                MilatroCall.MilatroCallListener callListener = call.callListener;
                if(callListener != null) {
                    callListener.onSignalingStateChange(call, signalingState, signalingReason, reasonCode, !call.isAppToPhoneCall() ? "" : from);
                }


                // Every code of 400 or above, 486 and 603 included, releases resources, and only
                // after the listener has been notified.
                if(code == 486 || code == 603 || code >= 400) {
                    call.releaseResources(true);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
