/*
 * Opens the shared chat screen from this app. onCreate records a "Chat" screen view, and tapped
 * images open in PhotosActivity without the delete option. startChat packs the user, order and app
 * identifiers into the launching intent.
 */
package com.garrefen.supplier

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garrefen.library.chat.BaseChatActivity
import java.util.ArrayList

class ChatActivity : BaseChatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.Companion.trackScreen("Chat")
    }

    public override fun onImageClick(url: String) {
        val intent = Intent(this@ChatActivity, PhotosActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("can_delete", false)
        this.startActivity(intent)
    }

    companion object {
        fun startChat(context: Context, userName: String, orderId: String, userId: String, preDefineMessages: ArrayList<String>?, hideChatUI: Boolean) {
            val intent = Intent(context, ChatActivity::class.java)
            // userId is sent under "phone_number", and from_user is always false.
            intent.putExtra("phone_number", userId)
            intent.putExtra("extra_title", userName)
            intent.putExtra("order_id", orderId)
            intent.putExtra("from_user", false)
            intent.putExtra("hide_chat_ui", hideChatUI)
            // The predefined-messages extra is left out when the list is null or empty.
            if (preDefineMessages != null && !preDefineMessages!!.isEmpty()) {
                intent.putStringArrayListExtra("pre_define_messages", preDefineMessages)
            }
            intent.putExtra("app_id", App.getInstance().packageName)
            context.startActivity(intent)
        }
    }
}
