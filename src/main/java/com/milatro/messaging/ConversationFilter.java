/*
 * Query criteria for conversations: whether deleted ones are included, whether only unread ones
 * are returned, an oaId, the allowed channel types and a chat status string. All are fixed in the
 * constructor, and no setters exist.
 */
package com.milatro.messaging;

import java.util.List;

/**
 * Which conversations a server query returns.
 */
public class ConversationFilter {
    private boolean deleted;
    private boolean unread;
    private String oaId;
    private List<Conversation.ChannelType> channelTypes;
    private String filterChatStatus;

    public ConversationFilter(boolean deleted, boolean unread, String oaId, List<Conversation.ChannelType> channelTypes, String filterChatStatus) {
        this.deleted = deleted;
        this.unread = unread;
        this.oaId = oaId;
        this.channelTypes = channelTypes;
        this.filterChatStatus = filterChatStatus;
    }

    public boolean isDeleted() { return deleted; }
    public boolean isUnread() { return unread; }
    public String getOaId() { return oaId; }
    /**
     * Returns the same list reference the constructor received, so later changes to that list show
     * through here.
     */
    public List<Conversation.ChannelType> getChannelTypes() { return channelTypes; }
    public String getFilterChatStatus() { return filterChatStatus; }
}
