// Stand-in for MoEngage's FCM bridge (com.moengage.firebase.MoEFireBaseHelper): keeps the push token.
package com.moengage.firebase;

import android.content.Context;

import java.util.Map;

public final class MoEFireBaseHelper {
    private static final MoEFireBaseHelper INSTANCE = new MoEFireBaseHelper();

    private String pushToken;
    private Map<String, String> lastPayload;

    public static MoEFireBaseHelper getInstance() {
        return INSTANCE;
    }

    public void passPushToken(Context context, String token) {
        this.pushToken = token;
    }

    /** Takes a MoEngage push; the stand-in keeps it and shows nothing. */
    public void passPushPayload(Context context, Map<String, String> payload) {
        this.lastPayload = payload;
    }

    public Map<String, String> getLastPayload() {
        return lastPayload;
    }

    public String getPushToken() {
        return pushToken;
    }
}
