/*
 * Watches one socket connection every 15 seconds and closes its streams when it has been idle too
 * long.
 */
package unnamed;

public final class HeartbeatThread extends Thread {
    public boolean running = false;

    public SocketConnectionThread connection;

    public void run() {
        running = true;
        while(running) {
            SocketConnectionThread connection = this.connection;
            if(connection != null && connection.isSocketOpen()) {
                // The idle limit is the default request timeout plus 15000 ms; with a 30000 ms
                // timeout the streams close after more than 45 s without activity.
                if(System.currentTimeMillis() - this.connection.lastActivityTime > RequestRegistry.defaultTimeout.intValue() + 15000) {
                    this.connection.closeStreams();
                }
            }

            try {
                Thread.sleep(15000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
