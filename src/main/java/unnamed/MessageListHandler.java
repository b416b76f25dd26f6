/*
 * Hands each message-list packet to the client's executor as a MessageListTask instead of
 * processing it inside handle.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class MessageListHandler extends PacketHandler {
   @Override
   public final void handle(MilatroClient client, DataPacket packet) {
      client.executor.execute(new MessageListTask(packet, client));
   }
}
