/*
 * Holds one static shared map, concurrent for map operations, from string keys to queues of
 * DataPacket.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public final class PendingQueues {
    public static ConcurrentHashMap<String, Queue<DataPacket>> queues = new ConcurrentHashMap<>();
}
