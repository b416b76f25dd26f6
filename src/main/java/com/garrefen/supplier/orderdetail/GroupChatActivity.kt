/*
 * Lists the route stops handed over in the launching intent and shows, for each stop, the latest
 * chat message and avatar of its order, taken from a shared ChatMessageStatus. Tapping a row asks
 * ChatRepository to ensure a thread for the stop's formatted phone number and order id, then opens
 * ChatActivity on the UI thread. While the activity is registered as an App observer, a
 * "chat_message" change for a tracked order fetches fresh status for the pick-up orders and
 * redraws the list. The adapter reads stops and messageStatus straight from the activity, so
 * replacing either field and notifying the adapter is enough to refresh rows.
 */
package com.garrefen.supplier.orderdetail

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.chat.ChatRepository
import com.garrefen.library.chat.RoundedCornerTransform
import com.garrefen.library.model.ChatMessageStatus
import com.garrefen.library.model.OrderChat
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.ChatActivity
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import data.DataController
import app.util.Logger2
import app.network.ApiCallback
import util.PhoneUtils
import javax.inject.Inject

class GroupChatActivity : GroupChatHiltActivity(), ValueChangeListener {
    /**
     * Filled from the "group_order" extra; rows index it with !!, so the list is only built when
     * it is non-null.
     */
    private var stops: ArrayList<RouteStop>? = null
    /**
     * Starts as the "message_status" extra and is replaced by each successful fetch; while null,
     * no row shows a message, counter or avatar.
     */
    private var messageStatus: ChatMessageStatus? = null

