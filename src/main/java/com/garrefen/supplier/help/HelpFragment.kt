/*
 * Builds a help screen whose sections, and their order, come from a remote JSON setting, and wires
 * each section's buttons to web pages, support tickets, chat and a hotline dialog. onCreateView
 * inflates the enabled sections into one scrolling layout. onViewCreated then sets this fragment
 * as the shared click listener, hides the order card, requests recent order history and registers
 * the chat receiver, which onDestroy unregisters before dropping every binding. The order field
 * links the history callback to the report button, and the issue field links a stored photo,
 * through startCrop and an upload, to a support email.
 */
package com.garrefen.supplier.help

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import app.analytics.AnalyticsTracker
import app.api.GarrefenApi
import app.binding.ButtonRowBinding
import binding.MailBinding
import binding.ReportOrderBinding
import app.binding.ScrollContentBinding
import app.binding.SimpleTextBinding
import app.binding.TextRowsBinding
import config.AppConfig
import app.dialog.RemoteConfig
import app.dialog2.ConfirmDialog
import app.network.ApiCallback
import app.util.AndroidUtils
import app.util.BitmapUtils
import app.util.DateFormatter
import app.util.MoneyFormat
import app.util.OrderUtils
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.Issue
import com.garrefen.library.model.ListOfOrders
import com.garrefen.library.model.Order
import com.garrefen.supplier.App
import com.garrefen.supplier.ProgressView
import com.garrefen.supplier.R
import com.garrefen.supplier.SelectHistoryActivity
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONArray
import java.io.File
import javax.inject.Inject

/**
 * Acts as the single click listener for every section, and onClick tells the buttons apart by view
 * id.
 */
@AndroidEntryPoint
class HelpFragment : HelpHiltFragment(), ProgressView, View.OnClickListener {

    /**
     * Each section binding is nullable because it is inflated only when the remote setting enables
     * it; every use goes through ?. so a disabled section is skipped without error.
     */
    private var _binding: ScrollContentBinding? = null
    private var reportOrderBinding: ReportOrderBinding? = null
    private var supportCenterBinding: TextRowsBinding? = null
    private var mailBinding: MailBinding? = null
    private var chatbotBinding: ButtonRowBinding? = null
    private var callCenterBinding: SimpleTextBinding? = null

    /**
     * Holds the first order of the last history response, but only when that response had at least
     * one order within seven days; otherwise it keeps its previous value, starting at null.
     */
    private var order: Order? = null
    /**
     * Ties the SelectHistoryActivity launch in onClick to the result handled in onActivityResult.
     */
    private val REQUEST_ORDER_CODE = 1
    /**
     * Created on the first photo upload and reused afterwards, so each later upload overwrites its
     * url before the email is sent.
     */
    private var issue: Issue? = null
    private var pendingCode: Int = 0
    /**
     * Size arguments passed to BitmapUtils.compressImageToFile; because both are equal, the
     * height-then-width order used in startCrop does not matter.
     */
    private val IMAGE_WIDTH: Int = 960
    private val IMAGE_HEIGHT: Int = 960

    @Inject
    lateinit var dataController: GarrefenApi

    @Inject
    lateinit var freshchat: FreshchatManager

    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroy; reading it after
     * onDestroy throws a NullPointerException.
     */
    private val binding: ScrollContentBinding
        get() = _binding!!

