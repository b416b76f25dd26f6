/*
 * On a successful screen-share publish, makes the new track the call's screen track, moves the
 * capture's registry entry from the old id to the new track id, and reports the track as added to
 * the listener if one is set.
 */
package com.milatro.video;

import com.milatro.listener.StatusListener;

import unnamed.RequestRegistry;

public final class ScreenPublishListener extends StatusListener {
	public final MilatroVideoTrack track;
	public final MilatroScreenCapture capture;
	/**
	 * Registry key of the capture before this publish. It is removed once the capture is stored
	 * under the new track id.
	 */
	public final String id;
	public final PublishTask publishTask;

	public ScreenPublishListener(PublishTask publishTask, MilatroVideoTrack track, MilatroScreenCapture capture,
	                             String id) {
		this.publishTask = publishTask;
		this.track = track;
		this.capture = capture;
		this.id = id;
	}

	@Override
	public final void onSuccess() {
		MilatroVideoTrack screenTrack = this.track;
		this.publishTask.callRoomListener.call.screenTrack = screenTrack;
		// The capture is stored under the new key before the old key is removed.
		RequestRegistry.screenCaptures.put(screenTrack.trackId, this.capture);
		RequestRegistry.screenCaptures.remove(this.id);
		if (this.publishTask.callRoomListener.callListener != null) {
			this.publishTask.callRoomListener.callListener.onVideoTrackAdded(this.publishTask.callRoomListener.call.screenTrack);
		}
	}
}
