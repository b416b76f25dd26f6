/*
 * Orders messages by creation time, ascending, reading the createdAt field when getCreatedAt
 * returns 0; for example, times 100 and 200 compare as -1, and equal times compare as 0.
 */
package unnamed;

import com.milatro.messaging.Message;

import java.util.Comparator;

public final class MessageTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        Message message1 = (Message) obj1;
        Message message2 = (Message) obj2;
        long createAt1 = message1.getCreatedAt();
        if (createAt1 == 0) {
            createAt1 = message1.createdAt;
        }
        long createAt2 = message2.getCreatedAt();
        if (createAt2 == 0) {
            createAt2 = message2.createdAt;
        }
        return createAt1 > createAt2 ? 1 : (createAt1 < createAt2 ? -1 : 0);
    }
}
