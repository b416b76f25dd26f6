/*
 * Builds and tears down the WebRTC media side of one MilatroCall. startCall creates the factory,
 * the local audio (plus camera video on video calls) and the peer connection, and on the caller
 * side the first offer. setRemoteDescription and addIceCandidate feed JSON signaling data into
 * that connection, renegotiate rebuilds the local stream on it, and release disposes everything.
 * The factory, capturer, sources, EGL objects and executor are static, so every startCall
 * overwrites them for all instances and any release disposes them for all. Results come back
 * asynchronously through the SDP and peer observers and the call's listener, not as return values.
 */
package com.milatro.call;

import android.content.Context;
import android.graphics.Bitmap;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.LinkedList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;


import unnamed.CodeMessagePair;
import unnamed.IceCandidate2;
import unnamed.IceServer;
import unnamed.CallPeerObserver;
import unnamed.SdpCreateObserver;
import unnamed.MediaConstraintsHelper;
import unnamed.CallClientUtils;
import unnamed.TextBuilders;

public final class CallMediaManager {
    /**
     * Static, and reassigned from the call's client by every constructor; setMicMuted and
     * SdpSetObserver post their work to it.
     */
    public static ScheduledExecutorService executor;
    public Context context;
    public LinkedList<IceServer> iceServers;
    public MilatroCall call;
    public static PeerConnectionFactory peerConnectionFactory;
    public static CameraVideoCapturer videoCapturer;
    public static VideoSource videoSource;
    public static AudioSource audioSource;
    public AudioTrack audioTrack;
    public VideoTrack videoTrack;
    public MediaStream localStream;
    public PeerConnection peerConnection;
    public static EglBase eglBase;
    public static EglBase.Context eglBaseContext;
    public SurfaceTextureHelper surfaceTextureHelper;
    public MediaConstraints offerConstraints;
    public SessionDescription localDescription;
    /**
     * Set by startCall and checked by release, so a release before startCall, or a second release,
     * does nothing.
     */
    public boolean started = false;
    public PeerListener listener = null;
    public boolean muted = false;
    /**
     * Snapshot handshake: a caller sets snapshotListener, and the next frame seen by startCall's
     * capture observer answers it and clears both fields. A request therefore gets at most one
     * reply.
     */
    public VideoFrame capturedFrame;
    public CallbackListener<Bitmap> snapshotListener;

    /**
     * onLocalDescription receives the SDP as a CodeMessagePair whose code SdpSetObserver sets to
     * 1, 2 or 3 for offer, pranswer or answer.
     */
    public interface PeerListener {
        void onIceConnectionChange(IceConnectionState state);

        void onLocalDescription(CodeMessagePair sdp);

        void onIceCandidate(IceCandidate2 candidate);

        void onAddStream(MediaStream stream);

        enum IceConnectionState {
            NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
        }
    }

    /**
     * Only caches references; nothing WebRTC-related exists until startCall runs.
     */
    public CallMediaManager(MilatroCall call, LinkedList<IceServer> iceServers, PeerListener listener) {
        this.call = call;
        this.context = call.getContext();
        this.listener = listener;
        this.iceServers = iceServers;
        executor = this.call.getClient().getExecutor();
    }

    /**
     * Disposes in dependency order: the peer connection first, then the audio source and the video
     * capture chain, then the factory that made them. The EglBase goes last because the codecs and
     * capture helper used its context, and the cached context handle is cleared with it.
     */
    public final void release() {
        if (!started) {
            return;
        }
        started = false;
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        disposeVideoCapture();
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        eglBaseContext = null;
    }

    // Stops the capturer before disposing it, then its source and its capture thread's helper.
    private void disposeVideoCapture() {
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                // An interrupt while stopping is rethrown unchecked, which skips the remaining
                // disposal here and the release() steps after it.
                throw new RuntimeException(e);
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
    }

