package com.milatro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

/**
 * The request failed before the server answered; the error is logged and reported to the caller.
 */
public final class TicketErrorListener implements Response.ErrorListener {
    public final StatusListener listener;

    public TicketErrorListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        if (listener != null) {
            listener.onError(new MilatroError(-1, error.getMessage()));
        }
    }
}
