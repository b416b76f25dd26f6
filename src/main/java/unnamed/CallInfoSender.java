/*
 * Builds one outgoing packet per request and hands it to the client's outgoing message thread.
 * Each method sets the packet type, the request id the caller already took, and that request's
 * fields, then calls enqueue; the reply handlers find their listener or callback by that same
 * request id. Parameter order is not uniform: some methods take the request id first, others the
 * client first or the request id last, so check each signature.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds and queues the request packets that the client and its calls send with a request id
 * already taken from RequestRegistry.
 */
public final class CallInfoSender {
    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private CallInfoSender() {
    }

    /**
     * Reads messageSender once into a local so the null check and enqueue use the same object.
     * When it is null the packet is dropped with no error, exception or callback, so a listener
     * registered under the request id gets no reply from this path.
     */
    private static void enqueue(MilatroClient client, DataPacket packet) {
        OutgoingMessageThread sender = client.messageSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
    }

    /** Registers this device's push token so the server can wake it for incoming calls. */
    public static void sendPushTokenRegistration(MilatroClient client, String deviceToken, String packageName, int requestId) {
        // Device type, production and voip are sent as fixed values on every registration; only
        // the token and package name come from the caller.
        DataPacket packet = new DataPacket(PacketType.PUSH_DEVICE_TOKEN_REGISTER);
        packet.put("requestId", requestId);
        packet.put("deviceType", 2);
        packet.put("production", true);
        packet.put("voip", true);
        packet.put("packageName", packageName);
        packet.put("deviceToken", deviceToken);
        enqueue(client, packet);
    }

    public static void sendPushTokenUnregistration(MilatroClient client, String deviceToken, String packageName, String userId, int projectId, int requestId) {
        // Unlike registration, this names the user and project the token was tied to and sends
        // none of the fixed device fields.
        DataPacket packet = new DataPacket(PacketType.PUSH_DEVICE_TOKEN_UNREGISTER);
        packet.put("requestId", requestId);
        packet.put("deviceToken", deviceToken);
        packet.put("packageName", packageName);
        packet.put("userId", userId);
        packet.put("projectId", projectId);
        enqueue(client, packet);
    }

    /** Answers an incoming call with a SIP-like code: 180 ringing, 200 answered, 486 busy. */
    public static void sendResponse(MilatroClient client, int requestId, String callId, int code) {
        // The code is sent as given, with no check that it is one of the three listed values.
        DataPacket packet = new DataPacket(PacketType.CALL_STATE);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        packet.put("code", code);
        enqueue(client, packet);
    }

    public static void sendHangup(MilatroClient client, String callId, int requestId) {
        // Here the call id comes before the request id in the parameters, the reverse of
        // sendResponse and sendHoldRequest.
        DataPacket packet = new DataPacket(PacketType.CALL_STOP);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        enqueue(client, packet);
    }

    public static void sendHoldRequest(MilatroClient client, int requestId, String callId, boolean hold) {
        DataPacket packet = new DataPacket(PacketType.HOLD);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        // The same packet type carries both true and false; the boolean is sent as given.
        packet.put("hold", hold);
        enqueue(client, packet);
    }

    public static void sendCallInfo(int requestId, MilatroClient client, JSONObject info, String callId) {
        // Uses the same "callId" and "info" keys that CallInfoFromServerHandler reads from
        // incoming call info.
        DataPacket packet = new DataPacket(PacketType.CALL_INFO);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        packet.put("info", info);
        enqueue(client, packet);
    }

    /** Ends a room call on the server. */
    public static void send(MilatroClient client, int requestId, String callId) {
        // Overload of send; a String third argument picks this one, a Message picks the chat send
        // below.
        DataPacket packet = new DataPacket(PacketType.VIDEO_ROOM_END_CALL);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        enqueue(client, packet);
    }