    /**
     * Must run before setRemoteDescription, addIceCandidate, renegotiate or CallStatsTask, because
     * they use peerConnection without a null check. started is set first, so release() also tears
     * down a partial setup if a later step throws.
     */
    public final void startCall(boolean isCaller) {
        started = true;
        boolean isVideoCall = call.isVideoCall();

        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext()).createInitializationOptions());

        // This one EGL context feeds the encoder and decoder factories and the capture helper, and
        // is handed to the call as eglContext.
        eglBase = EglBase.create();
        eglBaseContext = eglBase.getEglBaseContext();
        // The two false arguments turn off the library's Intel VP8 encoder and H.264 High Profile
        // options.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(eglBaseContext, false, false);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglBaseContext);
        peerConnectionFactory = PeerConnectionFactory
                .builder()
                .setVideoEncoderFactory(defaultVideoEncoderFactory)
                .setVideoDecoderFactory(defaultVideoDecoderFactory)
                .createPeerConnectionFactory();

        // Every audio constraint is mandatory: echo cancellation, gain control, the high-pass
        // filter and noise suppression are on, and audio mirroring is off.
        MediaConstraints audioConstraints = new MediaConstraints();
        MediaConstraintsHelper.addKeyValuePair("googEchoCancellation", "true", audioConstraints.mandatory);
        MediaConstraintsHelper.addKeyValuePair("googExperimentalEchoCancellation", "true", audioConstraints.mandatory);
        MediaConstraintsHelper.addKeyValuePair("googAutoGainControl", "true", audioConstraints.mandatory);
        MediaConstraintsHelper.addKeyValuePair("googExperimentalAutoGainControl", "true", audioConstraints.mandatory);
        MediaConstraintsHelper.addKeyValuePair("googHighpassFilter", "true", audioConstraints.mandatory);
        MediaConstraintsHelper.addKeyValuePair("googNoiseSuppression", "true", audioConstraints.mandatory);
        MediaConstraintsHelper.addKeyValuePair("googExperimentalNoiseSuppression", "true", audioConstraints.mandatory);
        MediaConstraintsHelper.addKeyValuePair("googAudioMirroring", "false", audioConstraints.mandatory);
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        // Each id is a fixed prefix plus the current time in milliseconds, so a later renegotiate
        // gets fresh ids unless it lands in the same millisecond.
        localStream = peerConnectionFactory.createLocalMediaStream(TextBuilders.newBuilder("ARDAMS").append(System.currentTimeMillis()).toString());
        audioTrack = peerConnectionFactory.createAudioTrack(TextBuilders.newBuilder("ARDAMSa0").append(System.currentTimeMillis()).toString(), audioSource);
        audioTrack.setEnabled(true);
        localStream.addTrack(audioTrack);

        // createVideoCapturer returns null when no camera yields a capturer; the second check then
        // leaves the local side audio-only instead of failing.
        if (isVideoCall) {
            videoCapturer = (CameraVideoCapturer) createVideoCapturer(context);
        }
        if (isVideoCall && videoCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBaseContext);
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());

            // Capture resolution by call quality; 800x480 unless quality is 1 (720p) or 2 (1080p)
            int camWidth = 800;
            int camHeight = 480;
            switch (call.quality) {
                case 0:
                    camWidth = 800;
                    camHeight = 480;
                    break;
                case 1:
                    camWidth = 1280;
                    camHeight = 720;
                    break;
                case 2:
                    camWidth = 1920;
                    camHeight = 1080;
                    break;
            }
            // Each start, stop and frame event is forwarded to the video source's own observer, so
            // the source is fed as if it were wired directly; the wrapper only adds snapshot
            // handling.
            videoCapturer.initialize(surfaceTextureHelper, context, new CapturerObserver() {
                @Override
                public void onCapturerStarted(boolean success) {
                    videoSource.getCapturerObserver().onCapturerStarted(success);
                }

                @Override
                public void onCapturerStopped() {
                    videoSource.getCapturerObserver().onCapturerStopped();
                }

                @Override
                public void onFrameCaptured(VideoFrame videoFrame) {
                    videoSource.getCapturerObserver().onFrameCaptured(videoFrame);
                    // A pending snapshot request takes the next frame; a blank bitmap counts as failure
                    if (snapshotListener != null) {
                        // A frame arriving while capturedFrame is still set returns early, so one
                        // request is never answered twice.
                        if (capturedFrame != null) {
                            return;
                        }
                        capturedFrame = videoFrame;
                        Bitmap bitmap = CallClientUtils.toBitmap(videoFrame);
                        // The comparison bitmap is freshly created and so all zero; only a frame
                        // whose every pixel is transparent black matches it and becomes the error.
                        if (!bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()))) {
                            snapshotListener.onSuccess(bitmap);
                        } else {
                            snapshotListener.onError(new MilatroError(1, "Snapshot false"));
                        }
                        snapshotListener = null;
                        capturedFrame = null;
                    }
                }
            });
            videoCapturer.startCapture(camWidth, camHeight, 30);
            videoTrack = peerConnectionFactory.createVideoTrack(TextBuilders.newBuilder("ARDAMSv0").append(System.currentTimeMillis()).toString(), videoSource);
            videoTrack.setEnabled(true);
            localStream.addTrack(videoTrack);
            call.eglContext = eglBaseContext;
        }

        // Stored before onLocalStream fires, so the listener can read call.localStream.
        call.localStream = localStream;

        if (call.callListener != null) {
            call.callListener.onLocalStream(call);
        }

        SdpCreateObserver localSdpObserver = new SdpCreateObserver(true, call, 0);
        CallPeerObserver peerObserver = new CallPeerObserver(call);
        LinkedList<PeerConnection.IceServer> turnServer = toIceServers(iceServers);
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(turnServer);
        // MAXCOMPAT gathers a separate transport per track for app-to-phone calls; BALANCED
        // gathers one per media type.
        if (call.isAppToPhoneCall()) {
            configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT;
        } else {
            configuration.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
        }
        // RTCP must share the RTP port, gathering continues after the first pass, TCP candidates
        // are off, and Plan B semantics are used, which addStream and removeStream rely on.
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        configuration.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
        configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        peerConnection = peerConnectionFactory.createPeerConnection(configuration, peerObserver);
        call.signalingStarted = true;
        peerConnection.addStream(localStream);
        // Only the caller makes an offer here; the callee waits for setRemoteDescription, whose
        // SdpSetObserver starts the answer.
        if (isCaller) {
            offerConstraints = new MediaConstraints();
            MediaConstraintsHelper.addKeyValuePair("OfferToReceiveAudio", "true", offerConstraints.mandatory);
            if (isVideoCall) {
                MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", "true", offerConstraints.mandatory);
            } else {
                MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", "false", offerConstraints.mandatory);
            }
            peerConnection.createOffer(localSdpObserver, offerConstraints);
        }
    }

    /**
     * Copies each entry's uri, username and password in order; an empty list gives an empty list,
     * and a null list throws.
     */
    public static LinkedList<PeerConnection.IceServer> toIceServers(LinkedList<IceServer> inputIceServers) {
        LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
        for (IceServer server : inputIceServers) {
            PeerConnection.IceServer iceServer = new PeerConnection.IceServer(server.uri, server.username, server.password);
            iceServers.add(iceServer);
        }
        return iceServers;
    }

    /**
     * The flag is flipped on the executor, so a request runs after earlier queued work. If no
     * track exists yet, it is dropped; renegotiate later takes its mute state from call.isMute().
     */
    public final void setMicMuted(boolean isMuted) {
        executor.execute(() -> {
            if (audioTrack != null) {
                audioTrack.setEnabled(!isMuted);
            }
        });
    }

    /**
     * Camera2 is used when the device supports it; otherwise Camera1, where the true argument
     * enables capture to texture.
     */
    public static VideoCapturer createVideoCapturer(Context context) {
        if (Camera2Enumerator.isSupported(context.getApplicationContext())) {
            return pickCapturer(new Camera2Enumerator(context.getApplicationContext()));
        } else {
            return pickCapturer(new Camera1Enumerator(true));
        }
    }

    /**
     * Example: with names [back, front], the first loop returns the front capturer; if creating it
     * gives null, the second loop tries back. Returns null when nothing yields a capturer,
     * including for an empty list.
     */
    public static VideoCapturer pickCapturer(CameraEnumerator enumerator) {
        String[] deviceNames = enumerator.getDeviceNames();

        // Prefer a front-facing camera, then fall back to any other one
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);
                if (capturer != null) {
                    return capturer;
                }
            }
        }

        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);
                if (capturer != null) {
                    return capturer;
                }
            }
        }

        return null;
    }

    public final void setRemoteDescription(MilatroCall call, JSONObject obj) {
        try {
            String sdpType = obj.getString("type");
            String sdpData = obj.getString("sdp");
            SessionDescription.Type type = SessionDescription.Type.OFFER;
            // type may be a code or a name, matched case-insensitively: "0"/offer, "1"/pranswer,
            // "2"/answer. Any other value keeps caseIndex 1 and is applied as an offer, which also
            // triggers an answer. For example, "ANSWER" gives caseIndex 3, an ANSWER with no
            // answer.
            int caseIndex = 1;
            if (sdpType.equalsIgnoreCase("0") || sdpType.equalsIgnoreCase("offer")) {
                caseIndex = 1;
            } else if (sdpType.equalsIgnoreCase("1") || sdpType.equalsIgnoreCase("pranswer")) {
                caseIndex = 2;
            } else if (sdpType.equalsIgnoreCase("2") || sdpType.equalsIgnoreCase("answer")) {
                caseIndex = 3;
            }

            // An answer is created only after a remote offer has been applied
            boolean createAnswer = false;
            switch (caseIndex) {
                case 1:
                    type = SessionDescription.Type.OFFER;
                    createAnswer = true;
                    break;
                case 2:
                    type = SessionDescription.Type.PRANSWER;
                    createAnswer = false;
                    break;
                case 3:
                    type = SessionDescription.Type.ANSWER;
                    createAnswer = false;
            }

            // local=false sends onSetSuccess into its remote branch, and createAnswer makes an
            // applied offer start the answer.
            SdpSetObserver sdpSetObserver = new SdpSetObserver(false, createAnswer, call);
            SessionDescription sdp = new SessionDescription(type, sdpData);
            this.peerConnection.setRemoteDescription(sdpSetObserver, sdp);
        } catch (Exception ex) {
            // A missing key or a null peerConnection is only printed; the listener hears nothing.
            ex.printStackTrace();
        }
    }

    /**
     * Expects sdpMid, sdpMLineIndex and candidate; a malformed object is printed and dropped.
     * SdpSetObserver also replays queued candidates through here.
     */
    public final void addIceCandidate(JSONObject dataJSON) {
        try {
            String sdpMid = dataJSON.getString("sdpMid");
            int sdpMLineIndex = dataJSON.getInt("sdpMLineIndex");
            String candidate = dataJSON.getString("candidate");
            IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
            peerConnection.addIceCandidate(iceCandidate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the local stream on the existing connection. The new audio track reuses audioSource
     * with its enabled state taken from call.isMute(), and a video call recreates the whole
     * capture chain. With isVideoCall false the new stream carries audio only; a caller then sends
     * a fresh offer.
     */
    public final void renegotiate(boolean isCaller, boolean isVideoCall) {
        call.eglContext = eglBaseContext;
        // Removed before disposal; dispose() also frees the old stream's tracks, so fresh ones are
        // made below.
        peerConnection.removeStream(localStream);

        localStream.dispose();
        localStream = peerConnectionFactory.createLocalMediaStream(TextBuilders.newBuilder("ARDAMS").append(System.currentTimeMillis()).toString());
        audioTrack = peerConnectionFactory.createAudioTrack(TextBuilders.newBuilder("ARDAMSa0").append(System.currentTimeMillis()).toString(), audioSource);
        boolean enabled = !call.isMute();
        audioTrack.setEnabled(enabled);
        localStream.addTrack(audioTrack);

        // The old capturer is stopped and disposed before a new one is created for the camera.
        if (isVideoCall) {
            disposeVideoCapture();
            videoCapturer = (CameraVideoCapturer) createVideoCapturer(context);
        }
        if (isVideoCall && videoCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBaseContext);
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            int camWidth = 800;
            int camHeight = 480;
            switch (call.quality) {
                case 0:
                    camWidth = 800;
                    camHeight = 480;
                    break;
                case 1:
                    camWidth = 1280;
                    camHeight = 720;
                    break;
                case 2:
                    camWidth = 1920;
                    camHeight = 1080;
                    break;
            }

            // Unlike startCall, the capturer feeds the source's observer directly, so snapshot
            // requests get no reply after a renegotiation.
            videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
            videoCapturer.startCapture(camWidth, camHeight, 30);
            videoTrack = peerConnectionFactory.createVideoTrack(TextBuilders.newBuilder("ARDAMSv0").append(System.currentTimeMillis()).toString(), videoSource);
            videoTrack.setEnabled(true);
            localStream.addTrack(videoTrack);
            // Marks the call as video only when a capturer was created; a failed camera lookup
            // leaves the flag unchanged.
            call.setVideoCall(true);
        }
        call.localStream = localStream;
        peerConnection.addStream(localStream);
        if (call.callListener != null) {
            call.callListener.onLocalStream(call);
        }
        if (isCaller) {
            offerConstraints = new MediaConstraints();
            MediaConstraintsHelper.addKeyValuePair("OfferToReceiveAudio", "true", offerConstraints.mandatory);
            if (isVideoCall) {
                MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", "true", offerConstraints.mandatory);
            } else {
                MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", "false", offerConstraints.mandatory);
            }

            SdpCreateObserver localSdpObserver = new SdpCreateObserver(true, call, 0);
            peerConnection.createOffer(localSdpObserver, offerConstraints);
        }
    }
}
