/*
 * Queues a StatusResponseTask for each status packet on the client's executor and returns at once.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class StatusResponseHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new StatusResponseTask(packet));
    }
}
