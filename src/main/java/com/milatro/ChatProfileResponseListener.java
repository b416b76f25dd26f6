/*
 * Turns a Volley JSON answer into a single callback. An "r" of 0 together with a "data" object
 * yields a ChatProfile built from that object. Any other answer goes to onError with the code and
 * the "message" text. A null listener drops the answer.
 */
package com.milatro;

import com.android.volley.Response;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.ChatProfile;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONObject;

/**
 * Hands the project's live-chat settings to the caller.
 */
public final class ChatProfileResponseListener implements Response.Listener<JSONObject> {
    public final CallbackListener<ChatProfile> listener;

    public ChatProfileResponseListener(CallbackListener<ChatProfile> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (listener == null) {
            return;
        }
        // A missing or non-integer "r" reads as -1, so it counts as an error. For example, {"r":0}
        // without "data" errors with code 0 and an empty message, because optString defaults to
        // "".
        int r = response.optInt("r", -1);
        JSONObject data = response.optJSONObject("data");
        if (r == 0 && data != null) {
            listener.onSuccess(new ChatProfile(data));
        } else {
            listener.onError(new MilatroError(r, response.optString("message")));
        }
    }
}
