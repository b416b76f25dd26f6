/*
 * Passes each incoming packet, with the client, to the client's executor to run a
 * PushUnregisterTask.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class PushUnregisterHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new PushUnregisterTask(packet, client));
    }
}
