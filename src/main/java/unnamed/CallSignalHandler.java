/*
 * Hands each call-signal packet to the client's executor as a CallSignalTask instead of processing
 * it inside handle.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class CallSignalHandler extends PacketHandler {
   @Override
   public final void handle(MilatroClient client, DataPacket packet) {
      client.executor.execute(new CallSignalTask(packet, client));
   }
}