    @Inject
    lateinit var dataController: DataController
    /**
     * Assigned only in initStopList when stops exist; loadOrderChats and the list rely on it being
     * set.
     */
    private lateinit var adapter: StopAdapter
    /**
     * Must be set before any row binds, because binding dereferences it with !!.
     */
    private var avatarTransform: RoundedCornerTransform? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_stops)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.menu_chat)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Corner radius is 2dp in pixels, truncated to an int: density 2.75 gives 5.5, stored as
        // 5.
        avatarTransform = RoundedCornerTransform((resources.displayMetrics.density * 2).toInt(), 0)

        initStopList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart so the App stops calling back into this activity.
        App.getInstance().removeObserver(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        // Home finishes the activity but still falls through to the default handling for its
        // return value.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        App.getInstance().addObserver(this)
    }

    override fun onValueChanged(key: String?, value: Any?) {
        when (key) {
            "chat_message" -> {
                // Reloads only when the current status reports it contains the changed value; with
                // no status yet, changes are ignored.
                if (messageStatus?.contains(value) == true) {
                    loadOrderChats()
                }
            }
        }
    }

    /**
     * Linear scan returning the first order chat whose id matches; null when the status, its order
     * list or a match is missing.
     */
    fun findOrderChat(id: String): OrderChat? {
        if (null != messageStatus?.orders) {
            for (o in messageStatus!!.orders!!) {
                if (o.id == id) {
                    return o
                }
            }
        }
        return null
    }

    // Comma-separated order ids of the pick-up stops.
    fun buildOrderIds(): String {
        // With stops of type PICK UP (order A), another type (B) and PICK UP (C) the result is
        // "A,C"; it is empty when stops is null or has no pick-ups.
        var sb = ""
        stops?.let {
            for (s in it) {
                if ("PICK UP" == s.type) {
                    // Adds a comma only once something has already been appended, so the list
                    // never starts with a separator.
                    sb += if (sb == "") "" else ","
                    sb += s.getOrderId()
                }
            }
        }
        return sb
    }

    /**
     * Fetches status for the pick-up orders only; no failure handling is overridden here.
     */
    private fun loadOrderChats() {
        dataController.getMessageStatus(
            buildOrderIds(),
            object : ApiCallback<ChatMessageStatus?>() {
                override fun onStart() {

                }

                override fun onSuccess(result: ChatMessageStatus?) {
                    // A null result still replaces the old status, but the list is only redrawn
                    // for a non-null one.
                    messageStatus = result
                    if (null != messageStatus) {
                        adapter.notifyDataSetChanged()
                    }
                }

            })
    }

    private fun startGroupChat(s: RouteStop) {
        showLoading()
        val thirdPartyNumber = formatPhoneNumber(s.mobile)
        val orderId = s.getOrderId()

        // Errors are logged and only clear the loading state; no chat opens.
        fun onError(e: Exception?) {
            Logger2.log("Lan", "Chat error ${e?.message}")
            hideLoading()
        }

        fun onSuccess() {
            hideLoading()
            // The repository callback may arrive off the main thread, and starting an activity
            // needs the UI thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                openSingleChat(s)
            } else {
                runOnUiThread { openSingleChat(s) }
            }
        }

        // Without a usable phone number no thread is requested; the spinner is cleared straight
        // away. The user id is force-unwrapped and throws if absent.
        if (thirdPartyNumber != null) {
            ChatRepository.ensureThread(
                App.getInstance().getAppUserId()!!,
                thirdPartyNumber,
                orderId,
                { onSuccess() },
                { e -> onError(e) }
            )
        } else {
            hideLoading()
        }
    }

    /**
     * Adds the national code through PhoneUtils, then strips every space; returns null for a null
     * input or when PhoneUtils yields null.
     */
    private fun formatPhoneNumber(s: String?): String? {
        if (s != null) {
            val withNationalCode = PhoneUtils.getPhoneNumberWithNationalCode(s)
            if (withNationalCode != null) {
                return withNationalCode.replace(" ", "")
            }
        }
        return null
    }

    private fun initStopList() {
        val intent = intent
        if (intent != null) {
            // Both extras are read together, so a newly started screen shows the status it was
            // launched with before any fetch.
            stops = intent.getParcelableArrayListExtra<RouteStop>("group_order")
            messageStatus = intent.getParcelableExtra<ChatMessageStatus>("message_status")
            if (null != stops) {
                val layoutManager = LinearLayoutManager(this)
                // 1 is the vertical orientation for both the layout manager and the divider
                // decoration.
                layoutManager.orientation = 1
                adapter = this@GroupChatActivity.StopAdapter()
                val itemDecoration = DividerItemDecoration(this, 1)
                val chatList = findViewById<RecyclerView>(R.id.chatList)
                chatList.addItemDecoration(itemDecoration)
                chatList.setLayoutManager(layoutManager)
                chatList.setAdapter(adapter)
            } else finish()
        }
    }

    private fun openSingleChat(stop: RouteStop) {
        // Formats the number again, so the chat opens only when it is non-null; a missing stop
        // name becomes "".
        val noTone = formatPhoneNumber(stop.mobile)
        if (noTone != null) {
            ChatActivity.startChat(this, stop.name ?: "", stop.getOrderId(), noTone, null, false)
        }
    }

    /**
     * Inner class, so it sees the activity's stops, messageStatus and avatarTransform directly.
     */
    inner class StopAdapter : RecyclerView.Adapter<StopAdapter.StopViewHolder>() {
        inner class StopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            init {
                view.setOnClickListener {
                    val position = adapterPosition
                    // Uses the holder's current adapter position to pick the stop that was tapped.
                    val stop = stops!![position]
                    startGroupChat(stop)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.stops_item, parent, false)
            return StopViewHolder(view)
        }

        override fun onBindViewHolder(holderChat: StopViewHolder, position: Int) {
            val s = stops!![position]
            val addressTxt = holderChat.itemView.findViewById<TextView>(R.id.addressTxt)
            addressTxt.text = s.address
            addressTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_on_24dp, 0, 0, 0)
            holderChat.itemView.findViewById<TextView>(R.id.orderIdTxt)
                .setText(getString(R.string.lbl_order_id, s.getOrderId()))
            holderChat.itemView.findViewById<TextView>(R.id.nameTxt).setText(s.name)

            // Rows for orders with no chat hide both message views and leave the avatar view
            // untouched.
            val orderChat = findOrderChat(s.getOrderId())
            if (orderChat == null) {
                holderChat.itemView.findViewById<TextView>(R.id.lastMessageTxt).visibility = View.GONE
                holderChat.itemView.findViewById<TextView>(R.id.moreTxt).visibility = View.GONE
            } else {
                if (null == orderChat.lastMessage || orderChat.lastMessage!!.isEmpty()) {
                    holderChat.itemView.findViewById<TextView>(R.id.lastMessageTxt).visibility = View.GONE
                    holderChat.itemView.findViewById<TextView>(R.id.moreTxt).visibility = View.GONE
                } else {
                    val msgTxt = holderChat.itemView.findViewById<TextView>(R.id.lastMessageTxt)
                    msgTxt.visibility = View.VISIBLE
                    // Only an else branch exists, so every message type is shown as plain text.
                    when (orderChat.lastMessageType) {
                        else -> {
                            msgTxt.text = orderChat.lastMessage
                        }
                    }

                    // A count of 3 shows "+2"; a count of 1 or less hides the counter.
                    if (orderChat.count > 1) {
                        val moreTxt = holderChat.itemView.findViewById<TextView>(R.id.moreTxt)
                        moreTxt.visibility = View.VISIBLE
                        moreTxt.text = "+" + (orderChat.count - 1)
                    } else {
                        holderChat.itemView.findViewById<TextView>(R.id.moreTxt).visibility = View.GONE
                    }
                }

                // An empty avatar URL loads the bundled drawable; otherwise the remote image loads
                // with that drawable as placeholder, and both use the rounded transform.
                if (orderChat.avatarUrl.isEmpty()) {
                    Picasso.get().load(R.drawable.avatar)
                        .transform(avatarTransform!!)
                        .into(holderChat.itemView.findViewById<AppCompatImageView>(R.id.avatar))
                } else {
                    Picasso.get().load(orderChat.avatarUrl).placeholder(R.drawable.avatar)
                        .transform(avatarTransform!!)
                        .into(holderChat.itemView.findViewById<AppCompatImageView>(R.id.avatar))
                }
            }
        }

        override fun getItemCount(): Int {
            // Zero rows while stops is null.
            return stops?.size ?: 0
        }
    }

    companion object
}