    /**
     * Shows the loading state and asks for order history with the arguments 1 and 0 and the status
     * filter COMPLETED,CANCELLED; the callback below decides whether the order card appears.
     */
    private fun loadOrders() {
        showLoading()

        val callback = object : ApiCallback<ListOfOrders?>() {
            // Dismisses loading and fills the card from whatever order the field holds when this
            // runs, hiding the card when none is stored; without an activity it does nothing.
            override fun onStart() {
                dismissLoading()

                if (this@HelpFragment.getActivity() != null) {
                    if (this@HelpFragment.order != null) {
                        this@HelpFragment.reportOrderBinding?.orderCard?.setVisibility(View.VISIBLE)
                        this@HelpFragment.reportOrderBinding?.serviceIcon?.let {
                            Picasso.get().load(this@HelpFragment.order!!.serviceIconUrl).into(it)
                        }
                        this@HelpFragment.reportOrderBinding?.serviceName?.setText(this@HelpFragment.order!!.serviceName)
                        // The currency prefix and the formatted driver fee form one string, which
                        // is placed with the distance, rounded to one decimal, into the
                        // distance_to_fee text.
                        val tmp = this@HelpFragment.order!!.getCurrency() + MoneyFormat.formatAmount(this@HelpFragment.order!!.driverTotalFee)
                        this@HelpFragment.reportOrderBinding?.distanceText?.setText(this@HelpFragment.getString(R.string.distance_to_fee, MoneyFormat.formatDecimals(this@HelpFragment.order!!.distance, 1), tmp))
                        // The address is the first path point's shortest address, or empty text
                        // when path or that address is null.
                        this@HelpFragment.reportOrderBinding?.addressText?.setText(this@HelpFragment.order!!.path?.get(0)?.shortestAddress ?: "")
                        this@HelpFragment.reportOrderBinding?.timeText?.setText(DateFormatter.formatRelative(this@HelpFragment.getActivity()!!, this@HelpFragment.order!!.orderTime.toLong()))
                    } else {
                        this@HelpFragment.reportOrderBinding?.orderCard?.setVisibility(View.GONE)
                    }
                }
            }

            override fun onSuccess(data: ListOfOrders?) {
                // A null response leaves the stored order unchanged.
                val result = data ?: return
                // orders placed within the last 7 days (in seconds)
                val activeOrders = result.orders?.filter {
                    // Example: an order placed 500000 s ago passes because 500000 < 604800, while
                    // one placed 700000 s ago is dropped.
                    val currentTimeMillis = System.currentTimeMillis() / 1000
                    currentTimeMillis - it.orderTime.toDouble() < 604800.0
                } as ArrayList<Order>?
                if (!activeOrders.isNullOrEmpty()) {
                    // The stored order is the response's first entry, taken only when at least one
                    // order passed the seven-day filter.
                    this@HelpFragment.order = result.orders?.get(0)
                }
            }
        }

        this.dataController.getOrderHistory(1, 0, "COMPLETED,CANCELLED", callback)
    }

