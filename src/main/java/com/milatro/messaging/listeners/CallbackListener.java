package com.milatro.messaging.listeners;

import com.milatro.exception.MilatroError;

/**
 * Result of a request that returns a value: onSuccess with the value, onError with the reason.
 */
public abstract class CallbackListener<T> {
    public abstract void onSuccess(T result);

    public void onError(MilatroError error) {
    }

    public void onProgress(int progress) {
    }
}
