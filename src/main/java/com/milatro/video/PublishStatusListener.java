/*
 * Handles the outcome of publishing a call's local track. On success it starts a CallStatusTimer
 * for the call if none exists, clears the publishing flag and, for video calls, tells the listener
 * the local stream is ready. On failure it reports an error, hangs up, signals ENDED with the
 * normal cause and removes the call from the client's call map.
 */
package com.milatro.video;

import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import java.util.Timer;

import unnamed.CallStatusTimer;

public final class PublishStatusListener extends StatusListener {
	public final PublishTask publishTask;

	public PublishStatusListener(PublishTask publishTask) {
		this.publishTask = publishTask;
	}

	@Override
	public final void onSuccess() {
		MilatroCall2 call = this.publishTask.callRoomListener.call;
		// The null check keeps a second success from starting another timer. The task runs
		// immediately and then every 1000 ms.
		if (call.timer == null) {
			call.timer = new Timer();
			call.timer.schedule(new CallStatusTimer(call), 0, 1000);
		}
		call.publishing = false;
		if (this.publishTask.callRoomListener.callListener != null && call.isVideoCall()) {
			this.publishTask.callRoomListener.callListener.onLocalStream(call);
		}
	}

	@Override
	public final void onError(MilatroError error) {
		if (this.publishTask.callRoomListener.callListener != null) {
			this.publishTask.callRoomListener.callListener.onError(this.publishTask.callRoomListener.call, -1,
				"Can not publish the local video track");
		}
		this.publishTask.callRoomListener.call.hangup(null);
		if (this.publishTask.callRoomListener.callListener != null) {
			this.publishTask.callRoomListener.callListener.onSignalingStateChange(this.publishTask.callRoomListener.call,
				MilatroCall2.SignalingState.ENDED, MilatroCall2.EndCallCause.NORMAL.getValue(), -1, "");
		}
		this.publishTask.callRoomListener.client.calls2ByCallId.remove(this.publishTask.callRoomListener.call.getCallId());
	}
}
