/*
 * Orders messages by ascending creation time.
 */
package unnamed;

import com.milatro.messaging.Message;

import java.util.Comparator;

public final class MessageCreatedComparator implements Comparator {
   @Override
   public final int compare(Object o1, Object o2) {
      Message left = (Message)o1;
      Message right = (Message)o2;
      // Messages without a creation time fall back to their local timestamp
      long leftCreated = left.getCreatedAt();
      if (leftCreated == 0L) {
         leftCreated = left.createdAt;
      }

      long rightCreated = right.getCreatedAt();
      if (rightCreated == 0L) {
         rightCreated = right.createdAt;
      }

      // Long.compare avoids the overflow that subtraction could cause; for example, times 5 and 9
      // give a negative result, so the earlier message sorts first.
      return Long.compare(leftCreated, rightCreated);
   }
}
