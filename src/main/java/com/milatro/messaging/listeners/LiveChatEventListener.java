package com.milatro.messaging.listeners;

import com.milatro.messaging.ChatRequest;

/**
 * Live-chat requests routed to this agent, and requests that timed out unanswered.
 */
public interface LiveChatEventListener {
    void onReceiveChatRequest(ChatRequest chatRequest);

    void onReceiveTransferChatRequest(ChatRequest chatRequest);

    void onTimeoutAnswerChat(ChatRequest chatRequest);
}
