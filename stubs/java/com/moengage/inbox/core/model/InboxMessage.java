// Stand-in for MoEngage's InboxMessage (the MoEngage SDK is not served): holds the values that
// PromotionalMessage.toInboxMessage passes; no inbox service behind it.
package com.moengage.inbox.core.model;

import java.util.List;
import org.json.JSONObject;

/**
 * The MoEInboxHelper here always gives an empty list, so instances exist only where callers build
 * them.
 */
public class InboxMessage {
    public final long id;
    public final String campaignId;
    public final TextContent textContent;
    public final List<Object> action;
    public boolean isClicked;
    public final String tag;
    public final String receivedTime;
    public final String expiry;
    public final Object mediaContent;
    public final JSONObject payload;

    public InboxMessage(long id, String campaignId, TextContent textContent, List<Object> action,
            boolean isClicked, String tag, String receivedTime, String expiry, Object mediaContent,
            JSONObject payload) {
        this.id = id;
        this.campaignId = campaignId;
        this.textContent = textContent;
        this.action = action;
        this.isClicked = isClicked;
        this.tag = tag;
        this.receivedTime = receivedTime;
        this.expiry = expiry;
        this.mediaContent = mediaContent;
        this.payload = payload;
    }
}
