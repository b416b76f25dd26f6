package com.milatro;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The request failed before the server answered; the error is logged.
 */
public final class ChatProfileErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
