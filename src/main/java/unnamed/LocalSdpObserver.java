/*
 * Observes SDP creation and setting for one video track's peer connection, with the local flag
 * choosing between the local offer path and the remote path. For a local description,
 * onCreateSuccess records the description and sets it on the connection with this same observer,
 * so onSetSuccess follows and sends it to the server in a VIDEO_ENDPOINT_SDP packet. For a remote
 * description, onSetSuccess marks it set and applies the track's pending candidates. Both success
 * callbacks move their work onto the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroVideoTrack;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class LocalSdpObserver implements SdpObserver {

    public MilatroVideoTrack track;
    public boolean local;
    public CodeMessagePair localDescription;

    public LocalSdpObserver(MilatroVideoTrack track, boolean isLocal) {
        this.track = track;
        this.local = isLocal;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sdp) {
        track.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if(local) {
                    int code = 1;
                    // Maps the SDP type to a code: offer 1, provisional answer 2, answer 3, and 1
                    // for any other type.
                    if(sdp.type == SessionDescription.Type.OFFER) {
                        code = 1;
                    } else if(sdp.type == SessionDescription.Type.PRANSWER) {
                        code = 2;
                    } else if(sdp.type == SessionDescription.Type.ANSWER) {
                        code = 3;
                    }
                    // Stored here because onSetSuccess reads it later, so the local path needs
                    // onCreateSuccess to run before onSetSuccess.
                    localDescription = new CodeMessagePair(code, sdp.description);
                    track.peerConnection.setLocalDescription(LocalSdpObserver.this, sdp);
                }
            }
        });
    }

    @Override
    public void onSetSuccess() {
        track.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if(local) {
                    track.localSdpSet = true;
                    int requestId;
                    // Request ids come from one shared counter incremented under a lock, so
                    // concurrent senders get distinct values.
                    synchronized(RequestRegistry.requestIdLock) {
                        requestId = ++RequestRegistry.baseTimestamp;
                    }
                    MilatroVideoTrack track = LocalSdpObserver.this.track;
                    MilatroClient client = track.client;
                    CodeMessagePair localDescription = LocalSdpObserver.this.localDescription;
                    DataPacket packet = new DataPacket(PacketType.VIDEO_ENDPOINT_SDP);
                    packet.put("requestId", requestId);
                    packet.put("serverTrackId", track.getId());
                    packet.put("serverPcId", track.serverPcId);
                    packet.put("roomId", track.getRoomId());
                    packet.put("isLocal", true);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("sdp", localDescription.message);
                        data.put("type", "offer");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    packet.put("data", data);
                    OutgoingMessageThread sender = client.messageSender;
                    // Without a sender the packet is not sent.
                    if(sender != null) {
                        sender.enqueue(packet);
                    }
                } else {
                    LocalSdpObserver.this.track.remoteSdpSet = true;
                    // Candidates held until the remote description was set are applied in queue
                    // order and removed from the queue.
                    if(LocalSdpObserver.this.track.pendingCandidates != null) {
                        LinkedBlockingQueue<IceCandidate2> queue = LocalSdpObserver.this.track.pendingCandidates;
                        while(!queue.isEmpty()) {
                            IceCandidate2 ic = queue.poll();
                            LocalSdpObserver.this.track.applyIceCandidate(ic);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onCreateFailure(String error) {

    }

    @Override
    public void onSetFailure(String error) {

    }
}
