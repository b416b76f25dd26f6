package com.milatro.messaging;

/**
 * How a new conversation is created: its name, whether it is a group, and whether an existing
 * conversation with the same members is reused (distinct).
 */
public class ConversationOptions {
    private String name;
    private boolean group;
    private boolean distinct;
    private String oaId;
    private String customData;
    private String creatorId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isGroup() { return group; }
    public void setGroup(boolean group) { this.group = group; }
    public boolean isDistinct() { return distinct; }
    public void setDistinct(boolean distinct) { this.distinct = distinct; }
    public String getOaId() { return oaId; }
    public void setOaId(String oaId) { this.oaId = oaId; }
    public String getCustomData() { return customData; }
    public void setCustomData(String customData) { this.customData = customData; }
    public String getCreatorId() { return creatorId; }
    public void setCreatorId(String creatorId) { this.creatorId = creatorId; }
}
