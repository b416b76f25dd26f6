/*
 * Processes the server's reply to a create-conversation request. It reads the result code r and
 * reuses or creates a Conversation, filling it from one of two packet layouts: r 0 carries the
 * data inside lastMsg, r 2 carries it in top-level fields and an info object. Users, participants
 * and the conversation row are then saved in ConversationStore, and the finished object goes to
 * the request's callback and then to the change listener. Any other r only reaches the callback's
 * onError. A JSONException at any step prints a stack trace and notifies neither listener.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateConversationTask implements Runnable {

    public final DataPacket packet;
    public final MilatroClient milatroClient;

    public CreateConversationTask(DataPacket packet, MilatroClient milatroClient) {
        this.packet = packet;
        this.milatroClient = milatroClient;
    }

    @Override
    public final void run() {
        // Parses the packet once, before any of the getters below read its fields.
        packet.parseData();
        try {
            // getInt throws when r or requestId is absent, which jumps to the catch with no
            // callback at all.
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            // The callback is looked up but not removed, and may be null; in that case the result
            // is still stored and broadcast.
            CallbackListener callbackListener = milatroClient.callbacksByRequestId.get(requestId);
            // Only 0 and 2 count as success. For example, r 1 calls onError with code 1 and
            // returns before the store is touched.
            if (r != 0 && r != 2) {
                if (callbackListener != null) {
                    callbackListener.onError(new MilatroError(r, "Failed to create a conversation"));
                }
                return;
            }
            ConversationStore databaseHelper = ConversationStore.getInstance(milatroClient.context);
            // The id comes from convId when r is 0 and from group when r is 2; a missing field
            // gives an empty string.
            String convId = r == 0 ? packet.getStringOrEmpty("convId") : packet.getStringOrEmpty("group");
            String convDbId = packet.getStringOrEmpty("localDbId");

            // An object cached under the local db id is reused and every field below is
            // overwritten on it. Otherwise a fresh one gets only its localId here.
            Conversation conv = milatroClient.conversationsById.get(convDbId);
            if (conv == null) {
                conv = new Conversation();
                conv.localId = convDbId;
            }

            // This top-level type is kept only when r is 2; the r 0 branch replaces it with
            // lastMsg.type.
            Message.Type lastMsgType = Message.Type.getType(packet.getIntOrZero("lastMsgType"));
            String lastMsgSender = packet.getStringOrEmpty("lastMsgSender");

            ArrayList<User> participantList = new ArrayList<>();
            long selfMsgSeqDelivered = 0, selfMsgSeqRead = 0;
            long otherMsgSeqDelivered = 0, otherMsgSeqRead = 0;
            // The message stays SENT unless the r 2 info branch finds receipt sequences that cover
            // it.
            Message.State messageState = Message.State.SENT;

            Conversation.ChannelType channelType = Conversation.ChannelType.getType(
                    packet.getIntOrZero("channelType"));
            // The state stays LEFT unless the current user's id appears in a participants array.
            Conversation.State conversationState = Conversation.State.LEFT;

            String lastMsgSenderDisplayName = "";
            String lastMsgSenderAvatarUrl = "";
            String conversationCreator = "";
            String conversationName = "";
            long conversationCreatedAt = 0L;
            long lastActivity = 0L;
            long msgSeq = 0L;
            String msgId = null;
            String lastMsg = "";
            String lastMsgJson = "";
            String oaId = packet.getStringOrEmpty("oaId");
            String customData = packet.getStringOrEmpty("customData");
            // isGroup from the top level is replaced by info.isGroup when r is 2 and info is
            // present.
            boolean isGroup = packet.optBool("isGroup");
            boolean distinct = packet.optBool("distinct");

            // Without lastMsg neither branch runs, so the conversation is saved with empty text
            // and name, zero times and sequence, and no participants.
            JSONObject lastMsgJsonObject = packet.getJsonObject("lastMsg");
            if (lastMsgJsonObject != null) {
                if (r == 0) {
                    lastMsg = lastMsgJsonObject.optString("content");
                    JSONObject content = lastMsgJsonObject.optJSONObject("content");
                    // lastMsgJson is filled only when content is a JSON object; otherwise it stays
                    // empty.
                    lastMsgJson = content != null ? content.toString() : "";
                    msgSeq = lastMsgJsonObject.optLong("seq");
                    msgId = lastMsgJsonObject.optString("id");
                    lastMsgType = Message.Type.getType(lastMsgJsonObject.optInt("type"));
                    // A sender given at the top level wins; senderInfo.user is used only when that
                    // was empty.
                    if (CallClientUtils.isEmpty(lastMsgSender)) {
                        JSONObject senderInfo = lastMsgJsonObject.optJSONObject("senderInfo");
                        if (senderInfo != null) {
                            lastMsgSender = senderInfo.optString("user");
                        }
                    }
                    JSONArray participants = packet.getJsonArray("participants");
                    // lastUpdate is required here, and its absence aborts the whole task through
                    // the catch.
                    lastActivity = packet.getLong("lastUpdate");
                    // The same content object that gave lastMsgJson also supplies the creator and
                    // the group name.
                    JSONObject actionObject = lastMsgJsonObject.optJSONObject("content");
                    if (actionObject != null) {
                        conversationCreator = actionObject.optString("creator");
                        conversationName = actionObject.optString("groupName");
                    }
                    if (participants != null && participants.length() > 0) {
                        for (int i = 0; i < participants.length(); i++) {
                            JSONObject participantObject = participants.getJSONObject(i);
                            String userId = participantObject.optString("user");
                            if (userId.equals(milatroClient.getUserId())) {
                                conversationState = Conversation.State.DEFAULT;
                            }
                            String displayName = participantObject.optString("displayName");
                            String avatarUrl = participantObject.optString("avatarUrl");
                            String role = participantObject.optString("role");

                            User participant = new User(userId);
                            participant.setName(displayName);
                            participant.setAvatarUrl(avatarUrl);
                            participant.setRole(User.Role.getRole(role));
                            participantList.add(participant);

                            // Each participant is upserted into the user table, so names and
                            // avatars from this packet overwrite stored ones.
                            if (databaseHelper.getUser(userId) == null) {
                                databaseHelper.addUser(participant);
                            } else {
                                databaseHelper.updateUser(participant);
                            }
                            // The sender's name and avatar come from whichever participant has the
                            // same id. If no participant matches, they stay empty.
                            if (lastMsgSender.equals(participant.getUserId())) {
                                lastMsgSenderDisplayName = participant.getName();
                                lastMsgSenderAvatarUrl = participant.getAvatarUrl();
                            }
                        }
                    }
                    // This runs even when participants was absent, in which case an empty list is
                    // saved for convId.
                    databaseHelper.saveParticipants(convId, participantList);
                    // this response carries no creation time, so the last update time is used
                    conversationCreatedAt = lastActivity;
                }
                if (r == 2) {
                    // Here the whole lastMsg object is stored as content, not just its content
                    // field, and lastMessageText stays empty.
                    lastMsgJson = lastMsgJsonObject.toString();
                    // The message id is read from the top level and is null when lastMsgId is
                    // absent.
                    msgId = packet.getStringOrDefault("lastMsgId", null);
                    // seq is required; without it the task aborts in the catch.
                    msgSeq = packet.getLong("seq");
                    JSONObject lastMsgSenderInfo = packet.getJsonObject("lastMsgSenderInfo");
                    if (lastMsgSenderInfo != null) {
                        if (CallClientUtils.isEmpty(lastMsgSender)) {
                            lastMsgSender = lastMsgSenderInfo.optString("user");
                        }
                        // The display name and avatar are always taken from lastMsgSenderInfo,
                        // even when the sender id itself came from the top level.
                        lastMsgSenderDisplayName = lastMsgSenderInfo.optString("display_name");
                        lastMsgSenderAvatarUrl = lastMsgSenderInfo.optString("avatar_url");
                    }
                    // Without info, participants stay empty, the state stays LEFT and the message
                    // state stays SENT.
                    JSONObject jsonConversationInfo = packet.getJsonObject("info");
                    if (jsonConversationInfo != null) {
                        lastActivity = jsonConversationInfo.optLong("lastUpdate");
                        conversationCreator = jsonConversationInfo.optString("creator");
                        conversationCreatedAt = jsonConversationInfo.optLong("created");
                        conversationName = jsonConversationInfo.optString("name");
                        JSONArray participantArray = jsonConversationInfo.optJSONArray("participants");
                        isGroup = jsonConversationInfo.optBoolean("isGroup");
                        if (participantArray != null && participantArray.length() > 0) {
                            for (int i = 0; i < participantArray.length(); i++) {
                                JSONObject participantObject = participantArray.getJSONObject(i);
                                String userId = participantObject.optString("user");
                                if (userId.equals(milatroClient.getUserId())) {
                                    conversationState = Conversation.State.DEFAULT;
                                }
                                String displayName = participantObject.optString("displayName");
                                String avatarUrl = participantObject.optString("avatarUrl");
                                String role = participantObject.optString("role");
                                long lastMsgSeqReceived = participantObject.optLong("lastMsgSeqReceived");
                                long lastMsgSeqSeen = participantObject.optLong("lastMsgSeqSeen");

                                // The participant row is upserted with this user's received and
                                // seen sequences for the conversation.
                                if (databaseHelper.hasParticipant(convId, userId)) {
                                    databaseHelper.updateParticipant(convId, userId, lastMsgSeqReceived, lastMsgSeqSeen);
                                } else {
                                    databaseHelper.addParticipant(convId, userId, lastMsgSeqReceived, lastMsgSeqSeen, User.Role.getRole(role));
                                }

                                User participant = new User(userId);
                                participant.setName(displayName);
                                participant.setAvatarUrl(avatarUrl);
                                participant.setRole(User.Role.getRole(role));
                                participantList.add(participant);
                                if (databaseHelper.getUser(userId) == null) {
                                    databaseHelper.addUser(participant);
                                } else {
                                    databaseHelper.updateUser(participant);
                                }

                                // The highest received and seen sequences are kept apart for the
                                // current user and for everyone else, because the state rule below
                                // compares against a different side depending on who sent the last
                                // message.
                                if (!userId.equals(milatroClient.getUserId())) {
                                    if (lastMsgSeqReceived > otherMsgSeqDelivered) {
                                        otherMsgSeqDelivered = lastMsgSeqReceived;
                                    }
                                    if (lastMsgSeqSeen > otherMsgSeqRead) {
                                        otherMsgSeqRead = lastMsgSeqSeen;
                                    }
                                } else {
                                    if (lastMsgSeqReceived > selfMsgSeqDelivered) {
                                        selfMsgSeqDelivered = lastMsgSeqReceived;
                                    }
                                    if (lastMsgSeqSeen > selfMsgSeqRead) {
                                        selfMsgSeqRead = lastMsgSeqSeen;
                                    }
                                }
                            }
                        }
                        // A message from someone else counts as at least DELIVERED, and READ once
                        // the current user has seen up to its seq. A message from the current user
                        // moves up only by others' receipts. For example, seq 10 with others'
                        // maxima received 12 and seen 9 gives DELIVERED.
                        if (!lastMsgSender.equals(milatroClient.getUserId())) {
                            messageState = Message.State.DELIVERED;
                            if (msgSeq <= selfMsgSeqRead) {
                                messageState = Message.State.READ;
                            }
                        } else {
                            if (msgSeq <= otherMsgSeqDelivered) {
                                messageState = Message.State.DELIVERED;
                            }
                            if (msgSeq <= otherMsgSeqRead) {
                                messageState = Message.State.READ;
                            }
                        }
                    }
                }
            }

            // Every field is assigned here, including on a cached object, so values from an
            // earlier load do not survive.
            conv.id = convId;
            conv.clientId = milatroClient.getUserId();
            conv.lastMessageType = lastMsgType;
            conv.creator = conversationCreator;
            conv.createdAt = conversationCreatedAt;
            conv.lastMessageText = lastMsg;
            conv.lastMessageTime = lastActivity;
            conv.lastMessageSender = lastMsgSender;
            conv.lastMessageSenderName = lastMsgSenderDisplayName;
            conv.lastMessageSenderAvatar = lastMsgSenderAvatarUrl;
            conv.setName(conversationName);
            conv.group = isGroup;
            conv.distinct = distinct;
            conv.participants = participantList;
            conv.lastSequence = msgSeq;
            conv.lastMessageId = msgId;
            conv.lastMessageContent = lastMsgJson;
            // The received sequence is set to the last message's seq, the same value as
            // lastSequence.
            conv.lastSeqReceived = msgSeq;
            conv.lastMessageState = messageState;
            conv.channelType = channelType;
            // Any channel type other than NORMAL makes the conversation SUPPORT.
            conv.type = conv.channelType != Conversation.ChannelType.NORMAL ? Conversation.Type.SUPPORT : Conversation.Type.DEFAULT;
            conv.state = conversationState;
            conv.oaId = oaId;
            conv.customData = customData;

            // The row is matched by conversation id and current user. An insert takes the returned
            // row id cast to int, and an update keeps the existing row id.
            Conversation existing = databaseHelper.getConversation(convId, milatroClient.getUserId());
            if (existing == null) {
                conv.rowId = (int) databaseHelper.insertConversation(conv);
            } else {
                conv.rowId = existing.rowId;
                databaseHelper.updateConversation(conv);
            }

            // The callback receives the same object the store just saved, before the change
            // listener hears of it.
            if (callbackListener != null) {
                callbackListener.onSuccess(conv);
            }
            ChangeEventListener changeEventListener = milatroClient.changeEventListener;
            if (changeEventListener != null) {
                // The change type is INSERT whether the row was inserted or updated above.
                changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, conv));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
