/*
 * Runs each leave-room reply on the client's executor rather than on the calling thread.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class LeaveRoomHandler extends PacketHandler {
    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new LeaveRoomTask(packet, client));
    }
}
