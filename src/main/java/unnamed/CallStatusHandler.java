/*
 * Hands each call-status packet, unparsed, to a CallStatusTask on the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class CallStatusHandler extends PacketHandler {
    @Override
    public void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new CallStatusTask(packet, client));
    }
}
