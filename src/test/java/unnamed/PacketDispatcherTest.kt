/*
 * Feeds PacketDispatcher.parseFrames two PING frames split across two reads, as a socket could
 * deliver them, and counts the answers queued on the client's message sender.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.milatro.MilatroClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class PacketDispatcherTest {
    private fun frame(type: PacketType, body: String): ByteArray {
        val data = body.toByteArray()
        // A frame is an 8-byte header (the two bytes "ST", the body length as a 4-byte int, the
        // type code as a short) followed by the body, so the "{}" frame is 10 bytes and the
        // {"n":2} frame 15.
        return ByteBuffer.allocate(8 + data.size).put("ST".toByteArray()).putInt(data.size).putShort(type.code).put(data).array()
    }

    @Test
    fun aFrameSplitAcrossReadsIsHandledOnceItIsComplete() {
        val client = MilatroClient(ApplicationProvider.getApplicationContext())
        val dispatcher = PacketDispatcher(client)
        val socketThread = SocketConnectionThread(dispatcher, "127.0.0.1", 1, false, "127.0.0.1", null, false)
        val bytes = frame(PacketType.PING, "{}") + frame(PacketType.PING, "{\"n\":2}")
        val buffer = ByteBuffer.allocate(64)

        // Only part of the first frame: nothing is handled and the bytes stay for the next read.
        buffer.put(bytes, 0, 9).flip()
        dispatcher.parseFrames(socketThread, buffer)
        buffer.compact()
        assertEquals(0, client.messageSender.outgoingQueue.size)

        // The rest completes both frames; the server's pings are each answered.
        buffer.put(bytes, 9, bytes.size - 9).flip()
        dispatcher.parseFrames(socketThread, buffer)
        assertEquals(2, client.messageSender.outgoingQueue.size)
        assertEquals(0, buffer.remaining())
    }
}
