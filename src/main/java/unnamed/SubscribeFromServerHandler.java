/*
 * Defers each subscribe packet to the client's executor, which runs a TopicMessageTask on it.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class SubscribeFromServerHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient milatroClient, DataPacket packet) {
        milatroClient.executor.execute(new TopicMessageTask(packet, milatroClient));
    }
}
