package com.milatro.video;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;

/**
 * Watches a subscribed track of a room call: once its media flows, a camera track becomes the
 * call's remote video and is handed to the call's listener.
 */
public final class TrackStatusListener implements MilatroVideoTrack.Listener {
    public final MilatroClient client;
    public final MilatroVideoTrack track;
    public final MilatroCall2 call;
    public final MilatroCall2.MilatroCallListener callListener;

    public TrackStatusListener(MilatroClient client, MilatroVideoTrack track, MilatroCall2 call, MilatroCall2.MilatroCallListener callListener) {
        this.client = client;
        this.track = track;
        this.call = call;
        this.callListener = callListener;
    }

    @Override
    public void onMediaAvailable(final MilatroVideoTrack mediaTrack) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!mediaTrack.isScreenCapture()) {
                    call.remoteVideoTrack = mediaTrack;
                }
                if (callListener != null) {
                    callListener.onVideoTrackAdded(mediaTrack);
                }
            }
        });
    }
}
