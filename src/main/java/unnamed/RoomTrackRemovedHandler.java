/*
 * Hands a track-removed packet to VideoTrackRemovalTask on the client's executor, so handle
 * returns immediately.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class RoomTrackRemovedHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket dataPacket) {
        client.executor.execute(new VideoTrackRemovalTask(dataPacket, client));
    }
}
