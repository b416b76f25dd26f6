package com.milatro.messaging.listeners;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;

/**
 * Told when another user starts typing in a conversation.
 */
public interface UserTypingEventListener {
    void onTyping(Conversation conversation, User user);
}
