// Stand-in for the WebRTC media engine (io.github.webrtc-sdk:android), whose native code cannot
// load on the JVM. Only the members the app calls; no audio or video is captured or sent.
package org.webrtc;

/** Screen capture; the stand-in only reports start and stop to its observer. */
public class ScreenCapturerAndroid implements VideoCapturer {
    private CapturerObserver observer;

    public ScreenCapturerAndroid(android.content.Intent mediaProjectionPermissionResultData, android.media.projection.MediaProjection.Callback callback) {
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        observer.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() {
        observer.onCapturerStopped();
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isScreencast() {
        return true;
    }
}
