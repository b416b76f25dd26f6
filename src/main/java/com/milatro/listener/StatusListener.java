package com.milatro.listener;

import com.milatro.exception.MilatroError;

/**
 * Outcome of a request: onSuccess when the server accepts it, onError with the reason otherwise.
 */
public abstract class StatusListener {
    public abstract void onSuccess();

    public void onError(MilatroError error) {
    }

    public void onProgress(int progress) {
    }
}
