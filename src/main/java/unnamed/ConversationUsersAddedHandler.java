/*
 * Hands each users-added packet, together with the client, to a ConversationUsersAddedTask run on
 * the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ConversationUsersAddedHandler extends PacketHandler {
    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new ConversationUsersAddedTask(packet, client));
    }
}
