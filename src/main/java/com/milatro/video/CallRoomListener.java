/*
 * Connects room callbacks to a single call. When the room connects, it hands a PublishTask to the
 * client's executor. Track added, track removed and media notifications also run on that executor,
 * where they subscribe, unsubscribe or report state to the call's listener. A room error ends the
 * call. Message, participant and disconnect callbacks do nothing.
 */
package com.milatro.video;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroRoomListener;

import org.json.JSONObject;

/**
 * Forwards room events for one MilatroCall2 call to that call's listener.
 */
public final class CallRoomListener implements MilatroRoomListener {
	public final MilatroClient client;
	/**
	 * Local track built for the call. PublishTask publishes it once the room reports it is
	 * connected.
	 */
	public final MilatroVideoTrack track;
	public final MilatroCall2 call;
	/**
	 * Listener given at construction. It may be null, so every use is guarded. Subscriptions for
	 * added tracks take call.callListener instead of this field.
	 */
	public final MilatroCall2.MilatroCallListener callListener;

	public CallRoomListener(MilatroClient client,
	                        MilatroVideoTrack localTrack, MilatroCall2 call,
	                        MilatroCall2.MilatroCallListener callListener) {
		this.client = client;
		this.track = localTrack;
		this.call = call;
		this.callListener = callListener;
	}

	@Override
	public final void onConnected(MilatroRoom room) {
		// Publishing runs off the callback thread. The task keeps both this listener and the room
		// so it can reach the call and publish into that room.
		this.client.executor.execute(new PublishTask(this, room));
	}

	@Override
	public final void onMessage(MilatroRoom room, JSONObject message, RemoteParticipant remoteParticipant) {
	}

	@Override
	public final void onParticipantConnected(MilatroRoom room, RemoteParticipant remoteParticipant) {
	}

	@Override
	public final void onParticipantDisconnected(MilatroRoom room, RemoteParticipant remoteParticipant) {

	}

	@Override
	public final void onError(MilatroRoom room, MilatroError error) {
		// The listener hears the error before the hangup and hears the ENDED state with the
		// not-in-server cause after it. The call leaves the client's calls2ByCallId map last, so
		// its id no longer resolves.
		if (this.callListener != null) {
			this.callListener.onError(this.call, -1, "The call is not existence");
		}
		this.call.hangup(null);
		if (this.callListener != null) {
			this.callListener.onSignalingStateChange(this.call,
				MilatroCall2.SignalingState.ENDED,
				MilatroCall2.EndCallCause.CALL_NOT_EXIST_IN_SERVER
					.getValue(), -1, "");
		}
		this.client.calls2ByCallId.remove(this.call.getCallId());
	}

	@Override
	public final void onVideoTrackAdded(final MilatroRoom room, final MilatroVideoTrack videoTrack) {
		this.client.executor.execute(new Runnable() {
			@Override
			public void run() {
				// Every added remote track gets a status listener tied to this call before it is
				// subscribed. Audio is always requested, video only for a video call, and screen
				// never.
				videoTrack.setListener(new TrackStatusListener(client, videoTrack, call, call.callListener));
				MilatroVideoTrack.Options videoTrackOptions = new MilatroVideoTrack.Options();
				videoTrackOptions.audio(true);
				videoTrackOptions.video(call.isVideoCall());
				videoTrackOptions.screen(false);
				room.subscribe(videoTrack, videoTrackOptions, new TrackSubscribeListener());
			}
		});
	}

	@Override
	public final void onVideoTrackRemoved(final MilatroRoom room, final MilatroVideoTrack videoTrack) {
		this.client.executor.execute(new Runnable() {
			@Override
			public void run() {
				// If the removed track is the call's main remote track, the field is cleared
				// without notifying the listener; any other track is reported as removed.
				room.unsubscribe(videoTrack, new TrackUnsubscribeListener());
				if (call.remoteVideoTrack == null || !call.remoteVideoTrack.getId().equals(videoTrack.getId())) {
					if (callListener != null) {
						callListener.onVideoTrackRemoved(videoTrack);
					}
				} else {
					call.remoteVideoTrack = null;
				}
			}
		});
	}

	@Override
	public final void onVideoTrackNotification(final RemoteParticipant remoteParticipant, final MilatroVideoTrack videoTrack, final MilatroVideoTrack.MediaType mediaType) {
		this.client.executor.execute(new Runnable() {
			@Override
			public void run() {
				if (callListener != null) {
					// Only AUDIO and VIDEO are reported, and any other media type is ignored. The
					// value sent is the track's current enabled flag for that media, keyed by the
					// participant id.
					switch (mediaType) {
						case AUDIO:
							callListener.onTrackMediaStateChange(remoteParticipant.getId(), mediaType, videoTrack.audioEnabled());
							break;
						case VIDEO:
							callListener.onTrackMediaStateChange(remoteParticipant.getId(), mediaType, videoTrack.videoEnabled());
							break;
					}
				}
			}
		});
	}

	@Override
	public final void onDisconnected(MilatroRoom room) {

	}
}
