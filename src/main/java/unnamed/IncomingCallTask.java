/*
 * A call id already present in callsByCallId ends processing at once, so a repeated packet for a
 * known call has no effect. Otherwise the packet's fields fill an inbound MilatroCall. The raw
 * packet is stored in requestsByKey under the call id before the listener is told, so it is in
 * place when the listener reacts. The new call is not put into callsByCallId here. A missing
 * required field (callId, fromNumber, toNumber or fromInternal) prints a stack trace and offers
 * nothing.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONException;

/**
 * Builds a MilatroCall from an incoming-call packet and offers it to the connection listener.
 */
public final class IncomingCallTask implements Runnable {

    public final DataPacket packet;
    public final MilatroClient milatroClient;

    public IncomingCallTask(DataPacket packet, MilatroClient milatroClient) {
        this.packet = packet;
        this.milatroClient = milatroClient;
    }

    @Override
    public final void run() {
        packet.parseData();
        try {
            String callId = packet.getString("callId");
            // Only the presence of the id matters; the existing call is left untouched.
            MilatroCall existingCall = milatroClient.callsByCallId.get(callId);
            if (existingCall != null) {
                return;
            }
            boolean isPeerToPeerCall = packet.getBoolOrFalse("peerToPeerCall");
            String from = packet.getString("fromNumber");
            String to = packet.getString("toNumber");
            // Unlike video and peerToPeerCall, which default to false, fromInternal must be
            // present or the task aborts.
            boolean fromInternal = packet.getBoolean("fromInternal");
            boolean video = packet.getBoolOrFalse("video");
            String fromAlias = packet.getStringOrDefault("fromAlias", "");
            String toAlias = packet.getStringOrDefault("toAlias", "");
            String customDataStr = packet.getStringOrDefault("customDataFromYourServer", "");

            MilatroCall call = new MilatroCall(milatroClient, callId, from, to);
            // A call not marked internal is flagged as phone-to-app.
            call.phoneToAppCall = !fromInternal;
            call.setVideoCall(video);
            call.from_alias = fromAlias;
            call.to_alias = toAlias;
            call.outgoingCall = false;
            call.customDataFromYourServer = customDataStr;
            call.p2pCall = isPeerToPeerCall;

            // Any earlier packet stored under this call id is replaced.
            milatroClient.requestsByKey.put(callId, packet);
            MilatroConnectionListener connectionListener = milatroClient.connectionListener;
            if (connectionListener != null) {
                connectionListener.onIncomingCall(call);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
