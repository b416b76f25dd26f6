/*
 * Holds the state of one media track in a room: the audio, video and screen flags, ids tying it to
 * its room, user and peer connections, and the WebRTC objects that carry its media. Remote ICE
 * candidates go through addIceCandidate, which applies them to the peer connection or queues them
 * until remoteSdpSet is true. initCapturer builds a screen-capture video pipeline, and release
 * tears down the peer connection and capture objects and clears both SDP flags.
 */
package com.milatro.video;

import android.app.Activity;
import android.content.Context;

import com.milatro.MilatroClient;

import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import unnamed.IceCandidate2;

/**
 * One media track of a video room: a local camera or screen track that this device publishes, or
 * a remote one it subscribes to. Each track has its own peer connection with the server.
 */
public class MilatroVideoTrack {
    public enum MediaType {
        AUDIO, VIDEO
    }

    public enum TrackType {
        CAMERA, SCREEN
    }

    /** Told when the track's media starts flowing. */
    public interface Listener {
        void onMediaAvailable(MilatroVideoTrack track);
    }

    /** What a track sends or receives. */
    public static class Options {
        private boolean audio;
        private boolean video;
        private boolean screen;
        private VideoDimensions videoDimensions;

        public Options audio(boolean audio) {
            this.audio = audio;
            return this;
        }

        public Options video(boolean video) {
            this.video = video;
            return this;
        }

        public Options screen(boolean screen) {
            this.screen = screen;
            return this;
        }

        public Options videoDimensions(VideoDimensions videoDimensions) {
            this.videoDimensions = videoDimensions;
            return this;
        }

        public boolean audioEnabled() {
            return audio;
        }

        public boolean videoEnabled() {
            return video;
        }

        public boolean isScreenCapture() {
            return screen;
        }

        public VideoDimensions getVideoDimensions() {
            return videoDimensions;
        }
    }

    public MilatroClient client;
    public WebRtcContext webRtc;
    /** Server track id. */
    public String trackId;
    public String roomId;
    public String userId;
    public String localPcId;
    public String serverPcId;
    public TrackType type = TrackType.CAMERA;
    /**
     * local, audio, video and screenCapture start false and are set through markLocal and the
     * enable methods.
     */
    public boolean local;
    public boolean audio;
    public boolean video;
    public boolean screenCapture;
    public boolean localSdpSet;
    public boolean remoteSdpSet;
    public Listener listener;

    public MediaStream mediaStream;
    public AudioSource audioSource;
    public AudioTrack audioTrack;
    public VideoSource videoSource;
    public VideoTrack videoTrack;
    public VideoCapturer capturer;
    public SurfaceTextureHelper surfaceTextureHelper;
    public PeerConnection peerConnection;
    /**
     * LinkedBlockingQueue is thread-safe, so candidates can be queued on one thread and drained on
     * another.
     */
    public final LinkedBlockingQueue<IceCandidate2> pendingCandidates = new LinkedBlockingQueue<>();

    public String getId() {
        return trackId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLocal() {
        return local;
    }

    public void markLocal() {
        local = true;
    }

    public boolean audioEnabled() {
        return audio;
    }

    public boolean videoEnabled() {
        return video;
    }

    public boolean isScreenCapture() {
        return screenCapture;
    }

    public void enableAudio() {
        audio = true;
    }

    /**
     * Sets only the flag; unlike enableVideo(boolean), it does not touch videoTrack.
     */
    public void enableVideo() {
        video = true;
    }

    public void enableScreen() {
        screenCapture = true;
    }

    public void setTrackType(TrackType type) {
        this.type = type;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Turns the camera picture on or off without unpublishing. */
    public void enableVideo(boolean enable) {
        // The flag is updated even when no videoTrack exists yet; the track itself is toggled only
        // if present.
        video = enable;
        if (videoTrack != null) {
            videoTrack.setEnabled(enable);
        }
    }

    /**
     * mute(true) disables audioTrack and mute(false) enables it. The audio flag is left unchanged,
     * and nothing happens without a track.
     */
    public void mute(boolean mute) {
        if (audioTrack != null) {
            audioTrack.setEnabled(!mute);
        }
    }

    /** Candidates that arrive before the remote description is set wait in pendingCandidates. */
    public void addIceCandidate(IceCandidate2 candidate) {
        if (remoteSdpSet) {
            applyIceCandidate(candidate);
        } else {
            pendingCandidates.add(candidate);
        }
    }

    public void applyIceCandidate(IceCandidate2 candidate) {
        // With no peerConnection the candidate is dropped, not queued. Otherwise sdpMid,
        // sdpMLineIndex and sdp are passed in that order to WebRTC's IceCandidate.
        if (peerConnection != null) {
            peerConnection.addIceCandidate(new IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
        }
    }

    /** Starts capturing the screen into this track's video. */
    public void initCapturer(Activity activity, VideoDimensions dimensions, ScreenCapturerAndroid screenCapturer) {
        Context context = activity.getApplicationContext();
        // getInstance runs before the static WebRtcContext.eglContext and factory are read on the
        // next lines.
        webRtc = WebRtcContext.getInstance(context);
        // The helper has to exist before initialize, which takes it along with the video source's
        // capturer observer.
        surfaceTextureHelper = SurfaceTextureHelper.create("ScreenCaptureThread", WebRtcContext.eglContext);
        videoSource = WebRtcContext.factory.createVideoSource(screenCapturer.isScreencast());
        screenCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
        // Captures at the given width and height at a fixed 30 frames per second.
        screenCapturer.startCapture(dimensions.width, dimensions.height, 30);
        capturer = screenCapturer;
        // Appending the current time in milliseconds to the fixed prefixes makes the stream and
        // track labels differ from one call to the next.
        mediaStream = WebRtcContext.factory.createLocalMediaStream("ARDAMS" + System.currentTimeMillis());
        videoTrack = WebRtcContext.factory.createVideoTrack("ARDAMSv0" + System.currentTimeMillis(), videoSource);
        mediaStream.addTrack(videoTrack);
        video = true;
    }

    /** Closes the peer connection and stops and frees the capture. */
    public void release() {
        // Disposes the peer connection first, then stops and frees the capturer, the sources and
        // the texture helper. Each is nulled, so a second release skips them.
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (capturer != null) {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            capturer.dispose();
            capturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        // Clearing both flags makes addIceCandidate queue candidates again until a new remote
        // description is marked set.
        localSdpSet = false;
        remoteSdpSet = false;
    }
}
