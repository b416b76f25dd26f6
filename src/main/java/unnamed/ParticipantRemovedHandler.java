/*
 * Queues each incoming participant-removal packet on client.executor as a RemoveParticipantsTask.
 */
package unnamed;

import com.milatro.MilatroClient;

/**
 * Handle remove chat participant event
 */
public final class ParticipantRemovedHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new RemoveParticipantsTask(packet, client));
    }
}
