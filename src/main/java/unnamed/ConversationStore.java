/*
 * Singleton SQLite store with four tables: conversations, participants, users and messages. Helper
 * methods that build ContentValues serve both inserts and updates. Reads take cursor columns by
 * position, so every reader depends on the column order set in onCreate. Conversation and message
 * rows are keyed by server id plus the owning client user id. Delivery and read progress is kept
 * per participant as sequence numbers. getDeliveredSeq and getReadSeq take the highest of these,
 * and updateSequence turns such a sequence into message states.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Local SQLite copy of the chat data: conversations, their participants, users and messages.
 * The column order of conversations, participants and users is the one MilatroClient reads by
 * index after "SELECT conversations.*, members.*".
 */
public final class ConversationStore extends SQLiteOpenHelper {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ConversationStore instance;

    /**
     * Both handles are opened once in the constructor, and every method except onCreate goes
     * through them.
     */
    public final SQLiteDatabase writableDb;
    public final SQLiteDatabase readableDb;

    private ConversationStore(Context context) {
        // Database file name, no cursor factory, schema version 1.
        super(context, "milatro_chat.db", null, 1);
        // Opening the database here makes SQLiteOpenHelper run onCreate on first use, so the
        // tables exist before any query is made.
        writableDb = getWritableDatabase();
        readableDb = getReadableDatabase();
    }

