/*
 * A static table maps packet type codes to handler instances. It is filled once in the static
 * initializer, and every packet with a given code goes to the single instance stored for it. Some
 * handlers only hand the packet to the client's executor as a task, while others, such as
 * RevokeMessageHandler, do all their work inside handle. Because one instance serves every packet
 * of its code, per-packet state has to live in locals or task objects, not in handler fields.
 */
package unnamed;

import com.milatro.MilatroClient;

import java.util.HashMap;

public abstract class PacketHandler {

    /**
     * The map is raw and filled only during class initialization, which the JVM completes before
     * any thread can use the class, so those entries are visible to every reader. A later put with
     * the same code replaces the earlier handler, which makes the last registration win.
     */
    public static final HashMap handlers = new HashMap();

    /**
     * Receives the client and the packet for one code. Implementations decide whether to parse now
     * or defer to the executor.
     */
    public abstract void handle(MilatroClient milatroClient, DataPacket dataPacket);

    static {
        // The calling, signaling and DTMF codes come first, each bound to its own handler
        // instance.
        handlers.put(PacketType.PING.code, new PingHandler());
        handlers.put(PacketType.AUTHEN.code, new ConnectionResponseHandler());
        handlers.put(PacketType.CALL_START.code, new CallStartHandler());
        handlers.put(PacketType.CALL_STATE_FROM_SERVER.code, new CallStatusHandler());
        handlers.put(PacketType.CALL_SDP_CANDIDATE_FROM_SERVER.code, new CallSignalHandler());
        // Several request codes, here and below, share the AckHandler type, each entry with its
        // own instance, so any change to that class affects all of them at once.
        handlers.put(PacketType.CALL_STOP.code, new AckHandler());
        handlers.put(PacketType.CALL_STOP_FROM_SERVER.code, new CallStopFromServerHandler());
        handlers.put(PacketType.CALL_START_FROM_SERVER.code, new CallStartFromServerHandler());
        // Both DTMF codes use DtmfHandler, as separate instances.
        handlers.put(PacketType.CALL_DTMF.code, new DtmfHandler());
        handlers.put(PacketType.CALL_DTMF2.code, new DtmfHandler());
        handlers.put(PacketType.CALL_INFO.code, new SendCallInfoHandler());
        handlers.put(PacketType.CALL_INFO_FROM_SERVER.code, new CallInfoFromServerHandler());
        // CallStateHandler and CallStateResponseHandler are distinct classes; keep each one paired with
        // its own code.
        handlers.put(PacketType.MSG_FROM_OTHER_DEVICE.code, new CallStateHandler());
        // Push token registration and removal are bound to their own handler classes.
        handlers.put(PacketType.PUSH_DEVICE_TOKEN_REGISTER.code, new PushDeviceTokenRegisterHandler());
        handlers.put(PacketType.PUSH_DEVICE_TOKEN_UNREGISTER.code, new PushUnregisterHandler());
        handlers.put(PacketType.CALL_STATE.code, new CallStateResponseHandler());
        handlers.put(PacketType.CUSTOM_MESSAGE.code, new AckHandler());
        handlers.put(PacketType.CUSTOM_MESSAGE_FROM_SERVER.code, new CustomMessageFromServerHandler());
        handlers.put(PacketType.TRANSFER_CALL.code, new CallActionHandler());
        handlers.put(PacketType.CHANGE_ATTRIBUTE.code, new StatusResponseHandler());
        handlers.put(PacketType.SUBSCRIBE_FROM_SERVER.code, new SubscribeFromServerHandler());
        // Codes bound to NoOpHandler still have an entry, so a lookup for them finds a handler.
        handlers.put(PacketType.CALL_SDP_CANDIDATE.code, new NoOpHandler());
        handlers.put(PacketType.HOLD.code, new HoldCallHandler());
        // Video room signaling covers join, publish and subscribe, SDP and candidates, track add
        // and remove, leave, and room messages.
        handlers.put(PacketType.VIDEO_ENDPOINT_JOIN_ROOM.code, new VideoEndpointJoinRoomHandler());
        handlers.put(PacketType.VIDEO_PUBLISH_TRACK.code, new VideoPublishTrackHandler());
        handlers.put(PacketType.VIDEO_ENDPOINT_SDP_FROM_SERVER.code, new VideoEndpointSdpFromServerHandler());
        handlers.put(PacketType.VIDEO_ENDPOINT_CANDIDATE_FROM_SERVER.code, new RoomIceCandidateHandler());
        handlers.put(PacketType.VIDEO_LEFT_ROOM.code, new LeaveRoomHandler());
        handlers.put(PacketType.VIDEO_SUBSCRIBE_TRACK.code, new VideoSubscribeTrackHandler());
        handlers.put(PacketType.VIDEO_UNPUBLISH_TRACK.code, new UnpublishVideoHandler());
        handlers.put(PacketType.VIDEO_UNSUBSCRIBE_TRACK.code, new VideoUnsubscribeHandler());
        handlers.put(PacketType.VIDEO_ROOM_JOINED_FROM_SERVER.code, new VideoRoomJoinedFromServerHandler());
        handlers.put(PacketType.VIDEO_TRACK_ADDED_FROM_SERVER.code, new VideoTrackAddedFromServerHandler());
        handlers.put(PacketType.VIDEO_TRACK_REMOVED_FROM_SERVER.code, new RoomTrackRemovedHandler());
        handlers.put(PacketType.VIDEO_ROOM_LEFT_FROM_SERVER.code, new ParticipantDisconnectedHandler());
        handlers.put(PacketType.VIDEO_ROOM_SEND_MSG.code, new AckHandler());
        handlers.put(PacketType.VIDEO_ROOM_MSG_FROM_SERVER.code, new VideoRoomMsgFromServerHandler());
        // Chat conversation and message codes start here; the create-conversation reply goes to
        // CreateConversationHandler, which defers to CreateConversationTask.
        handlers.put(PacketType.CHAT_CREATE_CONVERSATION.code, new CreateConversationHandler());
        handlers.put(PacketType.CHAT_DELETE_CONVERSATION.code, new AckHandler());
        handlers.put(PacketType.CHAT_CONVERSATION_LOAD.code, new ChatConversationLoadHandler());
        handlers.put(PacketType.CHAT_MESSAGE.code, new AckHandler());
        handlers.put(PacketType.CHAT_MESSAGE_FROM_SERVER.code, new ChatMessageFromServerHandler());
        // MessageListHandler is also used for CHAT_CONVERSATION_ATTACHMENT below.
        handlers.put(PacketType.CHAT_MESSAGE_LOAD.code, new MessageListHandler());
        handlers.put(PacketType.CHAT_MESSAGE_REPORT_FROM_SERVER.code, new ChatMessageReportFromServerHandler());
        handlers.put(PacketType.CHAT_MESSAGE_REPORT.code, new MessageReportHandler());
        handlers.put(PacketType.GET_USER_INFO.code, new GetUserInfoHandler());
        // ConversationInfoHandler also serves CHAT_CONVERSATION_FOR_USERS below.
        handlers.put(PacketType.GET_CONVERSATION.code, new ConversationInfoHandler());
        handlers.put(PacketType.ADD_PARTICIPANTS.code, new ConversationUsersAddedHandler());
        handlers.put(PacketType.REMOVE_PARTICIPANTS.code, new ParticipantRemovedHandler());
        handlers.put(PacketType.CHAT_REMOVE_PARTICIPANT_FROM_SERVER.code, new GroupMemberRemovedHandler());
        handlers.put(PacketType.DELETE_MESSAGES.code, new AckHandler());
        handlers.put(PacketType.UPDATE_CONVERSATION.code, new UpdateConversationHandler());
        handlers.put(PacketType.CHAT_BLOCK_USER.code, new BlockUserHandler());
        handlers.put(PacketType.CHAT_CONVERSATION_FOR_USERS.code, new ConversationInfoHandler());
        handlers.put(PacketType.CHAT_UNREAD_CONVERSATION_COUNT.code, new UnreadCountHandler());
        handlers.put(PacketType.CHAT_PIN_MESSAGE.code, new AckHandler());
        handlers.put(PacketType.CHAT_PIN_MESSAGE_FROM_SERVER.code, new PinMessageHandler());
        handlers.put(PacketType.CHAT_EDIT_MESSAGE.code, new MessageUpdateHandler());
        handlers.put(PacketType.CHAT_EDIT_MESSAGE_FROM_SERVER.code, new MessageUpdateFromServerHandler());
        // The revoke reply is processed inline by RevokeMessageHandler, while the server's own
        // revoke notice has a separate handler.
        handlers.put(PacketType.CHAT_REVOKE_MESSAGE.code, new RevokeMessageHandler());
        handlers.put(PacketType.CHAT_REVOKE_MESSAGE_FROM_SERVER.code, new ChatRevokeMessageFromServerHandler());
        handlers.put(PacketType.CHAT_CONVERSATION_ATTACHMENT.code, new MessageListHandler());
        handlers.put(PacketType.CHAT_SET_ROLE.code, new AckHandler());
        handlers.put(PacketType.GET_MESSAGES_INFO.code, new ListMessagesHandler());
        handlers.put(PacketType.CHAT_USER_BEGIN_TYPING.code, new AckHandler());
        handlers.put(PacketType.CHAT_USER_END_TYPING.code, new AckHandler());
        handlers.put(PacketType.CHAT_USER_BEGIN_TYPING_NOTIFICATION.code, new TypingHandler());
        handlers.put(PacketType.CHAT_USER_END_TYPING_NOTIFICATION.code, new NoOpHandler());
        // The live chat and agent routing codes follow; both timeout codes share
        // LiveChatTimeoutHandler.
        handlers.put(PacketType.CHAT_CONVERSATION_ENDED_NOTIFICATION.code, new ChatConversationEndedNotificationHandler());
        handlers.put(PacketType.CHAT_JOIN_OA_CONVERSATION.code, new AckHandler());
        handlers.put(PacketType.CHAT_ROUTE_TO_AGENT.code, new AckHandler());
        handlers.put(PacketType.CHAT_AGENT_RESPONSE.code, new AckHandler());
        handlers.put(PacketType.END_CHAT.code, new AckHandler());
        handlers.put(PacketType.RATE_CHAT.code, new AckHandler());
        handlers.put(PacketType.CHAT_USER_UPDATE_INFO.code, new AckHandler());
        handlers.put(PacketType.TIMEOUT_ROUTE_TO_AGENT.code, new LiveChatTimeoutHandler());
        handlers.put(PacketType.TIMEOUT_ROUTE_TO_QUEUE.code, new LiveChatTimeoutHandler());
        handlers.put(PacketType.CHAT_TRANSFER.code, new AckHandler());
        handlers.put(PacketType.CHAT_TRANSFER_FROM_SERVER.code, new ChatTransferFromServerHandler());
        handlers.put(PacketType.AGENT_CONTINUE_CHATTING.code, new AckHandler());
        handlers.put(PacketType.CHAT_TRANSFER_RESPONSE.code, new AckHandler());
        // Unlike the other request codes in this group, transcript sending uses ErrorAckHandler.
        handlers.put(PacketType.CHAT_SEND_TRANSCRIPT.code, new ErrorAckHandler());
        handlers.put(PacketType.CHAT_REQUEST_LOAD.code, new ChatRequestLoadHandler());
        // Video room call invite, state, end and audio/video toggle codes close the table.
        handlers.put(PacketType.VIDEO_ROOM_MAKE_CALL.code, new StartCallHandler());
        handlers.put(PacketType.VIDEO_ROOM_CALL_INVITE.code, new AckHandler());
        handlers.put(PacketType.VIDEO_ROOM_CALL_STATE_FROM_SERVER.code, new VideoRoomCallStateFromServerHandler());
        handlers.put(PacketType.VIDEO_ROOM_END_CALL.code, new CallAnswerHandler());
        handlers.put(PacketType.VIDEO_ROOM_END_CALL_FROM_SERVER.code, new VideoRoomEndCallFromServerHandler());
        handlers.put(PacketType.VIDEO_ROOM_CALL_INVITE_CANCEL.code, new EndCallHandler());
        handlers.put(PacketType.VIDEO_ROOM_CALL_STATE.code, new AckHandler());
        handlers.put(PacketType.VIDEO_ROOM_ENABLE_DISABLE_AUDIO_VIDEO.code, new AudioVideoStateHandler());
        handlers.put(PacketType.VIDEO_ROOM_ENABLE_DISABLE_AUDIO_VIDEO_NOTIFICATION.code, new VideoRoomEnableDisableAudioVideoNotificationHandler());
    }
}
