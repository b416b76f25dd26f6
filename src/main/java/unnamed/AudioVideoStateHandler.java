/*
 * Wraps each received packet in an AudioVideoStateTask and submits it to the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class AudioVideoStateHandler extends PacketHandler {
  @Override
  public final void handle(MilatroClient client, DataPacket packet) {
    client.executor.execute(new AudioVideoStateTask(packet, client));
  }
}
