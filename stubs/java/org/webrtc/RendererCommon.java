// Stand-in for the WebRTC media engine (io.github.webrtc-sdk:android), whose native code cannot
// load on the JVM. Only the members the app calls; no audio or video is captured or sent.
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
