package com.milatro.messaging;

import org.json.JSONObject;

/**
 * Live-chat settings of a project, as the chat API returns them.
 */
public class ChatProfile {
    public final JSONObject settings;

    public ChatProfile(JSONObject settings) {
        this.settings = settings;
    }

    public JSONObject getSettings() {
        return settings;
    }
}
