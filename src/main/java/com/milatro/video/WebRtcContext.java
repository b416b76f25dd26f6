package com.milatro.video;

import android.content.Context;
import android.graphics.Bitmap;

import com.milatro.messaging.listeners.CallbackListener;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoFrame;

/**
 * The media engine shared by every video room of the app: one peer connection factory and one
 * EGL context, built on first use and released by MilatroVideo.release. It also holds a pending
 * snapshot request of the local camera.
 */
public final class WebRtcContext {
    private static WebRtcContext instance;

    public static PeerConnectionFactory factory;
    public static EglBase eglBase;
    public static EglBase.Context eglContext;
    public static EglBase.Context sharedContext;

    public VideoFrame lastFrame;
    public CallbackListener<Bitmap> snapshotCallback;

    public static synchronized WebRtcContext getInstance(Context context) {
        if (instance == null) {
            instance = new WebRtcContext();
        }
        if (factory == null) {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext()).createInitializationOptions());
            eglBase = EglBase.create();
            eglContext = eglBase.getEglBaseContext();
            sharedContext = eglContext;
            factory = PeerConnectionFactory.builder()
                    .setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglContext, false, false))
                    .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglContext))
                    .createPeerConnectionFactory();
        }
        return instance;
    }
}
