/*
 * Hands each unpublish-video packet to the client's executor as an UnpublishVideoTask.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class UnpublishVideoHandler extends PacketHandler {
   @Override
   public final void handle(MilatroClient client, DataPacket packet) {
      client.executor.execute(new UnpublishVideoTask(packet));
   }
}
