/*
 * Sets up call media and room joining. placeCall maps the call's quality to capture dimensions,
 * builds a local track, wires a CallRoomListener and joins the room by token. connect registers
 * the room under a fresh request id and queues a join packet. createLocalVideoTrack checks
 * permissions and builds WebRTC audio and video tracks on one local stream. release frees a room's
 * tracks and the shared WebRTC factory and EGL state.
 */
package com.milatro.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.milatro.MilatroClient;
import com.milatro.call.CallMediaManager;
import com.milatro.call.MilatroCall2;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroRoomListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import unnamed.DataPacket;
import unnamed.IceServer;
import unnamed.MediaConstraintsHelper;
import unnamed.PacketType;
import unnamed.PayloadWriter;
import unnamed.RequestRegistry;
import unnamed.ErrorNotifier;
import unnamed.SnapshotCaptureObserver;

public class MilatroVideo {
	public static LinkedList<IceServer> rooms;

	/**
	 * If the track cannot be built, for example because a permission is missing, this returns
	 * without touching the call. A null listener is passed, so no error callback fires in that
	 * case.
	 */
	public static void placeCall(MilatroClient client, MilatroCall2 call) {
		MilatroVideoTrack.Options videoTrackOptions = new MilatroVideoTrack.Options();
		videoTrackOptions.audio(true);
		videoTrackOptions.video(call.isVideoCall());
		videoTrackOptions.screen(false);
		// Stays null when the quality is null or not listed. The options then carry no dimensions,
		// and capture falls back to 800x480.
		VideoDimensions videoDimension = null;
		if (call.videoQuality != null) {
			switch (call.videoQuality) {
				case QUALITY_480P:
					videoDimension = VideoDimensions.WVGA_VIDEO_DIMENSIONS;
					break;
				case QUALITY_720P:
					videoDimension = VideoDimensions.HD_720P_VIDEO_DIMENSIONS;
					break;
				case QUALITY_288P:
					videoDimension = VideoDimensions.CIF_VIDEO_DIMENSIONS;
					break;
				case QUALITY_1080P:
					videoDimension = VideoDimensions.HD_1080P_VIDEO_DIMENSIONS;
					break;
			}
		}
		if (videoDimension != null) {
			videoTrackOptions.videoDimensions(videoDimension);
		}

		MilatroVideoTrack localVideoTrack = MilatroVideo.createLocalVideoTrack(client.context, videoTrackOptions, null);
		if (localVideoTrack == null) {
			return;
		}
		// Mute and video-enabled state are copied from the call before joining, so the published
		// track starts in that state.
		localVideoTrack.mute(call.isMute());
		localVideoTrack.enableVideo(call.videoEnabled);
		call.localTrack = localVideoTrack;

		MilatroCall2.MilatroCallListener l = call.callListener;
		CallRoomListener roomListener = new CallRoomListener(client, localVideoTrack, call, l);
		// call.room is set only after connect returns. Publishing starts later, from the room's
		// connected callback.
		MilatroRoom room = MilatroVideo.connect(client, call.roomToken, roomListener);
		call.room = room;
	}

	/**
	 * Returns the room at once in CONNECTING state. The outcome of the join arrives later through
	 * the listener.
	 */
	public static MilatroRoom connect(MilatroClient client, String roomToken,
	                                   MilatroRoomListener listener) {
		MilatroRoom room = new MilatroRoom(client);
		room.setListener(listener);
		room.state = MilatroRoom.State.CONNECTING;
		// Allocate the next request id
		int requestId;
		// The lock makes the read, increment and write one step, so concurrent connects get
		// distinct ids. For example, a base of 41 yields id 42 and leaves the base at 42.
		synchronized (RequestRegistry.requestIdLock) {
			requestId = RequestRegistry.baseTimestamp + 1;
			RequestRegistry.baseTimestamp = requestId;
		}
		// The room is registered under its id before the packet is queued, so a reply carrying
		// that id can find it.
		MilatroClient.roomsById.put(requestId, room);
		DataPacket packet = new DataPacket(PacketType.VIDEO_ENDPOINT_JOIN_ROOM);
		PayloadWriter.writeFields(requestId, packet, "requestId", "roomToken", roomToken);
		// With no message sender the packet is not queued, but the room is still registered and
		// returned.
		if (client.messageSender != null) {
			client.messageSender.enqueue(packet);
		}
		return room;
	}

