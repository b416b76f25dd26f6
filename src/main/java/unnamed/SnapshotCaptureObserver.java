/*
 * Sits between a camera capturer and a VideoSource, forwarding every start, stop and frame event
 * to the source's own observer. When the context holds a snapshotCallback, the first frame that
 * arrives is turned into a Bitmap and delivered once. Both fields are then cleared.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milatro.exception.MilatroError;
import com.milatro.video.WebRtcContext;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

public final class SnapshotCaptureObserver implements CapturerObserver {
    public final WebRtcContext renderer;
    public final VideoSource videoSource;

    public SnapshotCaptureObserver(WebRtcContext renderer, VideoSource videoSource) {
        this.renderer = renderer;
        this.videoSource = videoSource;
    }

    @Override
    public final void onCapturerStarted(boolean success) {

        this.videoSource.getCapturerObserver().onCapturerStarted(success);
    }

    @Override
    public final void onCapturerStopped() {

        this.videoSource.getCapturerObserver().onCapturerStopped();
    }

    @Override
    public final void onFrameCaptured(VideoFrame videoFrame) {

        this.videoSource.getCapturerObserver().onFrameCaptured(videoFrame);
        if (renderer.snapshotCallback != null) {
            // A non-null lastFrame marks a snapshot in progress, so frames arriving meanwhile are
            // skipped.
            if (renderer.lastFrame != null) return;
            renderer.lastFrame = videoFrame;

            Bitmap bitmap = CallClientUtils.toBitmap(videoFrame);

            // Create an empty bitmap with the same dimensions
            Bitmap emptyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

            // Compare the two bitmaps
            if (!bitmap.sameAs(emptyBitmap))
                renderer.snapshotCallback.onSuccess(bitmap);
            else
                renderer.snapshotCallback.onError(new MilatroError(1, "Snapshot false"));

            // Clearing both lets the next snapshot request capture a new frame.
            renderer.snapshotCallback = null;
            renderer.lastFrame = null;
        }
    }
}
