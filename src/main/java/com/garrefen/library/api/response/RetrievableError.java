package com.garrefen.library.api.response;

import android.view.View;

/**
 * A failed request that can be tried again: the error, and the listener that retries it. Posted on
 * the event bus; BaseActivity shows it (a retry snackbar for a missing network).
 */
public class RetrievableError {
    private final Throwable error;
    private final View.OnClickListener onClickListener;

    public RetrievableError(Throwable error, View.OnClickListener onClickListener) {
        this.error = error;
        this.onClickListener = onClickListener;
    }

    public Throwable getError() {
        return error;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
