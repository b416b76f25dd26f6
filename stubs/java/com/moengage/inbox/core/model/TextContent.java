// Stand-in for MoEngage's inbox TextContent (the MoEngage SDK is not served): title, message and
// summary of an inbox message, as PromotionalMessage.toInboxMessage builds it.
package com.moengage.inbox.core.model;

public class TextContent {
    public final String title;
    public final String message;
    public final String summary;

    public TextContent(String title, String message, String summary) {
        this.title = title;
        this.message = message;
        this.summary = summary;
    }
}
