/*
 * A finished switch counts as success whichever camera ends up active; a failure becomes an error
 * with code -1 and WebRTC's message text.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.webrtc.CameraVideoCapturer;

/**
 * Reports the outcome of a camera switch to a status listener.
 */
public final class CameraSwitchObserver implements CameraVideoCapturer.CameraSwitchHandler {
    /**
     * May be null, in which case both outcomes are ignored.
     */
    public final StatusListener listener;

    public CameraSwitchObserver(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onCameraSwitchError(String error) {
        if (listener != null) {
            listener.onError(new MilatroError(-1, error));
        }
    }
}
