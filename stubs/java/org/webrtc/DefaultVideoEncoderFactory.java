// Stand-in for the WebRTC media engine (io.github.webrtc-sdk:android), whose native code cannot
// load on the JVM. Only the members the app calls; no audio or video is captured or sent.
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
