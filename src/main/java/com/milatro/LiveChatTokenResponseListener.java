/*
 * Reads a Volley JSON answer. On success it reports the "token" string of its "data" object;
 * otherwise it reports an error carrying "r" and "message". A null listener drops the answer.
 */
package com.milatro;

import com.android.volley.Response;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONObject;

/**
 * Hands the access token of a live-chat customer to the caller.
 */
public final class LiveChatTokenResponseListener implements Response.Listener<JSONObject> {
    public final CallbackListener<String> listener;

    public LiveChatTokenResponseListener(CallbackListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (listener == null) {
            return;
        }
        int r = response.optInt("r", -1);
        JSONObject data = response.optJSONObject("data");
        // Success needs r == 0 and a data object. A data object without "token" still succeeds,
        // but with an empty string, since optString defaults to "".
        if (r == 0 && data != null) {
            listener.onSuccess(data.optString("token"));
        } else {
            listener.onError(new MilatroError(r, response.optString("message")));
        }
    }
}
