/*
 * Reacts to packets reporting that another device of the same user has ended, rejected, answered
 * or is ringing a call, and mirrors that on the local call object. The packet type chooses one of
 * two parallel paths, which differ only in the call class, the map that call is looked up in, and
 * the method that ends it. Each path looks the call up by callId, updates its status fields, tells
 * its listener, then ends or releases the call for the final outcomes. Packets with an unmatched
 * type, an unknown callId or an unlisted code change nothing beyond the stored status code. JSON
 * read errors are printed and the packet is dropped.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallStateTask implements Runnable {
    public final DataPacket packet;
    public final MilatroClient client;

    public CallStateTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        // Parses the raw packet before any field is read from it.
        packet.parseData();
        try {
            String type = packet.getString("type");
            // CALL_* packets update a MilatroCall looked up in client.callsByCallId; CALL2_* below does the
            // same for MilatroCall2 in client.calls2ByCallId.
            if (type.equals("CALL_STATE") || type.equals("CALL_END")) {
                // The data object must hold a string callId and, for state packets, an integer
                // code, or the org.json getters throw and the run ends in the catch below.
                JSONObject jsonData = (JSONObject) packet.get("data");
                String callId = jsonData.getString("callId");
                // No call registered under this id means the packet is for a call this client does
                // not track, and it is ignored.
                MilatroCall milatroCall = client.callsByCallId.get(callId);
                if (milatroCall != null) {
                    MilatroCall.MilatroCallListener callListener = milatroCall.callListener;
                    // Fields are set before the listener runs so it sees the new state; releaseResources(true)
                    // runs after it.
                    if (type.equals("CALL_END")) {
                        MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.ENDED;
                        milatroCall.answeredOnOtherDevice = true;
                        milatroCall.signalingState = signalingState;
                        // An end from another device is always recorded as status 487, whatever
                        // the packet carries.
                        milatroCall.callStatus = 487;
                        if (callListener != null) {
                            callListener.onHandledOnAnotherDevice(milatroCall, signalingState, "This call is ended from another device.");
                        }
                        milatroCall.releaseResources(true);

                    } else if (type.equals("CALL_STATE")) {
                        // The code is stored before branching, so an unlisted code such as 100
                        // still updates callStatus but leaves the signaling state unchanged and
                        // notifies no one.
                        int code = jsonData.getInt("code");
                        milatroCall.callStatus = code;
                        // 486 is treated as a rejection elsewhere: BUSY state, and resources are
                        // released with true, as for an end.
                        if (code == 486) {
                            MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.BUSY;
                            milatroCall.answeredOnOtherDevice = true;
                            milatroCall.signalingState = signalingState;
                            if (callListener != null) {
                                callListener.onHandledOnAnotherDevice(milatroCall, signalingState, "This call is rejected from another device.");
                            }
                            milatroCall.releaseResources(true);

                        } else if (code == 200) {
                            MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.ANSWERED;
                            milatroCall.answeredOnOtherDevice = true;
                            milatroCall.signalingState = signalingState;
                            if (callListener != null) {
                                callListener.onHandledOnAnotherDevice(milatroCall, signalingState, "This call is answered from another device.");
                            }
                            milatroCall.releaseResources(false);

                        } else if (code == 183) {
                            MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.RINGING;
                            milatroCall.signalingState = signalingState;
                            if (callListener != null) {
                                callListener.onHandledOnAnotherDevice(milatroCall, signalingState, "This call is ringing from another device.");
                            }
                        } else if (code == 180) {
                            MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.RINGING;
                            milatroCall.signalingState = signalingState;
                            if (callListener != null) {
                                callListener.onHandledOnAnotherDevice(milatroCall, signalingState, "This call is ringing from another device.");
                            }
                        }
                    }
                }
            } else if (type.equals("CALL2_STATE") || type.equals("CALL2_END")) {
                JSONObject jsonData = (JSONObject) packet.get("data");
                String callId = jsonData.getString("callId");
                MilatroCall2 milatroCall2 = client.calls2ByCallId.get(callId);
                if (milatroCall2 != null) {
                    MilatroCall2.MilatroCallListener callListener = milatroCall2.callListener;
                    // Same order as above: fields first, then the listener, then endCall().
                    if (type.equals("CALL2_END")) {
                        MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.ENDED;
                        milatroCall2.answeredOnOtherDevice = true;
                        milatroCall2.callSignalingState = signalingState;
                        // As on the other path, an end is always recorded as response code 487.
                        milatroCall2.sipResponseCode = 487;
                        if (callListener != null) {
                            callListener.onHandledOnAnotherDevice(milatroCall2, signalingState, "This call is ended from another device.");
                        }
                        milatroCall2.endCall();
                    } else if (type.equals("CALL2_STATE")) {
                        int code = jsonData.getInt("code");
                        // Stored before branching, so an unlisted code only updates
                        // sipResponseCode.
                        milatroCall2.sipResponseCode = code;
                        if (code == 486) {
                            MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.BUSY;
                            milatroCall2.answeredOnOtherDevice = true;
                            milatroCall2.callSignalingState = signalingState;
                            if (callListener != null) {
                                callListener.onHandledOnAnotherDevice(milatroCall2, signalingState, "This call is rejected from another device.");
                            }
                            milatroCall2.endCall();
                        } else if (code == 200) {
                            MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.ANSWERED;
                            milatroCall2.answeredOnOtherDevice = true;
                            milatroCall2.callSignalingState = signalingState;
                            if (callListener != null) {
                                callListener.onHandledOnAnotherDevice(milatroCall2, signalingState, "This call is answered from another device.");
                            }
                            // Unlike the CALL_ path, answered here calls endCall() exactly as end and
                            // busy do.
                            milatroCall2.endCall();
                        } else if (code == 183) {
                            // Ringing codes 183 and 180 only change the state and notify; the call
                            // is not ended.
                            MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.RINGING;
                            milatroCall2.callSignalingState = signalingState;
                            if (callListener != null) {
                                callListener.onHandledOnAnotherDevice(milatroCall2, signalingState, "This call is ringing from another device.");
                            }
                        } else if (code == 180) {
                            MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.RINGING;
                            milatroCall2.callSignalingState = signalingState;
                            if (callListener != null) {
                                callListener.onHandledOnAnotherDevice(milatroCall2, signalingState, "This call is ringing from another device.");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
