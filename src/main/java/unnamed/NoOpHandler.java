/*
 * Handles a packet by doing nothing, leaving it unparsed and unanswered.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class NoOpHandler extends PacketHandler {
    @Override
    public void handle(MilatroClient client, DataPacket packet) {}
}
