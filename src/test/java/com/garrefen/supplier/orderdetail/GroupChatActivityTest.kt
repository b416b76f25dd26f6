/*
 * Checks the chat list of a group order without any test server. Both tests build
 * GroupChatActivity from a "group_order" list of stops and lay the chat list out by hand so rows
 * bind. The first test taps the second stop and reads the started chat screen's extras: that
 * stop's order id and its phone number in the 84 form. The second test passes a message status
 * with one chat whose id matches the stop and expects its last message shown in that row.
 */
package com.garrefen.supplier.orderdetail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.ChatMessageStatus
import com.garrefen.library.model.OrderChat
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.ChatActivity
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A group order's chat list: one row per stop; a tapped stop opens the chat with that stop's contact. */
@RunWith(RobolectricTestRunner::class)
class GroupChatActivityTest {

    @Test
    fun aTappedStopOpensItsOrderChat() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Set on the application before the activity is built.
        app.supplierId = "84901234567"
        val stops = arrayListOf(
            RouteStop(type = "PICK UP", name = "Shop A", mobile = "0911111111", address = "1 First St", orderId = "order-a"),
            RouteStop(type = "PICK UP", name = "Shop B", mobile = "0922222222", address = "2 Second St", orderId = "order-b"))
        val intent = Intent(app, GroupChatActivity::class.java).putParcelableArrayListExtra("group_order", stops)
        val activity = Robolectric.buildActivity(GroupChatActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.chatList)
        // measure(0, 0) uses unspecified sizes, and layout then fixes 1000x2000 bounds so both
        // rows get view holders.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter?.itemCount)
        // Rows follow the list order, so position 1 is Shop B.
        assertEquals("Shop B", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.nameTxt).text.toString())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Drains the main looper three times so work the click posts in turn has run before the
        // started activity is read.
        repeat(3) { ShadowLooper.idleMainLooper() }

        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals("order-b", chat.getStringExtra("order_id"))
        // The stop's "0922222222" arrives as "84922222222": the leading 0 is replaced by 84.
        assertEquals("84922222222", chat.getStringExtra("phone_number"))
    }

    @Test
    fun aStopsLastMessageIsShownInItsRow() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val stops = arrayListOf(RouteStop(type = "PICK UP", name = "Shop A", mobile = "0911111111", address = "1 First St", orderId = "order-a"))
        // The chat's id "order-a" is what ties it to the stop with the same orderId.
        val status = ChatMessageStatus(1, listOf(OrderChat(count = 1, lastMessage = "I am at the gate", id = "order-a")))
        val intent = Intent(app, GroupChatActivity::class.java).putParcelableArrayListExtra("group_order", stops).putExtra("message_status", status)
        val activity = Robolectric.buildActivity(GroupChatActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.chatList)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val message = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.lastMessageTxt)
        // The message view is visible only because a matching chat with a last message was passed.
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("I am at the gate", message.text.toString())
    }
}
