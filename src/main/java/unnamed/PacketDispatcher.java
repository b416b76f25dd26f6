/*
 * Splits received bytes into length-prefixed frames, builds a DataPacket for each and routes it to
 * the PacketHandler registered for its service id. Frames are dispatched in arrival order, and the
 * per-packet handler runs on the calling thread.
 */
package unnamed;

import com.milatro.MilatroClient;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PacketDispatcher {
  public boolean enabled = true;
  public boolean closed = false;
  public int timeoutMs = 500;
  public MilatroClient client;

  public PacketDispatcher(MilatroClient client) {
    this.client = client;
  }

  // frame: 2 header bytes, 4-byte payload length, 2-byte service id, payload
  public final void parseFrames(SocketConnectionThread socketThread, ByteBuffer inBuffer) {
    // Eight header bytes must be available before a frame is read. If the payload is short, for
    // example a length of 10 with only 5 bytes left, the position returns to the mark and the
    // partial frame stays in the buffer.
    while(inBuffer.remaining() > 0 && inBuffer.remaining() >= 8) {
      ((Buffer) inBuffer).mark();
      inBuffer.get(new byte[2]);
      int dataLength = inBuffer.getInt();
      short serviceId = inBuffer.getShort();
      DataPacket packet = new DataPacket(serviceId);
      // A zero or negative length yields a packet without raw data, and it is still dispatched.
      if (dataLength > 0) {
        if (inBuffer.remaining() < dataLength) {
          ((Buffer) inBuffer).reset();
          break;
        }

        byte[] data = new byte[dataLength];
        if (dataLength > 0) {
          inBuffer.get(data);
        }

        packet.rawData = data;
        packet.dataLength = dataLength;
      }

      this.dispatch(packet, socketThread);
    }

  }

  public final void dispatch(DataPacket packet, SocketConnectionThread socketThread) {
    synchronized(RequestRegistry.connectionLock) {
      if (socketThread == null) {
        return;
      }
    }

    // Records the time of the latest received packet on the socket thread.
    socketThread.lastActivityTime = System.currentTimeMillis();
    Objects.toString(packet);
    PacketHandler handler = (PacketHandler)PacketHandler.handlers.get(packet.serviceId);
    if (handler != null) {
      // A handler exception is only printed, so the remaining frames in the buffer are still
      // dispatched.
      try {
        handler.handle(this.client, packet);
      } catch (Exception e) {
          e.printStackTrace();
          handler.toString();
      }
    } else {
      packet.toString();
    }
  }
}
