/*
 * Processes one signaling message for a call. It looks up the call by id and stops if the call is
 * unknown or was answered on another device. Otherwise it either applies the payload to the call's
 * media manager or queues it on the client under call id plus device id. An SDP payload can also
 * turn a voice call into a video call and trigger renegotiation. Whether a payload is applied or
 * queued depends on call direction, sessionSuffix, the signalingStarted flag and status codes 200
 * and 1000.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallSignalTask implements Runnable {
   public final DataPacket packet;
   public final MilatroClient client;

   public CallSignalTask(DataPacket packet, MilatroClient client) {
      this.packet = packet;
      this.client = client;
   }

   @Override
   public final void run() {
      this.packet.parseData();

      try {
         String callId = this.packet.getString("callId");
         // A missing deviceId becomes the empty string, so the queue key is then just the call id.
         String deviceId = this.packet.getStringOrDefault("deviceId", "");
         MilatroCall call = this.client.callsByCallId.get(callId);
         if (call == null) {
            return;
         }

         if (call.answeredOnOtherDevice) {
            return;
         }

         String signalType = this.packet.getString("type");
         String data = this.packet.getString("data");
         StringPair signal = new StringPair(signalType, data);
         // Incoming calls record the sending device here, while the outgoing branch below instead
         // compares the stored sessionSuffix with deviceId.
         if (!call.outgoingCall) {
            call.sessionSuffix = deviceId;
         }

         // A voice call whose remote SDP bundles a video section becomes a video call
         boolean isTrackAdded = false;
         if (call.getCallStatus() == 1000 && !call.isVideoCall() && signalType.equals("sdp")) {
            String[] sdpLines = (new JSONObject(data)).getString("sdp").split("\r\n");

            for(int i = 0; i < sdpLines.length; ++i) {
               String line = sdpLines[i];
               if (line != null && line.contains("a=group:BUNDLE")) {
                  if (line.contains("video")) {
                     isTrackAdded = true;
                     call.setVideoCall(true);
                  }
                  // Only the first a=group:BUNDLE line is examined; the loop stops there whether
                  // or not it mentions video.
                  break;
               }
            }
         }

         String callKey = callId + deviceId;
         int callStatus = call.getCallStatus();
         // Every payload, SDP or candidate, must itself parse as JSON; otherwise the JSONException
         // ends the task without queuing anything.
         JSONObject sdpJson = new JSONObject(signal.value);
         if (signal.key.equalsIgnoreCase("sdp")) {
            // A newly added video track takes priority over all other branches: it clears both ICE
            // flags and renegotiates before the remote offer is applied.
            if (isTrackAdded) {
               call.iceRestartPending = false;
               call.remoteSdpReceived = false;
               call.mediaManager.renegotiate(false, false);
               call.mediaManager.setRemoteDescription(call, sdpJson);
            } else if (call.isAppToPhoneCall()) {
               call.mediaManager.setRemoteDescription(call, sdpJson);
            } else if (call.isPhoneToAppCall()) {
               // Phone-to-app calls apply SDP only in status 200 or 1000 and queue it in any
               // earlier state.
               if (callStatus == 200 || callStatus == 1000) {
                  call.mediaManager.setRemoteDescription(call, sdpJson);
               } else {
                  this.client.queueMessage(callKey, signal);
               }
            } else if (call.outgoingCall) {
               // Outgoing calls also require the SDP to come from the stored device; for example,
               // status 200 with sessionSuffix "A" and deviceId "B" queues the SDP under callId
               // plus "B".
               if ((callStatus == 200 || callStatus == 1000) && call.sessionSuffix != null && call.sessionSuffix.equals(deviceId)) {
                  call.mediaManager.setRemoteDescription(call, sdpJson);
               } else {
                  this.client.queueMessage(callKey, signal);
               }
            } else if (call.signalingStarted) {
               call.mediaManager.setRemoteDescription(call, sdpJson);
            } else {
               this.client.queueMessage(callKey, signal);
            }
         } else if (callStatus != 1000) {
            if (callStatus == 200 && call.iceRestartPending && call.remoteSdpReceived) {
               call.mediaManager.addIceCandidate(sdpJson);
            } else {
               this.client.queueMessage(callKey, signal);
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
