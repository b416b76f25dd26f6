/*
 * WebRTC observer for creating a local SDP description. On success it hands the description to the
 * call's executor, which stores it on the call's media manager. It then sets the description on
 * the peer connection with an SdpSetObserver. The other three callbacks have empty bodies.
 */
package unnamed;

import com.milatro.call.CallMediaManager;
import com.milatro.call.SdpSetObserver;
import com.milatro.call.MilatroCall;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class SdpCreateObserver implements SdpObserver {
    public MilatroCall call;
    public boolean isVideoCall;

    public SdpCreateObserver(boolean isVideoCall, MilatroCall call, int media) {
        this.isVideoCall = isVideoCall;
        this.call = call;
    }

    @Override
    public final void onCreateFailure(String str) {
    }

    @Override
    public final void onCreateSuccess(final SessionDescription sessionDescription) {
        this.call.client.executor.execute(new Runnable() {
            @Override
            public final void run() {
                MilatroCall call = SdpCreateObserver.this.call;
                CallMediaManager callMediaManager = call.mediaManager;
                // When the call has no media manager, the created description is dropped.
                if (callMediaManager != null) {
                    // localDescription is stored before setLocalDescription, and the
                    // SdpSetObserver receives true with the same video flag and call.
                    callMediaManager.localDescription = sessionDescription;
                    callMediaManager.peerConnection.setLocalDescription(new SdpSetObserver(true, SdpCreateObserver.this.isVideoCall, SdpCreateObserver.this.call), sessionDescription);
                }
            }
        });
    }

    @Override
    public final void onSetFailure(String str) {
    }

    @Override
    public final void onSetSuccess() {
    }
}
