/*
 * Handles the server reply to a conversation-info request on the client's executor, which looks up
 * the CallbackListener by request id and builds a Conversation from the first entry of listConvs
 * when r is 0. Each listed participant is written to the ConversationStore as a user and as a
 * conversation participant. The highest received and seen sequences are tracked separately for
 * other users and for the signed-in user. Those values decide the last message's delivery state
 * and are written back as sequence updates. The built Conversation is merged with any stored row
 * before it reaches the callback.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationInfoHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        // Parsing, database writes and callbacks all run as one queued task on the client's
        // executor rather than inside handle().
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    int requestId = packet.getInt("requestId");
                    // This callback comes from the client's own map rather than RequestRegistry.
                    // It may be null, so every branch checks it before calling.
                    CallbackListener callback = client.callbacksByRequestId.get(requestId);
                    if (r == 0) {
                        String convName;
                        ArrayList<com.milatro.messaging.User> participants;
                        long convLastSeq;
                        long lastMsgSeqReceived;

                        ConversationStore dbHelper = ConversationStore.getInstance(client.context);
                        JSONArray participantsJson;
                        String user;
                        com.milatro.messaging.User participant;
                        long lastMsgSeqSeen;
                        String displayName;
                        String avatarUrl;
                        String role;
                        // Only the first element of listConvs is read, and any further entries are
                        // ignored.
                        JSONArray listConvs = packet.getJsonArray("listConvs");
                        // A reply with r of 0 but a missing or empty listConvs is reported as
                        // error -3, not as success.
                        if (listConvs != null && listConvs.length() > 0) {
                            JSONObject convInfo = listConvs.getJSONObject(0);
                            String convId = convInfo.optString("convId");
                            // localDbId is the client-side id that is later compared with the
                            // stored conversation's local id.
                            String oldConvId = convInfo.optString("localDbId");
                            long lastTimeNewMsg = convInfo.optLong("lastTimeNewMsg");
                            Message.Type lastMsgType = Message.Type.getType(convInfo.optInt("lastMsgType"));
                            int totalUnread = convInfo.optInt("unread");
                            long updatedAt = convInfo.optLong("lastUpdate");
                            JSONObject lastMessage = convInfo.optJSONObject("lastMsg");
                            String lastContent = "";
                            if (lastMessage != null) {
                                lastContent = lastMessage.optString("content");
                            }
                            String creator = convInfo.optString("creator");
                            long createdAt = convInfo.optLong("created");
                            boolean isGroup = convInfo.optBoolean("isGroup");
                            // A non-group conversation is always distinct. A group is distinct
                            // unless isDistinct is false, and that field defaults to true. For
                            // example, isGroup false gives true, isGroup true with no isDistinct
                            // gives true, and isGroup true with isDistinct false gives false.
                            boolean distinct = !isGroup || convInfo.optBoolean("isDistinct", true);
                            String lastMsgSender = convInfo.optString("lastMsgSender");
                            JSONObject lastMsgSenderInfo = convInfo.optJSONObject("lastMsgSenderInfo");
                            String lastMsgSenderDisplayName = "";
                            String lastMsgSenderAvatarUrl = "";
                            if (lastMsgSenderInfo != null) {
                                // lastMsgSenderInfo's user replaces the sender id only when
                                // lastMsgSender is empty. Display name and avatar are taken from
                                // the info object whenever it exists.
                                if (CallClientUtils.isEmpty(lastMsgSender)) {
                                    lastMsgSender = lastMsgSenderInfo.optString("user");
                                }
                                lastMsgSenderDisplayName = lastMsgSenderInfo.optString("display_name");
                                lastMsgSenderAvatarUrl = lastMsgSenderInfo.optString("avatar_url");
                            }
                            convName = convInfo.optString("convName");
                            participantsJson = convInfo.optJSONArray("participants");
                            convLastSeq = convInfo.optLong("convLastSeq");
                            String messageId = convInfo.optString("lastMsgId");

                            // This top-level value is copied onto conv below before the
                            // participant loop reuses the same variable for each participant.
                            lastMsgSeqReceived = convInfo.optLong("lastMsgSeqReceived");
                            String pinnedMsgId = convInfo.optString("pinMsgId", "");
                            int channel = convInfo.optInt("channelType");
                            boolean ended = convInfo.optBoolean("ended");
                            String oa = convInfo.optString("oaId");
                            String customData = convInfo.optString("customData");

                            Conversation conv = new Conversation();
                            conv.id = convId;
                            conv.localId = oldConvId;
                            conv.lastMessageTime = lastTimeNewMsg;
                            conv.lastMessageType = lastMsgType;
                            conv.totalUnread = totalUnread;
                            conv.updatedAt = updatedAt;
                            conv.lastMessageText = lastContent;
                            conv.group = isGroup;
                            conv.distinct = distinct;
                            conv.lastMessageSender = lastMsgSender;
                            conv.lastMessageSenderName = lastMsgSenderDisplayName;
                            conv.lastMessageSenderAvatar = lastMsgSenderAvatarUrl;
                            conv.setName(convName);
                            conv.lastSequence = convLastSeq;
                            conv.lastMessageId = messageId;

                            conv.lastSeqReceived = lastMsgSeqReceived;
                            conv.pinnedMessageId = pinnedMsgId;
                            conv.channelType = Conversation.ChannelType.getType(channel);
                            // Any nonzero channel type marks the conversation SUPPORT, and 0 marks
                            // it DEFAULT.
                            conv.type = channel != 0 ? Conversation.Type.SUPPORT : Conversation.Type.DEFAULT;
                            conv.ended = ended;
                            conv.oaId = oa;
                            conv.customData = customData;

                            participants = new ArrayList<>();
                            // The running maxima start at 0, so missing or negative participant
                            // sequences never lower them.
                            long maxLastMsgSeqReceived = 0;
                            long maxLastMsgSeqSeen = 0;
                            // The state starts as LEFT and becomes DEFAULT only when the signed-in
                            // user's id appears among the participants. A missing or empty
                            // participant list keeps LEFT.
                            Conversation.State conversationState = Conversation.State.LEFT;
                            long lastMsgSeqSeenOfMine = 0;
                            long lastMsgSeqReceivedOfMine = 0;
                            if (participantsJson != null && participantsJson.length() > 0) {
                                for (int p = 0; p < participantsJson.length(); p++) {
                                    JSONObject participantJson = participantsJson.getJSONObject(p);
                                    user = participantJson.optString("user");
                                    if (user.equals(client.getUserId())) {
                                        conversationState = Conversation.State.DEFAULT;
                                    }
                                    lastMsgSeqReceived = participantJson.optLong("lastMsgSeqReceived");
                                    lastMsgSeqSeen = participantJson.optLong("lastMsgSeqSeen");
                                    // Other users feed the conversation-wide maxima, while the
                                    // signed-in user's own rows feed the OfMine pair. For example,
                                    // others with received 5 and 8 and seen 3 and 6 give
                                    // maxLastMsgSeqReceived 8 and maxLastMsgSeqSeen 6.
                                    if (!user.equals(client.getUserId())) {
                                        if (lastMsgSeqReceived > maxLastMsgSeqReceived) {
                                            maxLastMsgSeqReceived = lastMsgSeqReceived;
                                        }
                                        if (lastMsgSeqSeen > maxLastMsgSeqSeen) {
                                            maxLastMsgSeqSeen = lastMsgSeqSeen;
                                        }
                                    } else {
                                        if (lastMsgSeqReceived > lastMsgSeqReceivedOfMine) {
                                            lastMsgSeqReceivedOfMine = lastMsgSeqReceived;
                                        }
                                        if (lastMsgSeqSeen > lastMsgSeqSeenOfMine) {
                                            lastMsgSeqSeenOfMine = lastMsgSeqSeen;
                                        }
                                    }
                                    // A missing displayName or avatarUrl becomes an empty string,
                                    // which is still passed to the setters below.
                                    displayName = participantJson.optString("displayName", "");
                                    avatarUrl = participantJson.optString("avatarUrl", "");
                                    role = participantJson.optString("role");

                                    // Each participant is looked up by user id, so a known user is
                                    // updated and an unknown one is inserted.
                                    boolean isUpdate = true;
                                    participant = dbHelper.getUser(user);
                                    if (participant == null) {
                                        participant = new com.milatro.messaging.User(user);
                                        isUpdate = false;
                                    }
                                    participant.setName(displayName);
                                    participant.setAvatarUrl(avatarUrl);
                                    participant.setRole(User.Role.getRole(role));
                                    if (isUpdate) {
                                        dbHelper.updateUser(participant);
                                    } else {
                                        dbHelper.addUser(participant);
                                    }
                                    // Participant rows are keyed by conversation id and user. An
                                    // existing row gets the new sequences, and a new row also
                                    // records the role.
                                    if (dbHelper.hasParticipant(convId, user)) {
                                        dbHelper.updateParticipant(convId, user, lastMsgSeqReceived, lastMsgSeqSeen);
                                    } else {
                                        dbHelper.addParticipant(convId, user, lastMsgSeqReceived, lastMsgSeqSeen, User.Role.getRole(role));
                                    }
                                    participants.add(participant);
                                }
                            }

                            // Another user's last message is DELIVERED, or READ once convLastSeq
                            // is at or below the signed-in user's seen sequence. An empty sender
                            // id counts as another user. The signed-in user's own message stays
                            // SENT until another participant's received sequence reaches
                            // convLastSeq, which makes it DELIVERED, and becomes READ once a seen
                            // sequence does. For example, convLastSeq 10 with maxReceived 10 and
                            // maxSeen 9 gives DELIVERED.
                            Message.State state = Message.State.SENT;
                            if (!lastMsgSender.equals(client.getUserId())) {
                                state = Message.State.DELIVERED;
                                if (convLastSeq <= lastMsgSeqSeenOfMine) {
                                    state = Message.State.READ;
                                }
                            } else {
                                if (convLastSeq <= maxLastMsgSeqReceived) {
                                    state = Message.State.DELIVERED;
                                }
                                if (convLastSeq <= maxLastMsgSeqSeen) {
                                    state = Message.State.READ;
                                }
                            }

                            // Both sequence updates are written for SEND messages in this
                            // conversation, one with the others' highest received value and one
                            // with their highest seen value. They are written even when both
                            // values are 0.
                            dbHelper.updateSequence(1, maxLastMsgSeqReceived, convId, client.getUserId(), Message.MsgType.SEND.getValue());
                            dbHelper.updateSequence(2, maxLastMsgSeqSeen, convId, client.getUserId(), Message.MsgType.SEND.getValue());

                            conv.participants = participants;
                            conv.creator = creator;
                            conv.createdAt = createdAt;
                            conv.clientId = client.getUserId();
                            // lastMessageContent keeps the whole lastMsg JSON text, while
                            // lastMessageText holds only its content field.
                            conv.lastMessageContent = lastMessage != null ? lastMessage.toString() : "";
                            conv.lastMessageState = state;
                            conv.state = conversationState;

                            // A stored conversation is only updated here, never inserted. When
                            // none exists, the built conv reaches the callback without being
                            // saved.
                            Conversation conversation = ConversationStore.getInstance(client.context).getConversation(convId, client.getUserId());
                            if (conversation != null) {
                                // Copying rowId makes updateConversation target the existing row.
                                conv.rowId = conversation.rowId;
                                // When the stored row is newer, its updatedAt, last message type
                                // and time are kept, so an older reply does not roll them back.
                                // For example, stored 2000 against server 1500 keeps 2000.
                                if (conversation.getUpdatedAt() > conv.getUpdatedAt()) {
                                    conv.updatedAt = conversation.getUpdatedAt();
                                    conv.lastMessageType = conversation.getLastMessageType();
                                    conv.lastMessageTime = conversation.getLastMessageTime();
                                }
                                dbHelper.updateConversation(conv);

                                String oldLocalId = conversation.getLocalId();
                                // When the stored local id differs from the reply's localDbId,
                                // updateLocalId is called with the stored id first and the reply's
                                // id second.
                                if (oldLocalId != null && !oldConvId.equals(oldLocalId)) {
                                    dbHelper.updateLocalId(oldLocalId, oldConvId);
                                }
                            }
                            if (callback != null) {
                                callback.onSuccess(conv);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(new MilatroError(-3, "No conversation found."));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new MilatroError(r, "Fail to get the conversation info."));
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error only prints a stack trace. If it happens before the callback,
                    // the caller hears neither success nor error.
                    e.printStackTrace();
                }
            }
        });
    }
}
