package com.milatro.video;

import com.milatro.listener.StatusListener;

/**
 * Outcome of dropping a call's remote track; the track was already released when the server
 * removed it.
 */
public final class TrackUnsubscribeListener extends StatusListener {
    @Override
    public void onSuccess() {
    }
}
