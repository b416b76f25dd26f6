/*
 * Answers a server ping by queueing a new ping packet; when the client has no message sender, the
 * reply is silently dropped.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class PingHandler extends PacketHandler {
    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        DataPacket pingPacket = new DataPacket(PacketType.PING);
        OutgoingMessageThread messageSender = client.messageSender;
        if (messageSender != null) {
            messageSender.enqueue(pingPacket);
        }
    }
}
