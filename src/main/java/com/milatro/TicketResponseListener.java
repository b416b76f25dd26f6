/*
 * Maps a Volley JSON answer to a StatusListener. Only the code "r" decides, so a body without
 * "data" still succeeds when r is 0.
 */
package com.milatro;

import com.android.volley.Response;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONObject;

/**
 * Reports whether the live-chat ticket was created.
 */
public final class TicketResponseListener implements Response.Listener<JSONObject> {
    public final StatusListener listener;

    public TicketResponseListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (listener == null) {
            return;
        }
        // A missing "r" becomes -1 and is reported as an error with the answer's "message", or
        // with an empty string if there is none.
        int r = response.optInt("r", -1);
        if (r == 0) {
            listener.onSuccess();
        } else {
            listener.onError(new MilatroError(r, response.optString("message")));
        }
    }
}
