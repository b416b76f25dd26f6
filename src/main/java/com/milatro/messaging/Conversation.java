/*
 * Holds one chat conversation as plain public fields: its ids (server, local and row), membership
 * flags, a copy of its last message, read and sequence counters, and channel data. The three
 * nested enums map stored integers to constants and back, and each falls back to a default for
 * unknown numbers. Participants live in a mutable list that getParticipants hands out directly.
 */
package com.milatro.messaging;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat conversation with its participants and a summary of its last message.
 */
public class Conversation extends MilatroObject {
    public enum Type {
        DEFAULT(0), SUPPORT(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 1 maps to SUPPORT; every other number, such as 0, 2 or -1, yields DEFAULT.
         */
        public static Type getType(int value) {
            return value == 1 ? SUPPORT : DEFAULT;
        }
    }

    public enum State {
        DEFAULT(0), LEFT(1);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same rule as Type: 1 gives LEFT and any other value gives DEFAULT.
         */
        public static State getState(int value) {
            return value == 1 ? LEFT : DEFAULT;
        }
    }

    public enum ChannelType {
        NORMAL(0), LIVE_CHAT(1), FACEBOOK(2), ZALO(3);

        private final int value;

        ChannelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the four constants by stored value; an unknown number such as 7 falls
         * back to NORMAL instead of failing.
         */
        public static ChannelType getType(int value) {
            for (ChannelType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NORMAL;
        }
    }

    public int rowId;
    public String localId;
    public String id;
    public String name;
    public boolean group;
    public boolean distinct;
    /** The signed-in user this row belongs to. */
    public String clientId;
    public long createdAt;
    public String creator;
    /**
     * The lastMessage fields keep a copy of the newest message's data on the conversation itself;
     * lastMessageType and lastMessageState start as TEXT and INITIALIZE until set.
     */
    public String lastMessageSender;
    public String lastMessageSenderName;
    public String lastMessageSenderAvatar;
    public String lastMessageText;
    public Message.Type lastMessageType = Message.Type.TEXT;
    public Message.State lastMessageState = Message.State.INITIALIZE;
    public long lastMessageTime;
    public String lastMessageContent;
    public String lastMessageId;
    public String lastMessageCustomData;
    public int totalUnread;
    public Type type = Type.DEFAULT;
    public State state = State.DEFAULT;
    public long lastSequence;
    public long lastSeqReceived;
    public long updatedAt;
    public String updatedBy;
    public long lastReadTime;
    public String lastReadMessageId;
    public String pinnedMessageId;
    public ChannelType channelType = ChannelType.NORMAL;
    public boolean ended;
    public String oaId;
    public String customData;
    public List<User> participants = new ArrayList<>();

    public String getId() { return id; }
    public String getLocalId() { return localId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isGroup() { return group; }
    public boolean isDistinct() { return distinct; }
    public String getClientId() { return clientId; }
    public String getCreator() { return creator; }
    public String getCustomData() { return customData; }
    public String getOaId() { return oaId; }
    public String getLastMessageId() { return lastMessageId; }
    public Message.Type getLastMessageType() { return lastMessageType; }
    public long getLastMessageTime() { return lastMessageTime; }
    public long getUpdatedAt() { return updatedAt; }
    /**
     * Returns the list itself, not a copy, so a caller's changes to it change this conversation's
     * participants.
     */
    public List<User> getParticipants() { return participants; }

    /**
     * Appends as given with no duplicate check, so adding the same user twice lists them twice.
     */
    public void addParticipant(User user) {
        participants.add(user);
    }
}
