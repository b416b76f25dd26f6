/*
 * Hosts the order-detail list, its buttons and the toolbar menu. onViewCreated builds the adapter
 * and wires rows, buttons and the stop-accept switch to the view model, mostly as numeric codes
 * for handleAction. It also starts collecting the view model's events and state while the view is
 * at least STARTED. The toolbar and badge values are cached in fields; each setter calls
 * invalidateOptionsMenu so that onCreateOptionsMenu rebuilds the menu from them. Results from
 * dialogs and from started activities return to the view model through handleAction or its
 * dedicated methods.
 */
package com.garrefen.supplier2.orderdetail.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.request.ServiceRequest
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import app.dialogs.CancelReasonDialog
import app.dialogs.CancelReasonDialog2
import app.dialogs.RatingDialogFragment
import app.more.ConfirmCallback
import app.order.summary.OrderCheck
import app.theme.AlertDialogBuilder
import app.util.AndroidUtils
import app.util.DateFormatter
import app.util.DialogHelper
import app.util.ErrorDialogs
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.library.model.reason.ReasonType
import com.garrefen.library.model.store.StoreItem
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.supplier.App
import com.garrefen.supplier.ChatActivity
import com.garrefen.supplier.PhotosActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.cod.CodPaymentDialog
import com.garrefen.supplier.help.ZendeskHelpActivity
import com.garrefen.supplier.orderdetail.GroupOrderDetailActivity
import com.garrefen.supplier.orderdetail.ItemListActivity
import com.garrefen.supplier.orderdetail.ItemListDialog
import com.garrefen.supplier.orderdetail.OrderFeeDialog
import com.garrefen.supplier.orderdetail.OrderFeeDialogFragment
import com.garrefen.supplier.orderdetail.OrderItemListener
import com.garrefen.supplier.reimbursement.ReimbursementLogActivity
import com.garrefen.supplier2.orderdetail.viewmodel.OrderDetailViewModel
import com.garrefen.supplier2.stopdetail.StopDetailV1Activity
import kotlinx.coroutines.launch

/**
 * The content of OrderDetailActivity (tag "OrderDetailFragment" in order_detail_activity). It
 * shares the activity's OrderDetailViewModel: UiStateCollector draws its state, UiEventCollector
 * turns its events into the screen's reactions below, and the rows, menu and buttons send their
 * actions back through handleAction.
 */
class OrderDetailFragment : Fragment(), DialogHelper.FailActionListener, ConfirmCallback, ValueChangeListener {

    /**
     * Scoped to the activity, so the fragment and the activity share one instance, and it outlives
     * a recreated fragment view.
     */
    val viewModel: OrderDetailViewModel by activityViewModels()

