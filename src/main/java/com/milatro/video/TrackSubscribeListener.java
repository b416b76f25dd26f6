package com.milatro.video;

import com.milatro.listener.StatusListener;

/**
 * Outcome of subscribing to a call's remote track. The media itself is reported by the track's
 * TrackStatusListener, so nothing more is needed here.
 */
public final class TrackSubscribeListener extends StatusListener {
    @Override
    public void onSuccess() {
    }
}
