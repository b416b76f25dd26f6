/*
 * Passes each message-report packet, with the client, to a MessageReportTask on the client's
 * executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class MessageReportHandler extends PacketHandler {

    @Override
    public final void handle(MilatroClient client, DataPacket packet) {
        client.executor.execute(new MessageReportTask(packet, client));
    }
}
