/*
 * Queues each incoming typing packet on client.executor as a TypingTask, which resolves the
 * conversation and notifies listeners.
 */
package unnamed;

import com.milatro.MilatroClient;

/**
 * Handle typing event
 */
public final class TypingHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new TypingTask(packet, client));
    }
}
