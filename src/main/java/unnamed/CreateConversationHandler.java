/*
 * Defers a create-conversation reply packet to the client's executor, which runs a
 * CreateConversationTask on it.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class CreateConversationHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient milatroClient, DataPacket dataPacket) {
        milatroClient.executor.execute(new CreateConversationTask(dataPacket, milatroClient));
    }
}
