/*
 * Starts ChatActivity with the extras a caller supplies and with App.supplierId set, then works
 * its message box, send button, quick-reply list and chat list. openChat idles the main looper
 * after setup so start-up work runs before any view is read. Each test uses its own order id and
 * expects the conversation to start empty.
 */
package com.garrefen.supplier

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.layOut

/** An order's chat: a typed message goes out through the chat store and shows in the conversation. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    /**
     * setup takes the activity through create, start and resume, and the idle afterwards runs what
     * start-up posted to the main looper.
     */
    private fun openChat(orderId: String): ChatActivity {
        val app = ApplicationProvider.getApplicationContext<App>()
        app.supplierId = "84901234567"
        // The extras ChatActivity.startChat puts.
        val intent = Intent(app, ChatActivity::class.java).putExtra("phone_number", "84909999999")
            .putExtra("extra_title", "Customer").putExtra("order_id", orderId).putExtra("from_user", false)
            .putStringArrayListExtra("pre_define_messages", arrayListOf("I am here")).putExtra("app_id", app.packageName)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun aSentMessageShowsInTheConversationAndClearsTheBox() {
        val activity = openChat("order-7")
        assertEquals("Customer", activity.findViewById<TextView>(R.id.titleTxt).text.toString())
        // The quick replies the caller handed in are offered while the conversation is empty.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.preDefinedMessagesList).adapter?.itemCount)

        activity.findViewById<EditText>(R.id.chat_sdk_et_message_to_send).setText("On my way")
        activity.findViewById<TextView>(R.id.chat_sdk_btn_chat_send_message).performClick()
        // The looper is idled several times, so work queued during an earlier pass also runs
        // before the asserts.
        repeat(3) { ShadowLooper.idleMainLooper() }

        val list = activity.findViewById<RecyclerView>(R.id.chatList)
        // The sent message is the only row in the chat list.
        assertEquals(1, list.adapter?.itemCount)
        // The list is given an explicit measure and layout, so row 0 has a bound view holder to
        // read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("On my way", row.findViewById<TextView>(R.id.txt_content).text.toString())
        // The box is emptied once the message is sent.
        assertTrue(activity.findViewById<EditText>(R.id.chat_sdk_et_message_to_send).text.isEmpty())
    }

    /** A tapped quick reply fills the box and waits for send. */
    @Test
    fun aTappedQuickReplyFillsTheBoxWithoutSending() {
        val activity = openChat("order-8")
        val replies = activity.findViewById<RecyclerView>(R.id.preDefinedMessagesList)
        // Lays the reply list out, so row 0 has a view holder to tap.
        layOut(replies, 2000)
        replies.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text).performClick()
        repeat(3) { ShadowLooper.idleMainLooper() }
        assertEquals("I am here", activity.findViewById<EditText>(R.id.chat_sdk_et_message_to_send).text.toString())
        // The chat list stays empty, because the tap only fills the box.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.chatList).adapter?.itemCount)
    }
}
