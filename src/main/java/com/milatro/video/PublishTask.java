/*
 * Runs on the client's executor after the room connects. It publishes the call's local track,
 * republishes a pending screen share, then subscribes to every remote track already in the room.
 */
package com.milatro.video;

import java.util.List;

import org.webrtc.ScreenCapturerAndroid;

import unnamed.RequestRegistry;

public final class PublishTask implements Runnable {

	public final CallRoomListener callRoomListener;
	public final MilatroRoom room;

	public PublishTask(CallRoomListener callRoomListener, MilatroRoom room) {
		this.callRoomListener = callRoomListener;
		this.room = room;
	}

	@Override
	public final void run() {
		// The publish result arrives through PublishStatusListener. The rest of this method does
		// not wait for it.
		this.room.publish(this.callRoomListener.track,
			new PublishStatusListener(this));
		MilatroVideoTrack screenTrack = this.callRoomListener.call.screenTrack;
		if (screenTrack != null) {
			String trackId = screenTrack.trackId;
			// A screen share is republished only if a capture is registered under the old screen
			// track's id. The new track is built from that capture's activity, dimensions and
			// projection intent.
			MilatroScreenCapture capture = RequestRegistry.screenCaptures.get(trackId);
			if (capture != null) {
				MilatroVideoTrack track = new MilatroVideoTrack();
				capture.screenTrack = track;
				track.local = true;
				// Audio and video flags are off because this track carries only screen content,
				// marked by the SCREEN type.
				track.audio = false;
				track.video = false;
				track.screenCapture = true;
				track.type = MilatroVideoTrack.TrackType.SCREEN;
				track.initCapturer(capture.activity,
					capture.dimensions, new ScreenCapturerAndroid(capture.projectionIntent, new MilatroScreenCapture.ProjectionCallback()));
				this.room.publish(capture.screenTrack, new ScreenPublishListener(this,
					capture.screenTrack, capture, trackId));
			}
		}
		// Remote tracks present before connecting get the same status listener and subscription
		// options as tracks added later through onVideoTrackAdded.
		List<MilatroVideoTrack> tracks = room.getRemoteVideoTracks();
		for (int i = 0; i < tracks.size(); i++) {
			MilatroVideoTrack track = tracks.get(i);
			track.setListener(new TrackStatusListener(callRoomListener.client, track, callRoomListener.call, callRoomListener.call.callListener));
			MilatroVideoTrack.Options videoTrackOptions = new MilatroVideoTrack.Options();
			videoTrackOptions.audio(true);
			videoTrackOptions.video(callRoomListener.call.isVideoCall());
			videoTrackOptions.screen(false);
			room.subscribe(track, videoTrackOptions, new TrackSubscribeListener());
		}
	}
}
