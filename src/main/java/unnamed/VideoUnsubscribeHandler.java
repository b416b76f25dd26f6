/*
 * Passes each video-unsubscribe reply packet to a VideoUnsubscribeTask on the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class VideoUnsubscribeHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new VideoUnsubscribeTask(packet));
    }
}
