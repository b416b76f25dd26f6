/*
 * Runs a chat screen for one order. onCreate reads the intent extras before initViews, because
 * initViews uses the title, hideChatUi and fromUser values they set. It then subscribes to
 * ChatRepository.listenMessages for the order. Each update replaces the messages list, refreshes
 * and scrolls MessagesAdapter, and toggles the background and predefined-message list. Typed text
 * and uploaded images both leave through sendMessage, and the listener registration is removed in
 * onDestroy. View lookups go through findViewCached so repeated lookups of the same id reuse the
 * first result.
 */
package com.garrefen.library.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.BaseApplication
import com.garrefen.library.R
import com.garrefen.library.model.chat.RDChatMessage
import com.garrefen.library.model.chat.RDChatType
import com.garrefen.library.model.chat.RDReadStatus
import com.garrefen.library.widget.RoundCornerImageView
import com.google.firebase.firestore.ListenerRegistration
import com.squareup.picasso.Picasso
import app.location.SupplierRepository
import app.repository.Status
import app.util.DateFormatter
import app.util.ErrorDialogs
import javax.inject.Inject

open class BaseChatActivity : InjectableChatActivity(),
    ChatMessageBoxView.MessageBoxOptionsListener, ChatMessageBoxView.MessageSendListener {
    @Inject
    lateinit var adminRepository: SupplierRepository
    private var listenerRegistration: ListenerRegistration? = null
    var preDefinedMessages: Array<String> = arrayOf()
    private var title: String? = null
    private var subTitle: String? = null
    private var phoneNumber: String? = null
    /**
     * Called when an image row in the chat list is tapped. It does nothing here, so a subclass
     * must override it to react, for example to show the image full size.
     */
    open fun onImageClick(url: String) {}
    /**
     * This no-argument overload comes from the message box options and starts the gallery picker;
     * the picked file arrives later in onSingleImageSelected.
     */
    override fun onImageClick() {
        openGalleryPicker()
    }
    override fun onCameraClick() {
        startCameraCapture()
    }
    /**
     * Returns false here; subclasses can override it to enable the message box options.
     */
    override fun canShowOptions(): Boolean {
        return false
    }
    override fun onMessageSend(message: String?) {
        sendMessage(message, RDChatType.TYPE_TEXT.type, true)
    }
    /**
     * Shared by text and image sends. Null or blank input returns without sending. Otherwise both
     * ends are trimmed of every char up to a space, so "  hi\n" becomes "hi". The sender is the
     * app's own phone number. orderId is force-unwrapped, so a screen opened without an order_id
     * extra throws here. The message box is cleared only when isMessageText is true, so an image
     * send leaves any typed draft in place. A failed send only prints the stack trace.
     */
    open fun sendMessage(message: String?, type: Int, isMessageText: Boolean) {
        var message = message
        if (message == null || message.isBlank()) {
            return
        }
        message = message.trim { it <= ' ' }
        val sender = BaseApplication.getInstance().phoneNumber
        ChatRepository.sendMessage(sender, message, orderId!!, type, {
            if (isMessageText) {
                val messageBoxView =
                    findViewCached(R.id.messageBoxView) as ChatMessageBoxView?
                messageBoxView?.clearMessage()
            }
        }, { e: Exception? -> e?.printStackTrace() })
    }
    /**
     * Runs after the picker has set lastPhotoUri. It uploads that file's path under the "chat"
     * folder for this order and watches the returned LiveData.
     */
    override fun onSingleImageSelected() {
        super.onSingleImageSelected()
        val localImageUri = lastPhotoUri
        val uploadImage = adminRepository.uploadImage(localImageUri?.path, orderId, "chat")
        uploadImage.observe(this, { resource ->
            when (resource.status) {
                Status.LOADING -> showLoading()
                Status.SUCCESS -> {
                    val response = resource.data
                    // The uploaded file's remote location is sent as an image message. A null
                    // location is silently dropped by sendMessage's blank check.
                    sendMessage(response?.location, RDChatType.TYPE_IMAGE.type, false)
                    // Both URIs are cleared only on success, so the next pick starts from a clean
                    // state.
                    lastPhotoUri = null
                    photoOutputUri = null
                    hideLoading()
                }
                Status.ERROR -> {
                    ErrorDialogs.showError(this, resource.message, R.string.something_went_wrong)
                    hideLoading()
                }
            }
        })
    }
    /**
     * This list is replaced as a whole by the message listener and is read directly by
     * MessagesAdapter.
     */
    private var messages = ArrayList<RDChatMessage>()
    private var orderId: String? = null
    private var appId: String? = null
    /**
     * Comes from the from_user extra, which defaults to true. It picks the user or driver variant
     * of the hint texts.
     */
    private var fromUser = false
    private var hintHeaderView: TextView? = null
    private var hintContentView: TextView? = null
    private var hideChatUi = false
    /**
     * Maps a resource id to the view found for it. Only non-null results are stored, so an id
     * missing from the layout is searched again on every call.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    open fun findViewCached(resourceId: Int): View? {
        var view = viewCache[resourceId]
        if (view == null) {
            view = findViewById(resourceId)
            if (view != null) {
                viewCache[resourceId] = view
            }
        }
        return view
    }
    /**
     * The viewCache of this holder is never read. onBindViewHolder looks the text view up with
     * findViewById on each bind.
     */
    inner class UserTextViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var viewCache: MutableMap<Int, View> = mutableMapOf()
    }
    inner class FriendTextViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var viewCache: MutableMap<Int, View> = mutableMapOf()
    }
    inner class UserImageViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var viewCache: MutableMap<Int, View> = mutableMapOf()
        val containerView: View? = itemView
        /**
         * Caches per holder, so a recycled row reuses the photo view it found the first time.
         */
        fun findViewCached(resId: Int): View? {
            var v = viewCache[resId]
            if (v == null) {
                v = containerView?.findViewById(resId)
                if (v != null) {
                    viewCache[resId] = v
                }
            }
            return v
        }
    }
    inner class FriendImageViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var viewCache: MutableMap<Int, View> = mutableMapOf()
        val containerView: View? = itemView
        fun findViewCached(resId: Int): View? {
            var v = viewCache[resId]
            if (v == null) {
                v = containerView?.findViewById(resId)
                if (v != null) {
                    viewCache[resId] = v
                }
            }
            return v
        }
    }
    /**
     * Reads the activity's preDefinedMessages at bind time. Replacing that array therefore needs a
     * fresh adapter, which is what loadPreDefinedMessages installs.
     */
    inner class PreDefinedMessagesAdapter : RecyclerView.Adapter<PreDefinedMessagesAdapter.PreDefinedViewHolder>(), View.OnClickListener {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreDefinedViewHolder {
            return PreDefinedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_pre_define_message_item, parent, false))
        }
        override fun onBindViewHolder(holder: PreDefinedViewHolder, position: Int) {
            holder.TextView.text = preDefinedMessages[position]
            // The position is stored as the tag so the shared onClick can find which text was
            // tapped.
            holder.TextView.tag = position
            // Only the first row shows the header.
            holder.HeaderView.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
        override fun getItemCount(): Int {
            return preDefinedMessages.size
        }
        /**
         * Tapping a suggestion copies its text into the message box without sending it, then hides
         * the suggestion list and the background layout.
         */
        override fun onClick(view: View) {
            val position = view.tag as Int
            val messageBoxView =
                findViewCached(R.id.messageBoxView) as ChatMessageBoxView?
            messageBoxView!!.setMessageText(preDefinedMessages[position])
            val preDefinedMessagesList =
                findViewCached(R.id.preDefinedMessagesList) as RecyclerView?
            preDefinedMessagesList!!.visibility = View.GONE
            val backgroundLayout = findViewCached(R.id.backgroundLayout) as LinearLayout?
            backgroundLayout?.setVisibility(View.GONE)
        }
        inner class PreDefinedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val TextView: TextView
            val HeaderView: TextView
            init {
                TextView = itemView.findViewById(R.id.text)
                HeaderView = itemView.findViewById(R.id.headerTxt)
                TextView.setOnClickListener(this@PreDefinedMessagesAdapter)
            }
        }
    }
    inner class MessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        override fun getItemCount(): Int {
            return messages.size
        }
        /**
         * The view type is a base plus the message's own type. The base is 3 when the sender
         * matches the phone_number extra and 0 otherwise. A type-1 message from that number yields
         * 4, while the same message from anyone else yields 1.
         */
        override fun getItemViewType(position: Int): Int {
            // Messages from the other party use the shifted view types.
            var type = if (messages[position].userFirebaseId == phoneNumber) {
                3
            } else {
                0
            }
            type += messages[position].type
            return type
        }
        /**
         * The position is stored as a tag for onClick. Each row then formats its time, and its
         * content is filled in by view type. The casts rely on onCreateViewHolder having built the
         * holder class for the same type.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            val txtTime = holder.itemView.findViewById<TextView>(R.id.txt_time)
            // If the view is a chat message view then display a time.
            holder.itemView.tag = position
            txtTime?.text = DateFormatter.formatTimeOfDay(message.date.toLong())
            // Only the last message shows its time. When this device's user sent it, the time also
            // shows a read icon. It counts as read when the read map's entry for the other party's
            // number equals the read status.
            if (position == messages.size - 1) {
                txtTime?.visibility = View.VISIBLE
                if (message.userFirebaseId == BaseApplication.getInstance().phoneNumber) {
                    val read =
                        message.read[phoneNumber] == RDReadStatus.TYPE_READ.status
                    txtTime?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (read) R.drawable.group_2 else R.drawable.group_1,
                        0
                    )
                } else {
                    txtTime?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            } else {
                txtTime?.visibility = View.GONE
            }
            // The type is recomputed from the message so it matches the type used to create this
            // holder. A type with no branch below gets no content bound.
            val viewType = getItemViewType(position)
            // Is text message.
            if (viewType == RDChatType.TYPE_TEXT.type) {
                val textHolder =
                    holder as UserTextViewHolder
                // Set the chat message
                textHolder.itemView.findViewById<TextView>(R.id.txt_content).text =
                    message.payload
            } else if (viewType == RDChatType.TYPE_TEXT_FRIEND.type) {
                val textHolder =
                    holder as FriendTextViewHolder
                // Set the chat message
                textHolder.itemView.findViewById<TextView>(R.id.txt_content).text =
                    message.payload
            } else if (viewType == RDChatType.TYPE_IMAGE.type) {
                // Load the sent image into the user's bubble
                val viewHolder = holder as UserImageViewHolder
                val image = Picasso.get().load(message.payload)
                image.into(viewHolder.findViewCached(R.id.photoImg) as RoundCornerImageView)
            } else if (viewType == RDChatType.TYPE_IMAGE_FRIEND.type) {
                // Load the received image into the friend's bubble
                val viewHolder = holder as FriendImageViewHolder
                Picasso.get().load(message.payload)
                    .into(viewHolder.findViewCached(R.id.friendPhotoImg) as RoundCornerImageView)
            }
        }
        /**
         * Click listeners are set only on image rows, so only the two image branches can fire. A
         * null payload throws at the force-unwrap.
         */
        override fun onClick(v: View) {
            val position = v.tag as Int
            val message = messages[position]
            val viewType = getItemViewType(position)
            if (viewType == RDChatType.TYPE_IMAGE.type) {
                onImageClick(message.payload!!)
            } else if (viewType == RDChatType.TYPE_IMAGE_FRIEND.type) {
                onImageClick(message.payload!!)
            }
        }
        /**
         * The index here is the view type from getItemViewType. Any unmatched value falls back to
         * the user text layout.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, index: Int): RecyclerView.ViewHolder {
            return if (index == RDChatType.TYPE_TEXT.type) {
                UserTextViewHolder(
                    layoutInflater.inflate(
                        R.layout.chat_sdk_row_text_message_user,
                        viewGroup,
                        false
                    )
                )
            } else if (index == RDChatType.TYPE_TEXT_FRIEND.type) {
                FriendTextViewHolder(
                    layoutInflater.inflate(
                        R.layout.chat_sdk_row_text_message_friend,
                        viewGroup,
                        false
                    )
                )
            } else if (index == RDChatType.TYPE_IMAGE.type) {
                val holder = UserImageViewHolder(
                    layoutInflater.inflate(
                        R.layout.chat_sdk_row_image_message_user,
                        viewGroup,
                        false
                    )
                )
                // Only image rows are clickable; text rows never reach MessagesAdapter.onClick.
                holder.itemView.setOnClickListener(this)
                return holder
            } else if (index == RDChatType.TYPE_IMAGE_FRIEND.type) {
                val holder = FriendImageViewHolder(
                    layoutInflater.inflate(
                        R.layout.chat_sdk_row_image_message_friend,
                        viewGroup,
                        false
                    )
                )
                holder.itemView.setOnClickListener(this)
                holder
            } else {
                UserTextViewHolder(
                    layoutInflater.inflate(
                        R.layout.chat_sdk_row_text_message_user,
                        viewGroup,
                        false
                    )
                )
            }
        }
    }
    /**
     * Called after every message update and once at the end of onCreate.
     */
    private fun refreshView() {
        updateBackgroundVisibility()
    }
    /**
     * Called only when the intent supplied no suggestions. Without an app_id nothing is fetched.
     * The callback swaps the array and sets a new adapter so the list shows the fetched texts.
     */
    private fun loadPreDefinedMessages() {
        appId?.let { id ->
            ChatRepository.fetchPredefinedMessages(id) { predefinedMessages: Array<String> ->
                preDefinedMessages = predefinedMessages
                val preDefinedMessagesList =
                    findViewCached(R.id.preDefinedMessagesList) as RecyclerView?
                preDefinedMessagesList!!.adapter = PreDefinedMessagesAdapter()
            }
        }
    }
    /**
     * A missing extra leaves null for the strings, an empty array for suggestions, true for
     * from_user and false for hide_chat_ui.
     */
    fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            preDefinedMessages =
                intent.getStringArrayListExtra("pre_define_messages")?.toTypedArray() ?: arrayOf()
            title = intent.getStringExtra("extra_title")
            subTitle = intent.getStringExtra("extra_sub_title")
            phoneNumber = intent.getStringExtra("phone_number")
            orderId = intent.getStringExtra("order_id")
            appId = intent.getStringExtra("app_id")
            fromUser = intent.getBooleanExtra("from_user", true)
            hideChatUi = intent.getBooleanExtra("hide_chat_ui", false)
        }
    }
    /**
     * This needs readIntentExtras to have run and the hint views to be looked up first. The hint
     * views are force-unwrapped below, and the title, subtitle and flags come from the extras.
     */
    protected open fun initViews() {
        val chatList = findViewCached(R.id.chatList) as RecyclerView?
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        val preDefinedMessagesList =
            findViewCached(R.id.preDefinedMessagesList) as RecyclerView?
        preDefinedMessagesList!!.layoutManager = layoutManager
        preDefinedMessagesList.adapter = PreDefinedMessagesAdapter()
        val titleTxt = findViewCached(R.id.titleTxt) as TextView?
        titleTxt!!.text = title
        val subTitleTxt = findViewCached(R.id.subTitleTxt) as TextView?
        subTitleTxt!!.text = subTitle
        chatList!!.adapter = MessagesAdapter()
        val messageBoxView =
            findViewCached(R.id.messageBoxView) as ChatMessageBoxView?
        messageBoxView!!.visibility = if (hideChatUi) View.GONE else View.VISIBLE
        preDefinedMessagesList.visibility = if (hideChatUi) View.GONE else View.VISIBLE
        val backgroundLayout = findViewCached(R.id.backgroundLayout) as LinearLayout?
        backgroundLayout!!.visibility = if (hideChatUi) View.GONE else View.VISIBLE
        if (fromUser) {
            hintHeaderView!!.setText(R.string.chat_hint_header)
            hintContentView!!.setText(R.string.chat_hint_content)
        } else {
            hintHeaderView!!.setText(R.string.chat_hint_header_driver)
            hintContentView!!.setText(R.string.chat_hint_content_driver)
        }
        // Send and option events from the message box come back to this activity's onMessageSend,
        // onImageClick and onCameraClick.
        messageBoxView.sendListener = this
        messageBoxView.optionsListener = this
    }
    /**
     * An empty chat shows the background and the suggestion list. Once any message exists, both
     * are hidden.
     */
    private fun updateBackgroundVisibility() {
        val backgroundLayout = findViewCached(R.id.backgroundLayout) as LinearLayout?
        val preDefinedMessagesList =
            findViewCached(R.id.preDefinedMessagesList) as RecyclerView?
        if (messages.size > 0) {
            backgroundLayout!!.setVisibility(View.GONE)
            preDefinedMessagesList!!.setVisibility(View.GONE)
        } else {
            backgroundLayout!!.setVisibility(View.VISIBLE)
            preDefinedMessagesList!!.setVisibility(View.VISIBLE)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_chat)
        val toolbar = findViewCached(R.id.toolbar) as Toolbar?
        setSupportActionBar(toolbar)
        val closebtnImg = findViewCached(R.id.ivClose) as AppCompatImageView?
        closebtnImg?.setOnClickListener { onBackPressed() }
        // These must be assigned before initViews, which sets their text.
        hintHeaderView = findViewById(R.id.hint_header_txt)
        hintContentView = findViewById(R.id.hint_content_txt)
        readIntentExtras()
        initViews()
        // Suggestions passed in the intent take precedence, so the remote fetch runs only when
        // none were given.
        if (preDefinedMessages.isEmpty()) {
            loadPreDefinedMessages()
        }
        // Each snapshot from the listener replaces the whole list. The adapter is then fully
        // notified, the list jumps to the newest message, and the background visibility is
        // recomputed.
        orderId?.let { room ->
            listenerRegistration = ChatRepository.listenMessages(room) { list ->
                messages = list
                (findViewCached(R.id.chatList) as RecyclerView?)?.let { it.adapter?.notifyDataSetChanged(); it.scrollToPosition(list.size - 1) }
                refreshView()
            }
        }
        // The first pass runs with an empty list, so the background and suggestions show until
        // messages arrive.
        refreshView()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The registration is removed so the listener stops updating this activity's views after
        // it is destroyed.
        if (listenerRegistration != null) {
            listenerRegistration!!.remove()
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home button closes the screen; the item is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
    companion object {
        private val SIMPLE_NAME = BaseChatActivity::class.java.simpleName
    }
}
