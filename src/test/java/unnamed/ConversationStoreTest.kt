/*
 * Checks that ConversationStore keeps a message's customData JSON through a round trip: the
 * message is inserted, read back with findMessage and written again with updateMessage, and a
 * final find must still give the orderId value.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.milatro.messaging.Message
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationStoreTest {
    @Test
    fun aStoredMessageKeepsItsCustomDataThroughFindAndUpdate() {
        val store = ConversationStore.getInstance(ApplicationProvider.getApplicationContext())
        store.insertMessage(Message().apply {
            id = "m1"; conversationId = "c1"; clientUserId = "u1"
            type = Message.Type.TEXT; state = Message.State.SENT
            customData = JSONObject("""{"orderId":"o-7"}""")
        })
        store.updateMessage(store.findMessage("c1", "m1", "u1", false))

        assertEquals("o-7", store.findMessage("c1", "m1", "u1", false).customData?.optString("orderId"))
    }
}