	public static MilatroVideoTrack createLocalVideoTrack(Context context,
	                                                       MilatroVideoTrack.Options options,
	                                                       StatusListener listener) {
		// Each enabled media needs its permission, and the camera is checked before the
		// microphone. A denied check returns null and notifies the listener if one is given.
		if (options.videoEnabled() && ContextCompat.checkSelfPermission(context,
			Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (listener != null) {
				ErrorNotifier.notifyError(-1, "Permission is not granted", listener);
			}
			return null;
		}

		if (options.audioEnabled() && ContextCompat.checkSelfPermission(context,
			Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			if (listener != null) {
				ErrorNotifier.notifyError(-1, "Permission is not granted", listener);
			}
			return null;
		}

		MilatroVideoTrack track = new MilatroVideoTrack();
		track.local = true;
		track.audio = options.audioEnabled();
		track.video = options.videoEnabled();
		track.screenCapture = options.isScreenCapture();
		WebRtcContext webRTCContext = WebRtcContext.getInstance(context);
		track.webRtc = webRTCContext;

		// These mandatory audio-processing constraints apply only to the audio source created
		// below.
		MediaConstraints mediaConstraints = new MediaConstraints();
		MediaConstraintsHelper.addKeyValuePair("googEchoCancellation", "true", mediaConstraints.mandatory);
		MediaConstraintsHelper.addKeyValuePair("googExperimentalEchoCancellation", "true", mediaConstraints.mandatory);
		MediaConstraintsHelper.addKeyValuePair("googAutoGainControl", "true", mediaConstraints.mandatory);
		MediaConstraintsHelper.addKeyValuePair("googExperimentalAutoGainControl", "true", mediaConstraints.mandatory);
		MediaConstraintsHelper.addKeyValuePair("googHighpassFilter", "true", mediaConstraints.mandatory);
		MediaConstraintsHelper.addKeyValuePair("googNoiseSuppression", "true", mediaConstraints.mandatory);
		MediaConstraintsHelper.addKeyValuePair("googExperimentalNoiseSuppression", "true", mediaConstraints.mandatory);
		MediaConstraintsHelper.addKeyValuePair("googAudioMirroring", "false", mediaConstraints.mandatory);

		PeerConnectionFactory pcFactory = WebRtcContext.factory;
		// Stream and track ids append the current time in milliseconds to fixed prefixes.
		String mediaStreamId = new StringBuilder("ARDAMS").append(System.currentTimeMillis()).toString();
		MediaStream mediaStream = pcFactory.createLocalMediaStream(mediaStreamId);
		track.mediaStream = mediaStream;

		// Audio objects are created only when audio is requested. Otherwise audioTrack and
		// audioSource stay unset on the track.
		if (options.audioEnabled()) {
			AudioSource audioSource = pcFactory.createAudioSource(mediaConstraints);
			String audioTrackId = new StringBuilder("ARDAMSa0").append(System.currentTimeMillis()).toString();
			AudioTrack audioTrack = pcFactory.createAudioTrack(audioTrackId, audioSource);
			track.audioTrack = audioTrack;
			track.audioSource = audioSource;
			mediaStream.addTrack(audioTrack);
		}

		if (options.videoEnabled()) {
			VideoCapturer videoCapturer = CallMediaManager.createVideoCapturer(context);

			SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread",
				WebRtcContext.eglContext);
			// The source's screencast flag follows whatever capturer CallMediaManager returned.
			VideoSource videoSource = pcFactory.createVideoSource(videoCapturer.isScreencast());

			// Default capture size when no dimensions are set. Explicit dimensions replace both
			// values, and capture always runs at 30 frames per second.
			int videoWidth = 800;
			int videoHeight = 480;

			if (options.getVideoDimensions() != null) {
				videoWidth = options.getVideoDimensions().width;
				videoHeight = options.getVideoDimensions().height;
			}

			// The capturer is initialized with the texture helper and an observer feeding the
			// video source before capture starts.
			videoCapturer.initialize(surfaceTextureHelper, context,
				new SnapshotCaptureObserver(webRTCContext, videoSource));
			videoCapturer.startCapture(videoWidth, videoHeight, 30);

			String videoTrackId = new StringBuilder("ARDAMSv0").append(System.currentTimeMillis()).toString();
			VideoTrack videoTrack = pcFactory.createVideoTrack(videoTrackId, videoSource);
			track.videoTrack = videoTrack;
			track.videoSource = videoSource;

			track.capturer = videoCapturer;
			mediaStream.addTrack(videoTrack);
		}

		// onSuccess fires only after every requested track has been built and added to the stream.
		if (listener != null) {
			listener.onSuccess();
		}
		return track;
	}

	/**
	 * A null room does nothing. Tracks are released from a copy of the map's values, and the map
	 * is cleared afterwards.
	 */
	public static void release(MilatroRoom room) {
		if (room != null) {
			List<MilatroVideoTrack> videoTracks = new ArrayList<>(room.videoTracks.values());
			for (int i = 0; i < videoTracks.size(); i++) {
				videoTracks.get(i).release();
			}
			room.videoTracks.clear();

			WebRtcContext webRtcContext = WebRtcContext.getInstance(room.client.context);

			// Factory and EGL objects are disposed and nulled under the context's lock. The null
			// checks let a later release skip objects already freed.
			synchronized (webRtcContext) {

				if (webRtcContext.factory != null) {
					webRtcContext.factory.dispose();
					webRtcContext.factory = null;
				}
				if (webRtcContext.eglBase != null) {
					webRtcContext.eglBase.release();
					webRtcContext.eglBase = null;
				}
				webRtcContext.eglContext = null;
				webRtcContext.sharedContext = null;
			}
		}
	}
}
