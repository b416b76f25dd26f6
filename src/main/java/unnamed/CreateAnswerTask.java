/*
 * Runnable that asks a media manager's peer connection to create an SDP answer with the given
 * constraints.
 */
package unnamed;

import com.milatro.call.CallMediaManager;

import org.webrtc.MediaConstraints;
import org.webrtc.SdpObserver;

public final class CreateAnswerTask implements Runnable {
    public final CallMediaManager call;
    public final SdpObserver observer;
    public final MediaConstraints constraints;

    public CreateAnswerTask(CallMediaManager call, SdpObserver observer, MediaConstraints constraints) {
        this.call = call;
        this.observer = observer;
        this.constraints = constraints;
    }

    public void run() {
        // The answer arrives asynchronously through the observer's callbacks, not as a return
        // value.
        this.call.peerConnection.createAnswer(this.observer, this.constraints);
    }
}
