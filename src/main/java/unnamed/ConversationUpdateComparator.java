/*
 * Orders Conversation objects by updatedAt, newest first.
 */
package unnamed;

import com.milatro.messaging.Conversation;

import java.util.Comparator;

public final class ConversationUpdateComparator implements Comparator {
   @Override
   public final int compare(Object o1, Object o2) {
      Conversation conv1 = (Conversation)o1;
      Conversation conv2 = (Conversation)o2;
      // Comparing updatedAt 200 with 100 returns -1, so the conversation updated at 200 sorts
      // first; equal values return 0.
      return conv1.getUpdatedAt() > conv2.getUpdatedAt() ? -1 : (conv1.getUpdatedAt() < conv2.getUpdatedAt() ? 1 : 0);
   }
}
