/*
 * Holds one chat message as public fields, filled from server data or the local store, with
 * getters and setters for callers. Three enums translate stored integers. Type and State look
 * constants up by value and fall back to a default, while MsgType only marks a message as sending
 * or receiving. Media, location, contact and sticker data sit side by side in the same object with
 * the text.
 */
package com.milatro.messaging;

import org.json.JSONObject;

/**
 * A chat message as the server sends it and the local store keeps it.
 */
public class Message {
    /** Declaration order matters: MessageListTask maps ordinals 1..4 to photo, video, audio, file. */
    public enum Type {
        /**
         * Stored values are not contiguous: they run 1 to 12, then 100 for NOTIFICATION. Value and
         * ordinal differ, so PHOTO has value 2 but ordinal 1.
         */
        TEXT(1), PHOTO(2), VIDEO(3), AUDIO(4), FILE(5), LINK(6), CREATE_CONVERSATION(7), RENAME_CONVERSATION(8),
        LOCATION(9), CONTACT(10), STICKER(11), RATING(12), NOTIFICATION(100);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans all constants by value. getType(100) gives NOTIFICATION, while an unknown value
         * such as 13 or 0 falls back to TEXT.
         */
        public static Type getType(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return TEXT;
        }
    }

    /**
     * Values 0 to 4 equal the ordinals, so INITIALIZE is both value 0 and the default.
     */
    public enum State {
        INITIALIZE(0), SENDING(1), SENT(2), DELIVERED(3), READ(4);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown numbers, such as 7 or -1, give INITIALIZE rather than an error.
         */
        public static State getState(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return INITIALIZE;
        }
    }

    public enum MsgType {
        SEND(0), RECEIVE(1);

        private final int value;

        MsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public int rowId;
    public String id;
    public String localId;
    public String conversationId;
    public String clientUserId;
    public String senderId;
    public String senderName;
    public String senderAvatarUrl;
    public long createdAt;
    public long updatedAt;
    public long sequence;
    public Type type = Type.TEXT;
    public String text;
    /**
     * Unlike type and state, msgType has no default and stays null until set; MsgType also offers
     * no lookup from an integer.
     */
    public MsgType msgType;
    public State state = State.INITIALIZE;
    public boolean deleted;
    /**
     * fileUrl and filePath are separate fields, as are thumbnailUrl and thumbnail. getThumbnail
     * reads thumbnail, while setThumbnailUrl writes thumbnailUrl.
     */
    public String fileUrl;
    public String filePath;
    public String thumbnailUrl;
    public String thumbnail;
    public String fileName;
    public long fileLength;
    public int duration;
    public float imageRatio;
    public double latitude;
    public double longitude;
    public String contact;
    public String stickerCategory;
    public String stickerName;
    /**
     * customData is kept as a JSONObject here, whereas Conversation keeps its customData as a
     * String.
     */
    public JSONObject customData;

    public String getId() { return id; }
    /**
     * Returns clientUserId, a field separate from senderId.
     */
    public String getClientId() { return clientUserId; }
    public String getLocalId() { return localId; }
    public String getConversationId() { return conversationId; }
    public long getCreatedAt() { return createdAt; }
    public long getSequence() { return sequence; }
    public MsgType getMsgType() { return msgType; }
    public Type getType() { return type; }
    public String getText() { return text; }
    public State getState() { return state; }
    public String getFilePath() { return filePath; }
    public String getFileUrl() { return fileUrl; }
    public String getThumbnail() { return thumbnail; }
    public void setState(State state) { this.state = state; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public void setCustomData(JSONObject customData) { this.customData = customData; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public void setImageRatio(float imageRatio) { this.imageRatio = imageRatio; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setContact(String contact) { this.contact = contact; }
    public void setStickerCategory(String stickerCategory) { this.stickerCategory = stickerCategory; }
    public void setStickerName(String stickerName) { this.stickerName = stickerName; }
}
