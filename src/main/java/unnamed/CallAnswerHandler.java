/*
 * Passes each incoming packet to the client's executor, which runs a CallAnswerTask on it.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class CallAnswerHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new CallAnswerTask(packet));
    }
}
