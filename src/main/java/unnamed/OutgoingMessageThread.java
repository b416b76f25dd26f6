/*
 * Sends packets from one worker thread. Callers hand packets to enqueue, and run takes them in
 * order and writes them through the current socket thread. A packet that cannot go out yet is
 * moved to a separate pending queue. Authentication packets are written as soon as the socket is
 * open, even before the client counts as connected.
 */
package unnamed;

import com.milatro.MilatroClient;

import java.util.concurrent.LinkedBlockingQueue;

public final class OutgoingMessageThread extends Thread {
    /**
     * The queue is unbounded, so put in enqueue does not wait for space; an interrupt there is
     * only printed and the packet is lost.
     */
    public final LinkedBlockingQueue outgoingQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue pendingQueue = new LinkedBlockingQueue();
    /**
     * Set by the first call to run, so a repeated call returns at once instead of starting a
     * second loop.
     */
    public boolean running = false;
    public MilatroClient client;
    /**
     * Replaced by the socket thread itself on each reconnect, so later packets go to the new
     * socket.
     */
    public SocketConnectionThread socketThread;

    public OutgoingMessageThread(MilatroClient client) {
        this.client = client;
    }

    public final void enqueue(DataPacket packet) {
        try {
            this.outgoingQueue.put(packet);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void run() {
        if (!this.running) {
            this.running = true;

            while(this.running) {
                try {
                    // take blocks until a packet arrives; an interrupt is printed and the loop
                    // keeps running.
                    DataPacket packet = (DataPacket)this.outgoingQueue.take();
                    if (this.socketThread != null && this.client.isConnected()) {
                        this.socketThread.sendPacket(packet);
                    } else if (packet.serviceId == PacketType.AUTHEN.code) {
                        // Authentication may go out before the client counts as connected
                        SocketConnectionThread socketThread = this.socketThread;
                        if (socketThread != null && socketThread.isSocketOpen()) {
                            this.socketThread.sendPacket(packet);
                        } else {
                            this.pendingQueue.put(packet);
                        }
                    } else {
                        this.pendingQueue.put(packet);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
