/*
 * Queues each incoming DTMF result packet on client.executor as a DtmfResultTask.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class DtmfHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new DtmfResultTask(packet));
    }
}