    /**
     * Sends a chat message. A photo, video, audio or file message carries its uploaded file under
     * the type's key, as the message list reads it back.
     */
    public static void send(MilatroClient client, int requestId, Message message) {
        DataPacket packet = new DataPacket(PacketType.CHAT_MESSAGE);
        packet.put("requestId", requestId);
        packet.put("convId", message.getConversationId());
        packet.put("localDbId", message.getLocalId());
        packet.put("type", message.getType().getValue());
        // The text always goes under "content"; photo, video, audio and file messages add a second
        // key holding one file object.
        JSONObject content = new JSONObject();
        try {
            content.put("content", message.getText());
            // file starts with filePath and each case extends it in place, since org.json's put
            // returns the same object: a VIDEO ends up with filePath, thumbnail, ratio and
            // duration, an AUDIO with filePath and duration.
            JSONObject file = new JSONObject();
            file.put("filePath", message.getFileUrl());
            switch (message.getType()) {
                case PHOTO:
                    content.put("photo", file.put("thumbnail", message.thumbnailUrl).put("ratio", message.imageRatio));
                    break;
                case VIDEO:
                    content.put("video", file.put("thumbnail", message.thumbnailUrl).put("ratio", message.imageRatio).put("duration", message.duration));
                    break;
                case AUDIO:
                    content.put("audio", file.put("duration", message.duration));
                    break;
                case FILE:
                    content.put("file", file.put("filename", message.fileName).put("length", message.fileLength));
                    break;
                // Any other type sends no file object, so its file URL is not included.
                default:
                    break;
            }
        } catch (org.json.JSONException e) {
            // A JSON failure is only logged; the packet is still enqueued with whatever content
            // was filled in before it.
            e.printStackTrace();
        }
        packet.put("message", content);
        enqueue(client, packet);
    }

    public static void sendUserUpdate(MilatroClient client, int requestId, User user) {
        // All four fields go out on every call; none is skipped when null, unlike the optional
        // filters of sendConversationQuery.
        DataPacket packet = new DataPacket(PacketType.CHAT_USER_UPDATE_INFO);
        packet.put("requestId", requestId);
        packet.put("display_name", user.getName());
        packet.put("avatar_url", user.getAvatarUrl());
        packet.put("email", user.getEmail());
        packet.put("phone", user.getPhone());
        enqueue(client, packet);
    }

    /** Asks for conversations updated between two times, newest first, at most count. */
    public static void sendConversationQuery(int requestId, MilatroClient client, long greater, long smaller, int count,
                                             boolean withDeleted, boolean unreadOnly, String oaId,
                                             List<Conversation.ChannelType> channelTypes, String chatStatus) {
        DataPacket packet = new DataPacket(PacketType.CHAT_CONVERSATION_LOAD);
        packet.put("requestId", requestId);
        packet.put("lastUpdateGreater", greater);
        packet.put("lastUpdateSmaller", smaller);
        packet.put("limit", count);
        packet.put("deleted", withDeleted);
        packet.put("unread", unreadOnly);
        // The optional filters are left out of the packet when null, so the server gets no key at
        // all rather than a null value.
        if (oaId != null) {
            packet.put("oaId", oaId);
        }
        if (channelTypes != null) {
            // Each channel type is sent as its getValue in list order; an empty list still sends
            // an empty array, which differs from passing null.
            JSONArray types = new JSONArray();
            for (Conversation.ChannelType type : channelTypes) {
                types.put(type.getValue());
            }
            packet.put("channelTypes", types);
        }
        if (chatStatus != null) {
            packet.put("chatStatus", chatStatus);
        }
        enqueue(client, packet);
    }

    public static void requestConversation(int requestId, MilatroClient client, String convId) {
        DataPacket packet = new DataPacket(PacketType.GET_CONVERSATION);
        packet.put("requestId", requestId);
        packet.put("convId", convId);
        enqueue(client, packet);
    }

    /** Blocks a user, or keeps one from adding this user to groups; the other argument is null. */
    public static void sendBlockRequest(MilatroClient client, int requestId, String blockedUserId, String preventAddingUserId) {
        DataPacket packet = new DataPacket(PacketType.CHAT_BLOCK_USER);
        packet.put("requestId", requestId);
        // Each id goes out only when non-null; with both null the packet carries just the request
        // id.
        if (blockedUserId != null) {
            packet.put("userId", blockedUserId);
        }
        if (preventAddingUserId != null) {
            packet.put("preventAddingUserId", preventAddingUserId);
        }
        enqueue(client, packet);
    }

    public static void sendRevokeMessages(MilatroClient client, int requestId, String convId, JSONArray msgIds, int all) {
        DataPacket packet = new DataPacket(PacketType.CHAT_REVOKE_MESSAGE);
        packet.put("requestId", requestId);
        packet.put("convId", convId);
        packet.put("msgIds", msgIds);
        // msgIds is put as given and all is sent as the raw int, with no check on either.
        packet.put("revokeAll", all);
        enqueue(client, packet);
    }
}
