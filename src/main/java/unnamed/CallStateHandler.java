/*
 * Queues each incoming call-state packet on client.executor as a CallStateTask for parsing and
 * dispatch.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class CallStateHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new CallStateTask(packet, client));
    }
}
