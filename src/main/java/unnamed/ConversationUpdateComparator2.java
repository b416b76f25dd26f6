/*
 * Sorts conversations newest first by update time: one updated at 200 compares as -1 against one
 * at 100, so it comes first, and equal times give 0.
 */
package unnamed;

import com.milatro.messaging.Conversation;

import java.util.Comparator;

public final class ConversationUpdateComparator2 implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Conversation conversationA = (Conversation)first;
        Conversation conversationB = (Conversation)second;
        return conversationA.getUpdatedAt() > conversationB.getUpdatedAt() ? -1 : (conversationA.getUpdatedAt() < conversationB.getUpdatedAt() ? 1 : 0);
    }
}
