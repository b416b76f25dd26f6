package com.garrefen.library.chat;

/**
 * Components should implement this interface and perform field injection on the
 * specified chat activity
 */
public interface ChatActivityInjector {

    /**
     * Inject a chat activity
     * @param chatActivity This is the chat activity
     */
    public void injectChatActivity(BaseChatActivity chatActivity);
}
