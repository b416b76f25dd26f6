/*
 * Queues a CallActionTask on the client's executor for each packet instead of handling it inline.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class CallActionHandler extends PacketHandler {
    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new CallActionTask(packet));
    }
}
