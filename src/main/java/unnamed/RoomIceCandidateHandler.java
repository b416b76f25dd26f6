/*
 * Passes each room ICE candidate packet, unparsed, to an IceCandidateTask on the client's
 * executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class RoomIceCandidateHandler extends PacketHandler {
    @Override
    public void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new IceCandidateTask(packet, client));
    }
}