    /**
     * Synchronized so that two threads calling for the first time cannot each build a helper.
     */
    public static synchronized ConversationStore getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the singleton does
            // not keep an Activity alive.
            instance = new ConversationStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Read positions used by getConversation: 0 id, 1 local_id, 2 conversation_id, up to 26
        // custom_data, 27 last_msg_id and 28 last_msg_custom_data. A column inserted anywhere but
        // the end shifts every later index.
        db.execSQL("CREATE TABLE conversations (id INTEGER PRIMARY KEY AUTOINCREMENT, local_id TEXT, conversation_id TEXT, name TEXT, is_group INTEGER, is_distinct INTEGER, user_id TEXT, created_at INTEGER, last_msg_sender TEXT, last_msg_text TEXT, last_msg_type INTEGER, total_unread INTEGER, creator TEXT, last_time_new_msg INTEGER, last_msg_state INTEGER, type INTEGER, state INTEGER, last_seq INTEGER, last_msg_content TEXT, updated_at INTEGER, updated_by TEXT, last_read_time INTEGER, last_read_msg_id TEXT, channel_type INTEGER, ended INTEGER, oa_id TEXT, custom_data TEXT, last_msg_id TEXT, last_msg_custom_data TEXT)");
        // No key or unique constraint here, so the same (conversation, user) pair can be inserted
        // twice. saveParticipants avoids this by calling hasParticipant first.
        db.execSQL("CREATE TABLE participants (conversation_id TEXT, user_id TEXT, role TEXT, last_seq_received INTEGER, last_seq_seen INTEGER)");
        // The UNIQUE user_id is what lets addUser's CONFLICT_REPLACE overwrite an existing profile
        // instead of adding a second row.
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT UNIQUE, name TEXT, avatar_url TEXT, email TEXT, phone TEXT, location TEXT, browser TEXT, platform TEXT, device TEXT, ip_address TEXT, host_name TEXT, user_agent TEXT)");
        // Read positions used by findMessage: 0 id, 1 local_id, 2 message_id, up to 28
        // custom_data.
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, local_id TEXT, message_id TEXT, conversation_id TEXT, user_id TEXT, sender_id TEXT, sender_name TEXT, sender_avatar TEXT, created_at INTEGER, seq INTEGER, type INTEGER, text TEXT, msg_type INTEGER, state INTEGER, deleted INTEGER, file_url TEXT, file_path TEXT, thumbnail TEXT, thumbnail_url TEXT, file_name TEXT, file_length INTEGER, duration INTEGER, image_ratio REAL, latitude REAL, longitude REAL, contact TEXT, sticker_category TEXT, sticker_name TEXT, custom_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- users

    public User getUser(String userId) {
        // user_id is unique, so at most one row matches. Index 0, the autoincrement id, is
        // skipped, and index 1 is the user id.
        try (Cursor c = readableDb.rawQuery("SELECT * FROM users WHERE user_id = ?", new String[]{userId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            User user = new User(c.getString(1));
            user.setName(c.getString(2));
            user.setAvatarUrl(c.getString(3));
            user.setEmail(c.getString(4));
            user.setPhone(c.getString(5));
            user.setLocation(c.getString(6));
            user.setBrowser(c.getString(7));
            user.setPlatform(c.getString(8));
            user.setDevice(c.getString(9));
            user.setIpAddress(c.getString(10));
            user.setHostName(c.getString(11));
            user.setUserAgent(c.getString(12));
            return user;
        }
    }

    /**
     * Used by both addUser and updateUser. Every column is written, so any field that is null on
     * the User is stored as null and replaces what was there.
     */
    private ContentValues userValues(User user) {
        ContentValues v = new ContentValues();
        v.put("user_id", user.getUserId());
        v.put("name", user.getName());
        v.put("avatar_url", user.getAvatarUrl());
        v.put("email", user.getEmail());
        v.put("phone", user.getPhone());
        v.put("location", user.getLocation());
        v.put("browser", user.getBrowser());
        v.put("platform", user.getPlatform());
        v.put("device", user.getDevice());
        v.put("ip_address", user.getIpAddress());
        v.put("host_name", user.getHostName());
        v.put("user_agent", user.getUserAgent());
        return v;
    }

    public void addUser(User user) {
        // On a user_id conflict, SQLite REPLACE deletes the old row and inserts a new one, so the
        // row gets a fresh id.
        writableDb.insertWithOnConflict("users", null, userValues(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateUser(User user) {
        // Changes nothing when no row has this user_id. Callers such as GetUserInfoHandler check
        // getUser first to choose between add and update.
        writableDb.update("users", userValues(user), "user_id = ?", new String[]{user.getUserId()});
    }

    // ---- participants

    public boolean hasParticipant(String convId, String userId) {
        // Only tests whether a row exists; no columns are read.
        try (Cursor c = readableDb.rawQuery("SELECT 1 FROM participants WHERE conversation_id = ? AND user_id = ?", new String[]{convId, userId})) {
            return c.moveToFirst();
        }
    }

    /**
     * The role is stored as its text value. Both sequence counters are set as given.
     */
    public void addParticipant(String convId, String userId, long lastSeqReceived, long lastSeqSeen, User.Role role) {
        ContentValues v = new ContentValues();
        v.put("conversation_id", convId);
        v.put("user_id", userId);
        v.put("role", role.getValue());
        v.put("last_seq_received", lastSeqReceived);
        v.put("last_seq_seen", lastSeqSeen);
        writableDb.insert("participants", null, v);
    }

    public void updateParticipant(String convId, String userId, long lastSeqReceived, long lastSeqSeen) {
        ContentValues v = new ContentValues();
        v.put("last_seq_received", lastSeqReceived);
        v.put("last_seq_seen", lastSeqSeen);
        // The role is left as is. If the pair has no row, nothing is written.
        writableDb.update("participants", v, "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
    }

    /**
     * Adds only users not yet listed, with both counters at 0 and their current role. Existing
     * participants keep their counters and stored role.
     */
    public void saveParticipants(String convId, List<User> participants) {
        for (User user : participants) {
            if (!hasParticipant(convId, user.getUserId())) {
                addParticipant(convId, user.getUserId(), 0, 0, user.getRole());
            }
        }
    }

    /**
     * One delete per id. Ids with no row are simply no-ops.
     */
    public void removeParticipants(String convId, String[] userIds) {
        for (String userId : userIds) {
            writableDb.delete("participants", "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        }
    }

    /** Highest sequence another participant has received. */
    public long getDeliveredSeq(String convId, String userId) {
        // The caller's own row is excluded. Example: A received 5, B received 8 and the caller C
        // received 10, so getDeliveredSeq(conv, C) returns 8.
        return seq("SELECT MAX(last_seq_received) FROM participants WHERE conversation_id = ? AND user_id != ?", convId, userId);
    }

    /** Highest sequence another participant has seen. */
    public long getReadSeq(String convId, String userId) {
        return seq("SELECT MAX(last_seq_seen) FROM participants WHERE conversation_id = ? AND user_id != ?", convId, userId);
    }

    /** Highest sequence the user has seen of the others' messages. */
    public long getPeerReadSeq(String convId, String userId) {
        return seq("SELECT MAX(last_seq_seen) FROM participants WHERE conversation_id = ? AND user_id = ?", convId, userId);
    }

    /**
     * An aggregate without GROUP BY always yields one row. When no participant matches, that row
     * holds NULL, which the Android SQLite cursor returns as 0 from getLong.
     */
    private long seq(String sql, String convId, String userId) {
        try (Cursor c = readableDb.rawQuery(sql, new String[]{convId, userId})) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    // ---- conversations

    private ContentValues conversationValues(Conversation conv) {
        ContentValues v = new ContentValues();
        v.put("local_id", conv.localId);
        v.put("conversation_id", conv.id);
        v.put("name", conv.name);
        v.put("is_group", conv.group ? 1 : 0);
        v.put("is_distinct", conv.distinct ? 1 : 0);
        v.put("user_id", conv.clientId);
        v.put("created_at", conv.createdAt);
        v.put("last_msg_sender", conv.lastMessageSender);
        v.put("last_msg_text", conv.lastMessageText);
        v.put("last_msg_type", conv.lastMessageType.getValue());
        v.put("total_unread", conv.totalUnread);
        v.put("creator", conv.creator);
        v.put("last_time_new_msg", conv.lastMessageTime);
        v.put("last_msg_state", conv.lastMessageState.getValue());
        v.put("type", conv.type.getValue());
        v.put("state", conv.state.getValue());
        v.put("last_seq", conv.lastSequence);
        v.put("last_msg_content", conv.lastMessageContent);
        v.put("updated_at", conv.updatedAt);
        v.put("updated_by", conv.updatedBy);
        v.put("last_read_time", conv.lastReadTime);
        v.put("last_read_msg_id", conv.lastReadMessageId);
        v.put("channel_type", conv.channelType.getValue());
        v.put("ended", conv.ended ? 1 : 0);
        v.put("oa_id", conv.oaId);
        v.put("custom_data", conv.customData);
        v.put("last_msg_id", conv.lastMessageId);
        v.put("last_msg_custom_data", conv.lastMessageCustomData);
        return v;
    }

    public long insertConversation(Conversation conv) {
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return writableDb.insert("conversations", null, conversationValues(conv));
    }

    public void updateConversation(Conversation conv) {
        // An upsert keyed by (conversation_id, user_id). The existence check runs the full
        // getConversation, participant query included. Only the insert branch refreshes
        // conv.rowId; an update leaves it as it was.
        if (getConversation(conv.id, conv.clientId) == null) {
            conv.rowId = (int) insertConversation(conv);
        } else {
            writableDb.update("conversations", conversationValues(conv), "conversation_id = ? AND user_id = ?", new String[]{conv.id, conv.clientId});
        }
    }

    public void updateLocalId(String oldLocalId, String newLocalId) {
        // Rewrites every conversation row that has oldLocalId, whichever client user owns it.
        writableDb.execSQL("UPDATE conversations SET local_id = ? WHERE local_id = ?", new String[]{newLocalId, oldLocalId});
    }

    public Conversation getConversation(String convId, String userId) {
        Conversation conv;
        // First the conversation row is loaded by position; the participants are added in a second
        // query.
        try (Cursor c = readableDb.rawQuery("SELECT * FROM conversations WHERE conversation_id = ? AND user_id = ?", new String[]{convId, userId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            conv = new Conversation();
            conv.rowId = c.getInt(0);
            conv.localId = c.getString(1);
            conv.id = c.getString(2);
            conv.name = c.getString(3);
            // Any stored value other than 1 reads as false.
            conv.group = c.getInt(4) == 1;
            conv.distinct = c.getInt(5) == 1;
            conv.clientId = c.getString(6);
            conv.createdAt = c.getLong(7);
            conv.lastMessageSender = c.getString(8);
            conv.lastMessageText = c.getString(9);
            conv.lastMessageType = Message.Type.getType(c.getInt(10));
            conv.totalUnread = c.getInt(11);
            conv.creator = c.getString(12);
            conv.lastMessageTime = c.getLong(13);
            conv.lastMessageState = Message.State.getState(c.getInt(14));
            conv.type = Conversation.Type.getType(c.getInt(15));
            conv.state = Conversation.State.getState(c.getInt(16));
            conv.lastSequence = c.getLong(17);
            conv.lastMessageContent = c.getString(18);
            conv.updatedAt = c.getLong(19);
            conv.updatedBy = c.getString(20);
            conv.lastReadTime = c.getLong(21);
            conv.lastReadMessageId = c.getString(22);
            conv.channelType = Conversation.ChannelType.getType(c.getInt(23));
            conv.ended = c.getInt(24) == 1;
            conv.oaId = c.getString(25);
            conv.customData = c.getString(26);
            conv.lastMessageId = c.getString(27);
            conv.lastMessageCustomData = c.getString(28);
        }
        // The LEFT JOIN keeps participants with no users row; their name and avatar come back
        // null. Participants are filtered by conversation id only, so every client user shares the
        // same list.
        try (Cursor c = readableDb.rawQuery("SELECT participants.user_id, participants.role, users.name, users.avatar_url FROM participants LEFT JOIN users ON participants.user_id = users.user_id WHERE participants.conversation_id = ?", new String[]{convId})) {
            while (c.moveToNext()) {
                User user = new User(c.getString(0));
                user.setRole(User.Role.getRole(c.getString(1)));
                user.setName(c.getString(2));
                user.setAvatarUrl(c.getString(3));
                conv.addParticipant(user);
            }
        }
        return conv;
    }

    // ---- messages

    private ContentValues messageValues(Message m) {
        // Reverse of findMessage's positional read. Non-null enums are required, except msgType.
        ContentValues v = new ContentValues();
        v.put("local_id", m.localId);
        v.put("message_id", m.id);
        v.put("conversation_id", m.conversationId);
        v.put("user_id", m.clientUserId);
        v.put("sender_id", m.senderId);
        v.put("sender_name", m.senderName);
        v.put("sender_avatar", m.senderAvatarUrl);
        v.put("created_at", m.createdAt);
        v.put("seq", m.sequence);
        v.put("type", m.type.getValue());
        v.put("text", m.text);
        // A null msgType is stored as 0, and findMessage reads it back as MsgType.values()[0].
        v.put("msg_type", m.msgType == null ? 0 : m.msgType.getValue());
        v.put("state", m.state.getValue());
        v.put("deleted", m.deleted ? 1 : 0);
        v.put("file_url", m.fileUrl);
        v.put("file_path", m.filePath);
        v.put("thumbnail", m.thumbnail);
        v.put("thumbnail_url", m.thumbnailUrl);
        v.put("file_name", m.fileName);
        v.put("file_length", m.fileLength);
        v.put("duration", m.duration);
        v.put("image_ratio", m.imageRatio);
        v.put("latitude", m.latitude);
        v.put("longitude", m.longitude);
        v.put("contact", m.contact);
        v.put("sticker_category", m.stickerCategory);
        v.put("sticker_name", m.stickerName);
        // Custom data is kept as JSON text and parsed again on read.
        v.put("custom_data", m.customData == null ? null : m.customData.toString());
        return v;
    }

    public void insertMessage(Message message) {
        // The row id returned by SQLite is stored on the message; it is -1 if the insert failed.
        message.rowId = (int) writableDb.insert("messages", null, messageValues(message));
    }

    public void updateMessage(Message message) {
        // Matches on the server message id, not on local_id, within the conversation and client
        // user.
        writableDb.update("messages", messageValues(message), "conversation_id = ? AND message_id = ? AND user_id = ?",
                new String[]{message.conversationId, message.id, message.clientUserId});
    }

    /** The message with the given server id, or with the given local id when byLocalId is set. */
    public Message findMessage(String convId, String msgId, String userId, boolean byLocalId) {
        // Only one of two fixed column names goes into the SQL text; the ids themselves are bound
        // as arguments.
        String column = byLocalId ? "local_id" : "message_id";
        try (Cursor c = readableDb.rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND " + column + " = ? AND user_id = ?", new String[]{convId, msgId, userId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            Message m = new Message();
            m.rowId = c.getInt(0);
            m.localId = c.getString(1);
            m.id = c.getString(2);
            m.conversationId = c.getString(3);
            m.clientUserId = c.getString(4);
            m.senderId = c.getString(5);
            m.senderName = c.getString(6);
            m.senderAvatarUrl = c.getString(7);
            m.createdAt = c.getLong(8);
            m.sequence = c.getLong(9);
            m.type = Message.Type.getType(c.getInt(10));
            m.text = c.getString(11);
            // An ordinal lookup, unlike the getType and getState lookups used for other columns.
            // The stored number must be a valid index into values(), or an
            // ArrayIndexOutOfBoundsException is thrown.
            m.msgType = Message.MsgType.values()[c.getInt(12)];
            m.state = Message.State.getState(c.getInt(13));
            m.deleted = c.getInt(14) == 1;
            m.fileUrl = c.getString(15);
            m.filePath = c.getString(16);
            m.thumbnail = c.getString(17);
            m.thumbnailUrl = c.getString(18);
            m.fileName = c.getString(19);
            m.fileLength = c.getLong(20);
            m.duration = c.getInt(21);
            m.imageRatio = c.getFloat(22);
            m.latitude = c.getDouble(23);
            m.longitude = c.getDouble(24);
            m.contact = c.getString(25);
            m.stickerCategory = c.getString(26);
            m.stickerName = c.getString(27);
            try {
                // If the JSON cannot be parsed, the error is printed and the message is still
                // returned, with customData left null.
                m.customData = c.isNull(28) ? null : new JSONObject(c.getString(28));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return m;
        }
    }

    public void deleteMessages(String convId, String userId, String[] msgIds) {
        for (String msgId : msgIds) {
            // One delete per id, limited to this client user's rows of the conversation.
            writableDb.delete("messages", "conversation_id = ? AND user_id = ? AND message_id = ?", new String[]{convId, userId, msgId});
        }
    }

    /**
     * Marks the user's messages of one direction up to seq as delivered (kind 1) or read (kind 2),
     * never moving a message back to an earlier state.
     */
    public void updateSequence(int kind, long seq, String convId, String userId, int msgType) {
        // Kind 2 means READ, and any other kind means DELIVERED. Example: kind 2 with seq 40 sets
        // READ on rows with seq ≤ 40 whose state code is lower than READ's. A row at seq 41 is not
        // touched, and a row already at READ is left as is. msgType restricts the update to one
        // direction of messages.
        int state = kind == 2 ? Message.State.READ.getValue() : Message.State.DELIVERED.getValue();
        writableDb.execSQL("UPDATE messages SET state = ? WHERE conversation_id = ? AND user_id = ? AND msg_type = ? AND seq <= ? AND state < ?",
                new Object[]{state, convId, userId, msgType, seq, state});
    }

    public void deleteMessagesForUser(String convId, String userId) {
        // Removes all of this client user's messages in the conversation. The conversation and
        // participant rows stay.
        writableDb.delete("messages", "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
    }
}
