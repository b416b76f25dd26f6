/*
 * Exercises ChatRepository against the Firestore instance from FirebaseFirestore.getInstance, in
 * one scenario whose steps depend on each other. ensureThread opens the order's thread,
 * listenMessages and sendMessage fill it, and fetchMessages reads back what one user has not read.
 * The main looper is idled after each asynchronous call so that Firestore tasks and listeners
 * deliver before the asserts.
 */
package com.garrefen.library.chat

import android.os.Looper
import com.garrefen.library.model.chat.RDChatMessage
import com.garrefen.library.model.chat.RDChatType
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {
    /**
     * Drains the tasks queued on the Robolectric main looper, so Firestore callbacks run before
     * the next assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun opensAnOrderChatSendsMessagesAndListsThem() {
        var opened = false
        ChatRepository.ensureThread("driver-1", "84900000001", "order-1", { opened = true }, { throw it })
        idle(); idle()
        assertTrue(opened)
        val thread = FirebaseFirestore.getInstance().collection("threads").document("order-1")
        var users: Any? = null
        thread.get().addOnSuccessListener { users = it.get("Users") }
        idle()
        assertEquals(setOf("driver-1", "84900000001"), (users as Map<*, *>).keys)

        var live = emptyList<RDChatMessage>()
        val registration = ChatRepository.listenMessages("order-1") { live = it }
        ChatRepository.sendMessage("84900000001", "Where are you?", "order-1", RDChatType.TYPE_TEXT.type, {}, { throw it!! })
        // The 2 ms pause gives the second message a later send time than the first, so the
        // listener's list comes back as the question, then the answer.
        Thread.sleep(2)
        ChatRepository.sendMessage("driver-1", "At the gate", "order-1", RDChatType.TYPE_TEXT.type, {}, { throw it!! })
        idle(); idle()
        assertEquals(listOf("Where are you?", "At the gate"), live.map { it.payload })
        // Removing the registration stops the live listener before the unread read below.
        registration.remove()

        var unread = emptyList<RDChatMessage>()
        ChatRepository.fetchMessages("order-1", "driver-1", { unread = it }, { throw it })
        idle(); idle()
        // The driver's own message is read by the driver; only the customer's one is unread.
        assertEquals(listOf("84900000001"), unread.map { it.userFirebaseId })
    }
}
