/*
 * Defers each incoming-call packet to the client's executor, which runs an IncomingCallTask on it.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class CallStartFromServerHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient milatroClient, DataPacket packet) {
        milatroClient.executor.execute(new IncomingCallTask(packet, milatroClient));
    }
}