    /**
     * Each call adds an observer tied to the view lifecycle. The label shows the count when it is
     * above zero and is hidden at zero or below, and a null value makes the !! throw.
     */
    private fun observeUnreadCount() {
        val unreadCount = this.freshchat.getUnreadCount()
        unreadCount.observe(this.viewLifecycleOwner) {
            val unreadCount = it!!.toInt()
            if (unreadCount > 0) {
                this.chatbotBinding?.label?.setVisibility(View.VISIBLE)
                this.chatbotBinding?.label?.setText(this.getString(R.string.you_have_unread_count_message, it.toString()))
            } else {
                this.chatbotBinding?.label?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * The primary action calls the hotline through AndroidUtils and the cancel action does
     * nothing; the dialog is shown in the child fragment manager so it belongs to this fragment.
     */
    private fun showHelpDialog() {
        val onPositive: (() -> Unit) = {
            AndroidUtils.callHotline(this.context)
        }
        val onNegative: (() -> Unit) = {}
        ConfirmDialog.create(titleRes = R.string.utk, messageRes = R.string.need_to_terminate_for_safety, iconRes = R.drawable.ic_hotline, primaryTextRes = R.string.call_hotline, secondaryTextRes = R.string.cancel, confirmAction = onPositive, cancelAction = onNegative).showIn(this.childFragmentManager)
    }

    override fun setCurrentPage(page: Int) {
        this.pendingCode = page
    }

    /**
     * Always reports the help string resource as the current page.
     */
    override fun getCurrentPage(): Int = R.string.help

    /**
     * Writes a compressed copy of the picked image to a timestamped JPEG in the cache directory,
     * uploads it and, on success, emails the issue.
     */
    override fun startCrop(imageUri: Uri?) {
        val cacheDir = requireActivity().cacheDir
        // Example: at time 12345 ms the file is cropped12345.jpg; the timestamp keeps successive
        // crops from sharing a name.
        val text = "cropped" + System.currentTimeMillis() + ".jpg"
        this.outputUri = Uri.fromFile(File(cacheDir, text))

        BitmapUtils.compressImageToFile(imageUri, this.outputUri, this.IMAGE_HEIGHT, this.IMAGE_WIDTH)

        // Throws if App has no supplier id, after compression but before the upload starts.
        val supplierId = App.instance.supplierId!!
        // The photo reports a fault to support; the email below is built from this issue.
        if (this.issue == null) this.issue = Issue(getString(R.string.support_fault), 0)
        val file = File(this.outputUri!!.path)
        // The 0 argument and the activity are passed through as given; onStart does nothing here.
        dataController.uploadFile(supplierId, 0, file, object : ApiCallback<String?>(getActivity()) {
            override fun onStart() {}

            override fun onSuccess(result: String?) {
                // The returned URL is stored on the issue set above before the email is built
                // from it.
                this@HelpFragment.issue!!.url = result

                // Needs the fragment to still have an activity when the upload completes, because
                // getActivity() is asserted non-null.
                OrderUtils.sendIssueEmail(this@HelpFragment.getActivity()!!, this@HelpFragment.issue!!, R.string.support_fault)
            }
        })
    }

    /**
     * The page count is ignored.
     */
    override fun setPageCount(i: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an order picked through the history screen opened by reportOthersBtn is forwarded.
        // A result without an "order" extra is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.REQUEST_ORDER_CODE) {
            data?.getParcelableExtra<Order>("order")?.let {
                val intent = Intent(this.getActivity(), ZendeskHelpActivity::class.java)
                intent.putExtra("order", it)
                this.startActivity(intent)
            }
        }
    }

    /**
     * Routes a click by view id, and ids that match no branch are ignored. Most branches open
     * WebViewActivity with extra_title and extra_url, then log a Help analytics event named after
     * the button.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnHotline -> this.showHelpDialog()

            R.id.buttonRowButton -> this.freshchat.showConversations()

            R.id.textRowsLabelOne -> {
                val intent = Intent(this.activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", this.getString(R.string.hdSuspendedDriver))
                intent.putExtra("extra_url", WebViewActivity.ACCOUNT_ISSUE_URL)
                startActivity(intent)
                AnalyticsTracker.trackEvent("Help", "deactived_account_btn", null)
            }

            R.id.valueOne -> {
                val intent = Intent(this.activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", this.getString(R.string.hdBalanceAccount))
                intent.putExtra("extra_url", WebViewActivity.DEPOSIT_GUIDE_URL)
                startActivity(intent)
                AnalyticsTracker.trackEvent("Help", "balance_account_btn", null)
            }

            R.id.textRowsValueThree -> {
                val intent = Intent(this.activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", this.getString(R.string.hdReferAndReward))
                intent.putExtra("extra_url", WebViewActivity.DRIVER_REFERRAL_URL)
                startActivity(intent)
                AnalyticsTracker.trackEvent("Help", "referral_btn", null)
            }

            R.id.textRowsValueFive -> {
                val intent = Intent(this.activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", this.getString(R.string.hdIssueOrder))
                intent.putExtra("extra_url", WebViewActivity.REPORT_ORDER_URL)
                startActivity(intent)
                AnalyticsTracker.trackEvent("Help", "issue_order_btn", null)
            }

            R.id.textRowsValueTwo -> {
                val intent = Intent(this.activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", this.getString(R.string.hdReferRewardPolicy))
                intent.putExtra("extra_url", WebViewActivity.REFERRAL_POLICY_URL)
                startActivity(intent)
                AnalyticsTracker.trackEvent("Help", "reward_policy_btn", null)
            }

            R.id.valueFour -> {
                val intent = Intent(this.activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", this.getString(R.string.hdContactSupportTeam))
                intent.putExtra("extra_url", WebViewActivity.SUPPORT_CHANNELS_URL)
                startActivity(intent)
                AnalyticsTracker.trackEvent("Help", "support_channel_btn", null)
            }

            // Sends the stored order, which may be null, and logs its id as order_id, which is
            // then null as well.
            R.id.reportOrderBtn -> {
                val intent = Intent(this.activity, ZendeskHelpActivity::class.java)
                intent.putExtra("order", order)
                startActivity(intent)

                val extra = "order_id" to order?.id
                AnalyticsTracker.logEventWithParams("Help", "report_order_btn", null, bundleOf(extra))
            }

            // The picked order comes back through onActivityResult under REQUEST_ORDER_CODE.
            R.id.reportOthersBtn -> {
                val intent = Intent(this.activity, SelectHistoryActivity::class.java)
                startActivityForResult(intent, this.REQUEST_ORDER_CODE)
                AnalyticsTracker.trackEvent("Help", "report_others_btn", null)
            }

            // Opens the ticket screen with no order extra.
            R.id.textRowsValueSix -> {
                val intent = Intent(this.activity, ZendeskHelpActivity::class.java)
                startActivity(intent)
                AnalyticsTracker.trackEvent("Help", "support_send_request_btn", null)
            }

            // Unlike the other web pages, this one takes its URL from AppConfig's current plan and
            // sets extra_need_token to true.
            R.id.supportMailButton -> {
                val intent = Intent(this.activity, WebViewActivity::class.java)
                intent.putExtra("extra_url", AppConfig.getInstance().getCurrentPlan())
                intent.putExtra("extra_need_token", true)
                intent.putExtra("extra_title", this.getString(R.string.order_management))
                startActivity(intent)
                AnalyticsTracker.trackEvent("Help", "mail_box_btn", null)
            }
        }
    }

    /**
     * Inflates the scroll container, then appends one view per enabled section in the order the
     * remote array lists them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.setHasOptionsMenu(true)
        this._binding = ScrollContentBinding.inflate(inflater, container, false)

        try {
            /*
  * help_center: thông tin trung tâm hỗ trợ
  * help_report_order: báo cáo vấn đề với đơn hàng và nút hỗ trợ khác
  * help_mail: mail box
  * help_chatbot: nhắn tin với chatbot
  * help_call_center: thông tin dịch vụ hỗ trợ khách hàng
  */
            val remoteConfig = RemoteConfig
            // A parse failure here, or a non-object entry later, throws into the catch below, and
            // any sections already added stay in place.
            val contents = JSONArray(remoteConfig.getString(with(remoteConfig) { "supplier_help_section_ordering".asKey() }))
            val count = contents.length()

            for (i in 0..<count) {
                val value = contents.getJSONObject(i)
                // Entries that lack enable, or have it set to false, are skipped.
                if (value.optBoolean("enable", false)) {
                    val key = value.optString("key")
                    // A missing or unknown key matches no branch and adds nothing.
                    if (key != null) {
                        when (key) {
                            "help_center" -> {
                                // A key listed twice inflates and adds a second copy; the field
                                // then points at the newer copy, so the listeners set in
                                // onViewCreated reach only that one.
                                this.supportCenterBinding = TextRowsBinding.inflate(LayoutInflater.from(this.context), container, false)
                                this.supportCenterBinding?.let {
                                    // Sections use the container only for layout params and are
                                    // attached to contentLayout.
                                    binding.contentLayout.addView(it.rootView)
                                }
                            }
                            "help_report_order" -> {
                                this.reportOrderBinding = ReportOrderBinding.inflate(LayoutInflater.from(this.context), container, false)
                                this.reportOrderBinding?.let {
                                    binding.contentLayout.addView(it.root)
                                }
                            }
                            "help_mail" -> {
                                this.mailBinding = MailBinding.inflate(LayoutInflater.from(this.context), container, false)
                                this.mailBinding?.let {
                                    binding.contentLayout.addView(it.root)
                                }
                            }
                            "help_chatbot" -> {
                                this.chatbotBinding = ButtonRowBinding.inflate(LayoutInflater.from(this.context), container, false)
                                this.chatbotBinding?.let {
                                    binding.contentLayout.addView(it.rootView)
                                }
                            }
                            "help_call_center" -> {
                                this.callCenterBinding = SimpleTextBinding.inflate(LayoutInflater.from(this.context), container, false)
                                this.callCenterBinding?.let {
                                    binding.contentLayout.addView(it.rootView)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are only printed, and the screen still returns with whatever sections were
            // added.
            e.printStackTrace()
        }

        val contentLayout = binding.contentLayout
        // Clears the last section's bottom margin so the list ends flush. With no sections nothing
        // changes, and a child without LinearLayout params is left as is.
        contentLayout.children.lastOrNull()?.let {
            (it.layoutParams as? LinearLayout.LayoutParams?)?.let { params ->
                params.bottomMargin = 0
                it.layoutParams = params
            }
        }

        return binding.root
    }

    /**
     * Unregisters the chat receiver from onViewCreated before calling super, then drops every
     * binding, after which the binding getter throws.
     */
    override fun onDestroy() {
        this.freshchat.unregisterReceiver()
        super.onDestroy()

        this.reportOrderBinding = null
        this.supportCenterBinding = null
        this.mailBinding = null
        this.chatbotBinding = null
        this.callCenterBinding = null
        this._binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the unread label is refreshed each time the screen returns.
        this.observeUnreadCount()
    }

    /**
     * Runs after onCreateView, so only the sections that were inflated get this fragment as their
     * click listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.reportOrderBinding?.reportOrderButton?.setOnClickListener(this)
        this.reportOrderBinding?.reportOthersButton?.setOnClickListener(this)

        this.supportCenterBinding?.valueOne?.setOnClickListener(this)
        this.supportCenterBinding?.labelOne?.setOnClickListener(this)
        this.supportCenterBinding?.valueThree?.setOnClickListener(this)
        this.supportCenterBinding?.valueFour?.setOnClickListener(this)
        this.supportCenterBinding?.valueTwo?.setOnClickListener(this)
        this.supportCenterBinding?.valueFive?.setOnClickListener(this)
        this.supportCenterBinding?.valueSix?.setOnClickListener(this)

        this.chatbotBinding?.button?.setOnClickListener(this)
        this.callCenterBinding?.textView?.setOnClickListener(this)
        this.mailBinding?.mailButton?.setOnClickListener(this)

        // The card starts hidden until the history callback shows it.
        this.reportOrderBinding?.orderCard?.visibility = View.GONE
        loadOrders()

        // Paired with unregisterReceiver in onDestroy.
        this.freshchat.registerReceiver()
    }

    override fun logPhotoStored() {
        super.logPhotoStored()
        // After the inherited handling, passes photoUri to startCrop, which compresses and uploads
        // it and emails the issue.
        startCrop(this.photoUri)
    }

    companion object {
        private const val POLICY_URL = "http://company.example/pages/driver-policy"
        private const val NOTIFICATION_URL = "http://company.example/pages/driver-notification"
        private const val SUPPORT_URL = "https://helpdesk.example/hc/vi/sections/204584628-S%E1%BB%AD-d%E1%BB%A5ng-%E1%BB%A9ng-d%E1%BB%A5ng"
        private const val HOTLINE_NUMBER = "1900 123456"
    }
}