    /**
     * Created in onViewCreated; until then showOrderChecks changes nothing.
     */
    var adapter: OrderDetailAdapter? = null
    /**
     * These three fields and unreadCount are read only in onCreateOptionsMenu.
     */
    private var toolbarStatus: String? = null
    private var showHelpMenu = false
    private var canChat = false
    private var unreadCount = 0
    /**
     * The last COD method chosen. It is kept when the dialog reports an index outside the three
     * known methods.
     */
    private var paymentMethod: String? = null
    /**
     * Wall-clock time of the last onPause, 0 until the first pause.
     */
    private var lastPauseTime = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.order_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every row holder reports a type code and a value, which go to handleAction unchanged.
        adapter = OrderDetailAdapter(requireContext(), object : OrderItemListener {
            override fun onItemChanged(type: Int, value: Any?) = viewModel.handleAction(type, value)
        })
        view.findViewById<RecyclerView>(R.id.orderRecyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { onRefresh() }
        // The action button, confirmPickup and confirmDelivery all take the same
        // FlagChangedCallback path.
        view.findViewById<View>(R.id.actionButton).setOnClickListener { FlagChangedCallback(this)(true) }
        view.findViewById<View>(R.id.completedLayout).setOnClickListener { viewModel.handleAction(25, null) }
        view.findViewById<View>(R.id.podView).visibility = View.GONE
        view.findViewById<View>(R.id.notifyReturnBtn).setOnClickListener { confirmNotifyReturn() }
        // The click listener runs after the toggle, so isChecked is already the new value.
        // applyFlag sets isChecked in code, which fires no click, so the view model is not called
        // back.
        view.findViewById<SwitchCompat>(R.id.stopOrderSwitch).setOnClickListener {
            viewModel.setStopAccept((it as SwitchCompat).isChecked)
        }
        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and starts
        // them again on the next start. Events are collected in a child coroutine so the state
        // collection can run at the same time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.getEventFlow().collect(UiEventCollector(this@OrderDetailFragment)) }
                collectUiState(this@OrderDetailFragment)
            }
        }
        // Called once per view creation, after the collectors have been launched.
        viewModel.checkSupplierProfile()
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeObserver in onDestroy; between the two, the app's triggers reach
        // onValueChanged.
        App.instance.addObserver(this)
    }

    /** The app's triggers (order updates, chat messages, cancellations ...) go to the view model on the UI thread. */
    override fun onValueChanged(type: String, value: Any?) {
        // A trigger may arrive off the main thread. If the fragment has no activity, the trigger
        // is dropped.
        activity?.runOnUiThread { viewModel.onTrigger(type, value) }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume. On the first resume it receives 0, because no pause has happened
        // yet.
        viewModel.onAppResumed(lastPauseTime)
        viewModel.refreshMatchingSettings()
    }

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        App.instance.removeObserver(this)
    }

    /** Nothing inside the fragment consumes back, so the activity finishes. */
    fun onBackPressedHandled(): Boolean = false

    /** Reloads the order, e.g. when the activity returns from the background. */
    fun onRefresh() {
        viewModel.loadOrder()
    }

    fun reloadOrder() = viewModel.loadOrder()

    fun toggleLoading(loading: Boolean) {
        // requireView throws when no view exists, so this and the other view updaters must only be
        // called while the view is up.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = loading
    }

    fun showOrderChecks(checks: List<OrderCheck>) {
        adapter?.items = checks
        // The whole list is redrawn on every call.
        adapter?.notifyDataSetChanged()
    }

    /** The unread chat messages, shown on the support item's badge. */
    fun showSummary(count: Int) {
        unreadCount = count
        // Causes onCreateOptionsMenu to run again, which redraws the badge from unreadCount.
        activity?.invalidateOptionsMenu()
    }

    /** The stop-accept switch follows the driver's setting. */
    fun applyFlag(stopAccept: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.stopOrderSwitch).isChecked = stopAccept
    }

    /** The action button: accept or proceed while the order runs, the COD text once completed. */
    fun forwardUpdateActionButton(status: String?, codText: String?) {
        val view = requireView()
        val button = view.findViewById<Button>(R.id.actionButton)
        // The completed layout needs a COMPLETED status and a non-null COD text. Example:
        // COMPLETED with null text hides both the layout and the button, since COMPLETED is not
        // among the button's statuses.
        val completed = "COMPLETED" == status && codText != null
        button.visibility = if (status in listOf("ASSIGNING", "ACCEPTED", "IN PROCESS")) View.VISIBLE else View.GONE
        // The text is set even while the button is hidden. Only ASSIGNING gets the accept label;
        // ACCEPTED and IN PROCESS get proceed.
        button.setText(if ("ASSIGNING" == status) R.string.order_action_accept else R.string.order_action_proceed)
        view.findViewById<View>(R.id.completedLayout).visibility = if (completed) View.VISIBLE else View.GONE
        // statusText receives codText even when the completed layout is hidden.
        view.findViewById<TextView>(R.id.statusText).text = codText
    }

    fun forwardSetToolbarState(status: String?, showHelpMenu: Boolean, canChat: Boolean) {
        toolbarStatus = status
        this.showHelpMenu = showHelpMenu
        this.canChat = canChat
        activity?.invalidateOptionsMenu()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu resource follows the cached status. Example: FAILED inflates the finished menu,
        // while null or any unlisted status inflates the general detail menu.
        inflater.inflate(
            when (toolbarStatus) {
                "ASSIGNING" -> R.menu.menu_order_assigning
                "ACCEPTED" -> R.menu.menu_order_accepted
                "COMPLETED", "FAILED", "CANCELLED" -> R.menu.menu_order_finished
                else -> R.menu.menu_order_detail
            }, menu
        )
        // Items are looked up with ?. because a given menu resource may lack some of them.
        menu.findItem(R.id.action_call_cs)?.isVisible = showHelpMenu
        menu.findItem(R.id.action_order_summary)?.isVisible = showHelpMenu
        // The chat item is always hidden. The support item's action view sends the same action, 1.
        menu.findItem(R.id.action_chat)?.isVisible = false
        menu.findItem(R.id.action_support)?.let { item ->
            item.isVisible = canChat
            // A custom action view does not go through onOptionsItemSelected, so it needs its own
            // click listener.
            item.actionView?.setOnClickListener { viewModel.handleAction(1, null) }
            item.actionView?.findViewById<TextView>(R.id.badgeView)?.let {
                // The badge is hidden at zero. Example: unreadCount 3 shows "3".
                it.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
                it.text = unreadCount.toString()
            }
        }
        // The item shows only when the remote JSON config exists and its enable field is true. A
        // missing object or field hides it.
        menu.findItem(R.id.action_reimbursement)?.isVisible =
            RemoteConfig.getJsonObject(with(RemoteConfig) { "supplier_reimbursement_config".asKey() })?.optBoolean("enable", false) == true
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true; any other id goes to the default handling.
        when (item.itemId) {
            R.id.action_call_cs -> viewModel.handleAction(7, null)
            R.id.action_cancel_order -> viewModel.handleAction(15, null)
            R.id.action_order_summary -> viewModel.handleAction(13, null)
            R.id.action_chat, R.id.action_support -> viewModel.handleAction(1, null)
            R.id.action_reimbursement -> viewModel.handleAction(24, null)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * onYes runs only on the positive (order_continue) button; the cancel button triggers nothing
     * here.
     */
    private fun confirm(title: String?, message: String, onYes: () -> Unit) {
        DialogUtils.showTextDialog(activity, title, message, R.string.cancel, R.string.order_continue,
            object : AlertDialogBuilder.DialogListener() {
                override fun onPositive(dialog: AlertDialogBuilder) {
                    super.onPositive(dialog)
                    onYes()
                }
            })
    }

    /** Accepting an order (action 11) is confirmed first. */
    fun confirmStart() = confirm(null, getString(R.string.confirm_accept_order)) { viewModel.handleAction(11, null) }

    /**
     * orderTime is in seconds, so it is multiplied by 1000 before formatting. Continuing sends the
     * same accept action as confirmStart.
     */
    fun showWarningTimeAcceptConfirmDialog(orderTime: Long) = confirm(
        getString(R.string.countdown_title),
        getString(R.string.countdown_message, DateFormatter.formatDateTime(orderTime * 1000))
    ) { viewModel.handleAction(11, null) }

    /** The next step of a running order (picking up, delivering) goes through the action button's path. */
    fun confirmPickup() = FlagChangedCallback(this)(true)

    fun confirmDelivery() = FlagChangedCallback(this)(true)

    /**
     * The same action, 15, as the cancel-order menu item.
     */
    fun confirmFailure() = viewModel.handleAction(15, null)

    /** The return goes back to the first stop (the sender). */
    fun confirmReturn() = viewModel.handleAction(22, null)

    /**
     * Sends the same action as confirmReturn.
     */
    fun confirmNotifyReturn() = viewModel.handleAction(22, null)

    /**
     * Only ever turns stop-accept on; the switch is what can turn it off.
     */
    fun confirmStop() = viewModel.setStopAccept(true)

    fun showGuide() {
        // Shows nothing when there is no order, no provider or no description.
        viewModel.getOrder()?.provider?.getSupplierDescriptionLocale()?.let { showServiceInfo(it) }
    }

    fun showCallLogs(createTime: Double, completedTime: Double) {
        // Order times are in seconds and the call-log service takes milliseconds; an order not yet
        // completed ends the range now.
        try {
            // If no app handles this implicit intent, starting it throws, and the catch shows the
            // error. Request code 346 is matched in onActivityResult.
            val intent = Intent("hub.action.CALL_LOG", Uri.parse("hub://call_log_service"))
            intent.putExtra("extra_from_time", createTime * 1000)
            // Example: completedTime 1.7e9 seconds is sent as 1.7e12 milliseconds.
            intent.putExtra("extra_to_time", if (completedTime == 0.0) System.currentTimeMillis().toDouble() else completedTime * 1000)
            startActivityForResult(intent, 346)
        } catch (e: Exception) {
            showError(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // From the stop screens (request 345): a returned order is sent with action 28. An OK
            // result that carries no order falls back to action 14.
            345 -> data?.getParcelableExtra<Order>("order")?.let { viewModel.handleAction(28, it) }
                ?: viewModel.handleAction(14, null)
            // From the call-log screen (request 346): the result string is sent with action 29.
            // With no string, nothing is sent.
            346 -> data?.getStringExtra("result")?.let { viewModel.handleAction(29, it) }
        }
    }

    fun showRateUserDialog(orderId: String?, serviceId: String?) {
        // The dialog starts with a rating of 0 and empty text. A null order id reaches the submit
        // listener as an empty string.
        RatingDialogFragment(0, "", orderId, RateSubmitListener(orderId.orEmpty(), this)) {}
            .show(childFragmentManager, "RatingOrderDialogFragment")
    }

    fun openStopPointInfo(order: Order, index: Int) {
        val intent = Intent(activity, StopDetailV1Activity::class.java)
        intent.putExtra("order", order)
        intent.putExtra("route_pos", index)
        // The stop screen opens read-only while the order is ASSIGNING or CANCELLED.
        intent.putExtra("route_only", "ASSIGNING" == order.status || "CANCELLED" == order.status)
        // The is_edited extra is added only when the view model's flag call returns true.
        if (viewModel.consumeEditedStopFlag()) intent.putExtra("is_edited", true)
        startActivityForResult(intent, 345)
    }

    fun openOrderRoute(order: Order) {
        val intent = Intent(activity, StopDetailV1Activity::class.java)
        intent.putExtra("order", order)
        intent.putExtra("route_pos", 0)
        // Always opens at the first stop, in read-only mode.
        intent.putExtra("route_only", true)
        startActivityForResult(intent, 345)
    }

    /** A single order is shown in the group screen, and this screen closes. */
    fun openGroupOrder(order: Order) {
        val group = OrderGroup()
        group.addOrder(order)
        startActivity(Intent(activity, GroupOrderDetailActivity::class.java).putExtra(GroupOrderDetailActivity.groupOrderExtra, group))
        activity?.finish()
    }

    fun showError(error: Throwable) {
        ErrorDialogs.showError(context, error, R.string.something_went_wrong)
    }

    fun showAcceptOrderError(error: Throwable) {
        // The result of the shared error handling goes to the view model's accept-failure log.
        viewModel.logAcceptFailure(ErrorDialogs.handleError(context, error, R.string.something_went_wrong))
    }

    fun showCancelOrderError() {
        Toast.makeText(activity, R.string.complete_fail, Toast.LENGTH_LONG).show()
    }

    fun openChat(order: Order, enableVoIP: Boolean) {
        // A null user name or user id is replaced by an empty string.
        ChatActivity.startChat(requireContext(), order.userName ?: "", order.id, order.userId ?: "", null, false)
    }

    fun showPayCodMethods(amount: Double, balance: Double, currency: String) {
        CodPaymentDialog.newInstance(amount, balance, currency, PaymentType.TYPE_COD.type, listener = this)
            .show(childFragmentManager, "CODPayment")
    }

    /** The COD dialog's choice (request 100): 0 is "balance", 1 "momo", 2 "ghn". */
    override fun onConfirm(tag: Int, selectedCount: Int) {
        // Example: tag 100 with selectedCount 1 sets "momo", and selectedCount 5 keeps the
        // previous method. Any other tag leaves the method unchanged. In every case the view model
        // receives the current value, which may be null.
        if (tag == 100) paymentMethod = listOf("balance", "momo", "ghn").getOrNull(selectedCount) ?: paymentMethod
        viewModel.onPaymentMethodSelected(paymentMethod)
    }

    override fun onCancel() {}

    /** A link opens in the web dialog, other text in a plain one. */
    fun showServiceInfo(serviceInfo: String) {
        // A prefix test, so both http and https links open in the web dialog.
        if (serviceInfo.startsWith("http")) {
            DialogUtils.showWebDialog(activity, null, serviceInfo, -1, R.string.ok, null)
        } else DialogUtils.showTextDialog(activity, null, serviceInfo, -1, R.string.ok, null)
    }

    fun showRequestInfo(request: ServiceRequest) {
        // A description URL takes precedence over the plain description. With neither, nothing is
        // shown.
        if (!request.supplierDescriptionUrl.isNullOrEmpty()) {
            startActivity(Intent(activity, WebViewActivity::class.java).putExtra("extra_url", request.supplierDescriptionUrl))
        } else request.getSupplierDescription()?.let { showServiceInfo(it) }
    }

    /** The hotline number goes through callSupport; any other number is dialled as given. */
    fun callUserNumber(phone: String) {
        if (phone == "1900000000") AndroidUtils.callSupport(activity) else AndroidUtils.callPhone(activity, phone)
    }

    fun openPhoto(urls: List<String>, selectedIndex: Int, canReShoot: Boolean) {
        val intent = Intent(activity, PhotosActivity::class.java)
        intent.putStringArrayListExtra("routes", ArrayList(urls))
        intent.putExtra("position", selectedIndex)
        // The extra is added only when true, so otherwise the receiving screen finds it absent.
        if (canReShoot) intent.putExtra("can_reshoot", true)
        startActivity(intent)
    }

    /** The fee dialog opens only for orders that already have a supplier. */
    fun showBillDetailDialog(order: Order) {
        if (order.supplierId.isNullOrEmpty()) return
        // The same remote flag that picks the adapter's type-2 row chooses the newer fee dialog.
        if (RemoteConfig.getBoolean("driver_shipping_fee_1220")) {
            OrderFeeDialog.newInstance(order).show(childFragmentManager, "OrderFeeDialogFragmentV1")
        } else OrderFeeDialogFragment.newInstance(order).show(childFragmentManager, "OrderFeeDialogFragment")
    }

    fun showMoreItems(items: List<StoreItem>?, currency: String?) {
        ItemListDialog.newInstanceOfStoreItems(items, currency).show(childFragmentManager, "Customization")
    }

    fun showMoreRequests(requests: List<ServiceRequest>?, currency: String?) {
        // The requests are copied into an ArrayList, and null is passed on as null.
        ItemListDialog.newInstanceOfServices(requests?.let { ArrayList(it) }, currency).show(childFragmentManager, "Customization")
    }

    fun openReportIssue(order: Order) {
        startActivity(Intent(activity, ZendeskHelpActivity::class.java).putExtra("order", order))
    }

    fun openItemsList(order: Order) {
        ItemListActivity.start(requireContext(), order.id)
    }

    fun openReimbursementLog(order: Order?) {
        order ?: return
        startActivity(
            Intent(activity, ReimbursementLogActivity::class.java)
                .putExtra("extra_order_id", order.id)
                .putExtra("extra_currency", order.currency)
        )
    }

    fun showOrderCancelDialog() {
        // Without a loaded order, no dialog is shown.
        val order = viewModel.getOrder() ?: return
        CancelReasonDialog(order, ReasonType.TYPE_POC, this).show(childFragmentManager, "CancelReasonDialog")
    }

    /** A chosen reason (action 26) is confirmed in the info dialog, then the order is cancelled (action 27). */
    override fun onDialogResult(result: Any?) {
        val reason = result as? CancelReason ?: return
        viewModel.handleAction(26, reason)
        // Action 27 receives the driver-cancel text, built from the reason's English title,
        // together with the reason object itself.
        val cancel = { r: CancelReason ->
            viewModel.handleAction(27, mapOf("reason" to getString(R.string.cancel_by_driver, r.reason.titleEn), "cancelReason" to r))
        }
        // A reason that needs nothing, or needs a confirmation, cancels at once. Any other reason
        // opens CancelReasonDialog2, whose onConfirm runs the same cancel.
        if (reason.reason.requireNone() || reason.reason.requireConfirmation()) {
            cancel(reason)
        } else {
            val dialog = CancelReasonDialog2(reason, true, this)
            dialog.onConfirm = cancel
            dialog.show(childFragmentManager, "CancelReasonInfoDialog")
        }
    }
}
