/*
 * Shows a supplier's task list as one RecyclerView that stacks order groups, accepted orders,
 * paged waiting orders and a single hidden-order count row, all fed by TasksViewModel flows that
 * are collected only while the lifecycle is at least STARTED. onViewCreated wires the list, the
 * request-status collectors, swipe refresh, banners and dialogs, and then registers the fragment
 * as a value-change observer on App.instance. onDestroy removes that observer. Pull-to-refresh and
 * app-wide triggers all run through onRefresh. onRefresh is scheduled on the DelayedTimer
 * `throttle` and reloads only while hasValidSession holds. After pages load, a delayed check
 * chooses between the list, the empty state and the suspended-account layout, and sets the online
 * or offline status text.
 */
package app.supplier.tasks

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsTracker
import profile2.ProfileViewModel2
import app.repository.Status
import app.util.DateFormatter
import app.util.DelayedTimer
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.ViewUtils
import api.error.ForbiddenException
import api.error.NotAcceptableException
import api.error.NotFoundException
import api.error.UnauthorizedException
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.ListOfOrders
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.supplier.AutoAcceptHubStatus
import com.garrefen.library.model.supplier.AutoMatchOrdersStatus
import com.garrefen.library.model.supplier.NearbyDestinationStatus
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.App
import com.garrefen.supplier.LoginActivity
import com.garrefen.supplier.ProgressView
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import com.garrefen.supplier.orderdetail.GroupOrderDetailActivity
import com.garrefen.supplier.task.HiddenReasonActivity
import com.garrefen.supplier.task.OrderDetailTabActivity
import com.garrefen.supplier.task.TaskActionListener
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.garrefen.supplier2.task.TasksViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.paging.PagingData
import app.result.Outcome
import com.garrefen.library.model.supplier.AutoAcceptStatus
import kotlinx.coroutines.flow.map

/**
 * Fragment cho label "Tasks".
 */
class TasksV1Fragment : BaseTasksFragment(), TaskActionListener, ProgressView,
    SwipeRefreshLayout.OnRefreshListener, ValueChangeListener {

    /**
     * Assigned in onCreateView. Any read before that throws, which is why setSwipeRefreshingSafe
     * checks isInitialized first.
     */
    private lateinit var binding: TasksBinding

    /**
     * Stays null until setUpRecycleView runs. scrollListSafely uses a safe call, so it does
     * nothing before then.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The last page index passed in through setCurrentPage.
     */
    private var tabPosition = 0

    /**
     * The four adapters are created with the fragment and receive it as their TaskActionListener.
     * setUpRecycleView chains them into one ConcatAdapter. Because they are fields, they outlive
     * any single view.
     */
    private val orderAdapter = OrderAdapter(this)
    /**
     * Holds the paged waiting (ASSIGNING) orders from getPagingFlow. onOrderClicked reports its
     * itemCount as assigning_size.
     */
    private val autoMatchAdapter = OrderAdapter(this)
    private val orderGroupAdapter = OrderGroupAdapter(this)
    private val hiddenOrderAdapter = HiddenOrderAdapter(this)
    /**
     * Scoped to this fragment, so the same view model survives view recreation while the fragment
     * lives.
     */
    private val viewModel: TasksViewModel by viewModels()

    /**
     * Every onRefresh goes through this timer's schedule. onDestroy cancels it so that no pending
     * reload runs afterwards.
     */
    private val throttle = DelayedTimer(1000)

    /**
     * Kept as one field so the exact same function instance can be removed in onDestroyView. A
     * fresh lambda there would not match the registered one.
     */
    private val pagesUpdatedListener: () -> Unit = { refreshEmptyState() }

    /**
     * Blocks a second matched-order dialog while one is open. The dialog's dismiss listener clears
     * it.
     */
    private var isDialogShowing = false
    /**
     * Makes setUpAssigningList launch its collectors only once per fragment instance. They run on
     * the fragment's lifecycleScope rather than the view's, so they survive view recreation and
     * would otherwise be doubled.
     */
    private var isAutoMatchSetUp = false

    // Điều kiện để load list order:
    // a) có token
    // b) đang mode online
    private fun hasValidSession(): Boolean {
        // A detached fragment never counts as having a session. Both the initial reload and
        // onRefresh depend on this check.
        if (activity == null) return false
        val gs = App.instance
        if (gs.getToken() == null) return false
        if (!gs.isStatusOnline) return false
        return true
    }

    private fun requireViewModel(): TasksViewModel = viewModel

    private fun handleGenericError(error: Throwable) {
        if (error is UnauthorizedException || error is NotFoundException) {
            val activity = this.activity ?: return
            val intent = Intent(activity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            App.instance.setToken(null)
            Toast.makeText(activity, R.string.log_out_success, Toast.LENGTH_LONG).show()
            activity.finish()
        } else if (error is ForbiddenException) {
            Toast.makeText(activity, R.string.access_denied, Toast.LENGTH_LONG).show()
            App.instance.setToken(null)
            val intent = Intent(activity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            activity?.finish()
        } else if (error is NotAcceptableException) {
            binding.statusTitleText.setText(R.string.offline)
            binding.statusMessageText.setText(R.string.offline_message)
        } else {
            ErrorDialogs.show(this.context, error, R.string.illegal_state)
        }
    }

    /**
     * Only a SupplierMainActivity host has its progress bar hidden. Any other host, or no host at
     * all, is left untouched.
     */
    private fun notifyParentActivity() {
        val activity = this.activity ?: return
        if (activity is SupplierMainActivity) {
            activity.hideProgressBar()
        }
    }

    /**
     * Only logs the enter_task analytics event on the fragment's lifecycle scope. Nothing is
     * fetched here.
     */
    private fun loadProfile() {
        lifecycleScope.launch { AnalyticsTracker.logEvent("NewOrder", "enter_task", null) }
    }

    /**
     * Subscribe vào ProfileViewModel2.profileLiveData() để lắng nghe Supplier.Extra.
     */
    private fun setUpContractBanner() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. The banner
        // appears only when extra exists, requireNewContract is true and contractSigningUrl is
        // non-null. In every other case it is hidden.
        ProfileViewModel2.obtain().observe(viewLifecycleOwner) { profile ->
            val extra = profile.supplier.extra
            if (extra != null && extra.requireNewContract && extra.contractSigningUrl != null) {
                binding.contractBanner.visibility = View.VISIBLE
                binding.contractText.text = getString(
                    R.string.contract_prompt,
                    DateFormatter.formatDate(extra.resignBeforeDate.toLong())
                )
                // Acts only when the host is SupplierMainActivity. It sets need_sign_contract in
                // the app's status map, switches to the orders tab and logs the click.
                binding.contractButton.setOnClickListener {
                    if (activity is SupplierMainActivity) {
                        App.instance.getStatusMap()["need_sign_contract"] = true
                        val mainActivity = activity as? SupplierMainActivity
                        mainActivity?.selectOrdersTab()
                        AnalyticsTracker.logEvent("NewOrder", "update_contract_btn", null)
                    }
                }
                binding.contractBanner.visibility = View.VISIBLE
            } else {
                binding.contractBanner.visibility = View.GONE
            }
        }
    }

    private fun showNearbyDestination(result: NearbyDestinationStatus?) {
        val destination = result?.destination
        if (destination?.address != null) {
            ViewUtils.show(binding.nearbyDestinationView)
            ViewUtils.show(binding.autoModeBanner)
        } else {
            ViewUtils.hide(binding.autoModeBanner)
        }
    }

    /**
     * The banner appears only once timeActivate lies before System.currentTimeMillis(), so the
     * comparison is in epoch milliseconds. A null status or a later activation time hides it.
     */
    private fun updateAutoAccept(autoAccept: AutoAcceptHubStatus?) {
        if (autoAccept != null && autoAccept.timeActivate < System.currentTimeMillis()) {
            ViewUtils.hide(binding.nearbyDestinationView)
            ViewUtils.show(binding.autoModeBanner)
        } else {
            ViewUtils.hide(binding.autoModeBanner)
        }
    }

    private fun updateAutoMatch(autoMatch: AutoMatchOrdersStatus?) {
        if (autoMatch != null) {
            ViewUtils.hide(binding.nearbyDestinationView)
            ViewUtils.show(binding.autoModeBanner)
        } else {
            ViewUtils.hide(binding.autoModeBanner)
        }
    }

    /**
     * submitData is a suspending call, so it is launched. An empty PagingData removes every
     * waiting row from the list.
     */
    private fun clearAutoMatchOrders() {
        lifecycleScope.launch {
            autoMatchAdapter.submitData(PagingData.empty())
        }
    }

    private fun openMainPanel() {
        val activity = this.activity as? SupplierMainActivity ?: return
        activity.refreshPointView()
    }

    /**
     * The scroll to the top is posted 1000 ms later so the reloaded rows have time to arrive. The
     * try only covers posting; an exception inside the runnable is not caught here.
     */
    private fun scrollListSafely() {
        try {
            binding.listView.postDelayed({ layoutManager?.scrollToPositionWithOffset(0, 0) }, 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both collectors read the status of the same request flow. One drives the refresh spinners
     * and the suspended view, the other refreshes the host's point view on success.
     */
    private fun setUpAssigningList() {
        if (isAutoMatchSetUp) return
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and starts again when it
            // returns to STARTED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                requireViewModel().getRequestFlow().map { it?.status }.collect(AssigningListLoader(this@TasksV1Fragment))
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                requireViewModel().getRequestFlow().map { it?.status }.collect(AssigningStatusLoader(this@TasksV1Fragment))
            }
        }
        isAutoMatchSetUp = true
    }

    /**
     * Runs updateStatusViews 500 ms later so the adapter counts include pages that were just
     * submitted. Nothing is posted while the fragment has no activity.
     */
    private fun refreshEmptyState() {
        try {
            if (this.activity != null) {
                binding.listView.postDelayed({ updateStatusViews() }, 500L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * itemCount is the ConcatAdapter total across all four adapters. For example, 0 groups, 0
     * accepted, 0 waiting and a hidden count of 3 gives 1 row, so the list is shown when online.
     */
    private fun updateStatusViews() {
        val itemCount = binding.listView.adapter?.itemCount ?: 0
        // Being offline always leads to the suspended or empty layout, even when rows exist.
        if (itemCount > 0 && App.instance.isStatusOnline) {
            ViewUtils.hide(binding.emptySwipeRefresh)
            ViewUtils.show(binding.listSwipeRefresh)
            ViewUtils.hide(binding.emptyStateIcon)
            ViewUtils.hide(binding.emptyStateLayout)
            ViewUtils.hide(binding.suspendedLayout)
        } else {
            val supplier = App.instance.supplier
            // A suspended account takes priority over the plain empty state. Both refresh layouts
            // are hidden so the suspension message stands alone.
            if (supplier != null && supplier.isSuspended()) {
                ViewUtils.hide(binding.emptySwipeRefresh)
                ViewUtils.hide(binding.listSwipeRefresh)
                ViewUtils.show(binding.suspendedLayout)
                // If formatting the message fails, the failure is logged and the previous message
                // text stays.
                try {
                    if (supplier.suspendedComment != null) {
                        binding.suspendedMessageText.text = HtmlCompat.fromHtml(
                            getString(R.string.alert_rating_below_3, supplier.suspendedComment),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        binding.suspendedMessageText.text = getString(R.string.alert_rating_below_3_no_report)
                    }
                } catch (e: Exception) {
                    Logger2.error("TasksFragment", e.message)
                }
                // suspendedUntil is in seconds and is multiplied by 1000 for formatDateTimeFull. A
                // value of 0 or less hides the date and shows the indefinite label.
                if (supplier.suspendedUntil > 0) {
                    ViewUtils.show(binding.suspensionDateText)
                    binding.suspensionLabelText.setText(R.string.suspension_expiry_date)
                    binding.suspensionDateText.text = DateFormatter.formatDateTimeFull((supplier.suspendedUntil * 1000).toLong())
                } else {
                    ViewUtils.hide(binding.suspensionDateText)
                    binding.suspensionLabelText.setText(R.string.suspension_indefinite)
                }
            } else {
                ViewUtils.show(binding.emptySwipeRefresh)
                ViewUtils.hide(binding.listSwipeRefresh)
                ViewUtils.show(binding.emptyStateIcon)
                ViewUtils.show(binding.emptyStateLayout)
                ViewUtils.hide(binding.suspendedLayout)
            }
        }
        // The online or offline texts are set after every branch, so they always match
        // App.instance.isStatusOnline.
        if (App.instance.isStatusOnline) {
            binding.statusTitleText.setText(R.string.online)
            binding.statusMessageText.setText(R.string.online_message)
        } else {
            binding.statusTitleText.setText(R.string.offline)
            binding.statusMessageText.setText(R.string.offline_message)
        }
    }

    /**
     * launchWhenStarted pauses the collector while the view is below STARTED. Null orders are
     * skipped, and each non-null order opens the matched-order dialog.
     */
    private fun setUpLateOrderAlert() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            requireViewModel().orderChannel.collectLatest { order ->
                if (order != null) onAutoMatchOrderClicked(order)
            }
        }
    }

    /**
     * Only an Outcome.Success whose value is an AutoAcceptStatus yields a hub status. Loading,
     * errors and other value types map to null, which hides the auto-mode banner.
     */
    private fun setUpAutoMatch() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            requireViewModel().autoAcceptFlow.map { ((it as? Outcome.Success<*>)?.value as? AutoAcceptStatus)?.autoAcceptHubStatus }.collect(AutoMatchListener(this@TasksV1Fragment))
        }
        // This only asks the view model to turn auto-accept off. The banner changes once
        // autoAcceptFlow emits again.
        binding.autoAcceptCancelButton.setOnClickListener { requireViewModel().disableAutoAccept() }
    }

    private fun setUpNotificationBtn() {
        binding.notificationButton.setOnClickListener { navigateToWebView() }
    }

    /**
     * Opens WebViewActivity with a fixed address in extra_url and the notification header string
     * in extra_title.
     */
    private fun navigateToWebView() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(
            "extra_url",
            " https://quality.example/chatluong"
        )
        intent.putExtra("extra_title", getString(R.string.notification_header))
        startActivity(intent)
    }

    /**
     * Both refresh layouts share this fragment as their listener, so either gesture ends in
     * onRefresh and its throttle.
     */
    private fun setUpSwipeRefresh() {
        binding.listSwipeRefresh.setOnRefreshListener(this)
        binding.listSwipeRefresh.setColorSchemeResources(R.color.blue)
        binding.emptySwipeRefresh.setOnRefreshListener(this)
        binding.emptySwipeRefresh.setColorSchemeResources(R.color.blue)
    }

    private fun setUpRecycleView() {
        val rv = binding.listView
        val ctx = rv.context
        layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        // With no animator, rebinding all rows after the notifyDataSetChanged calls below shows
        // the new state immediately.
        rv.itemAnimator = null
        rv.layoutManager = layoutManager
        // The adapter order sets the display order: group rows first, then accepted orders, then
        // waiting orders, then the hidden-count row.
        rv.adapter = ConcatAdapter(
            orderGroupAdapter, orderAdapter, autoMatchAdapter, hiddenOrderAdapter
        )
        // A change in the hidden orders or in the auto-accept state rebinds every accepted and
        // waiting row, so rows redraw with that state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                requireViewModel().hiddenOrdersFlow.collect(HiddenOrdersCollector(this@TasksV1Fragment))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                requireViewModel().autoAcceptFlow.collect(HiddenModesCollector(this@TasksV1Fragment))
            }
        }
        // The emitted count itself is not used. Each emission either shows the status texts, when
        // hidden orders exist, or schedules the empty-state check.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                requireViewModel().acceptingCountFlow.collect(PendingOrderStateObserver(this@TasksV1Fragment))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A new collector is made for each emission, and the groups are copied into a
                // mutable list before submitList.
                requireViewModel().groupsFlow.collect { GroupOrderCollector(this@TasksV1Fragment).emit(it.toMutableList()) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A reload of the accepted orders also restarts the waiting (assigning) pages.
                requireViewModel().refreshFlow.collect {
                    autoMatchAdapter.refresh()
                    AutoMatchObserver(this@TasksV1Fragment).emit(null)
                }
            }
        }
        // The rows: accepted / in-process orders, the waiting orders page by page, and one row
        // counting the orders hidden from this driver.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The whole accepted list becomes one static PagingData. submitData suspends while
                // a generation is active, so collectLatest is what lets a newer list replace it.
                requireViewModel().ordersFlow.collectLatest { orderAdapter.submitData(PagingData.from(it)) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Feeds the waiting rows page by page. A newer paging generation cancels the
                // previous submitData through collectLatest.
                requireViewModel().getPagingFlow().collectLatest { autoMatchAdapter.submitData(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                requireViewModel().hiddenOrdersFlow.collect { hidden ->
                    val count = hidden.orEmpty().values.sum()
                    hiddenOrderAdapter.submitList(if (count > 0) listOf(HiddenOrderItem(count)) else emptyList())
                }
            }
        }

        // The empty state is checked again whenever the accepted or waiting rows have loaded.
        orderAdapter.addOnPagesUpdatedListener(pagesUpdatedListener)
        // Registered for each view. onDestroyView removes the same instance before the adapters
        // outlive that view.
        autoMatchAdapter.addOnPagesUpdatedListener(pagesUpdatedListener)

        // The first load happens only with a token while online. Otherwise the list stays as it is
        // until a refresh or a trigger arrives.
        if (hasValidSession()) {
            requireViewModel().reloadOrders()
        }
    }

    private fun onAutoMatchOrderClicked(order: Order) {
        if (isDialogShowing) return
        val context = this.context ?: return
        val builder = AlertDialog.Builder(context, R.style.TopAlignDialog)
        val htmlView = HtmlTextView(context)
        // Converts 16 dp to pixels for the dialog text's padding.
        val px16 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
        ).toInt()
        htmlView.setPadding(px16, px16, px16, px16)
        // acceptTime is compared as epoch seconds, and the elapsed seconds are divided by 60 with
        // integer division. For example, now 10,000 and acceptTime 9,850 give 150 seconds, shown
        // as 2 minutes.
        val pickUpMinutes = ((System.currentTimeMillis() / 1000 - order.acceptTime).toInt()) / 60
        htmlView.setHtmlText(getString(R.string.order_matched, order.id, pickUpMinutes.toString()))
        builder.setView(htmlView)
            .setPositiveButton(R.string.order_view) { dialog, _ ->
                val intent = Intent(context, OrderDetailTabActivity::class.java)
                // Wraps the single order in a ListOfOrders and also passes its id list, so
                // OrderDetailTabActivity receives both extras.
                val orders = ListOfOrders()
                orders.addOrder(order)
                intent.putExtra("orders", orders)
                intent.putStringArrayListExtra("order_ids", orders.orderIds as ArrayList<String?>)
                startActivity(intent)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.order_close) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener { isDialogShowing = false }
        // Set before show, so an order emitted while this dialog is up is ignored. Either button,
        // or cancelling, ends in the dismiss listener that clears it.
        isDialogShowing = true
        builder.show()
    }

    /**
     * Colours the host's progress indicator: holo_red when offline and colorPrimary when online.
     * Hosts other than SupplierMainActivity are skipped.
     */
    private fun updateStatusBarColor() {
        val activity = this.activity
        if (activity != null) {
            val color = ContextCompat.getColor(activity, getStatusColor())
            val mainActivity = activity as? SupplierMainActivity
            mainActivity?.setProgressColor(color)
        }
    }

    fun getStatusColor(): Int {
        return if (!App.instance.isStatusOnline) R.color.holo_red else R.color.colorPrimary
    }

    fun isLoading(): Boolean {
        // Reads the request flow's current value. An unset request counts as not loading.
        return requireViewModel().getRequestFlow().value?.status == Status.LOADING
    }

    /**
     * A value of true only recolours the host's indicator, because the gesture already shows the
     * spinner. A value of false hides the host's progress bar and stops both spinners.
     */
    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            updateStatusBarColor()
        } else {
            notifyParentActivity()
            binding.listSwipeRefresh.isRefreshing = false
            binding.emptySwipeRefresh.isRefreshing = false
        }
    }

    /**
     * Sets whether both pull gestures are enabled. Calls made before onCreateView has set binding
     * are ignored.
     */
    fun setSwipeRefreshingSafe(refreshing: Boolean) {
        if (::binding.isInitialized) {
            binding.emptySwipeRefresh.isEnabled = refreshing
            binding.listSwipeRefresh.isEnabled = refreshing
        }
    }

    fun resetState() {
    }

    /**
     * Repeats the suspended branch of updateStatusViews but leaves the layouts unchanged when the
     * supplier is not suspended. Any exception, including a missing binding, is printed and
     * swallowed.
     */
    fun updateSuspendedStatus() {
        try {
            val supplier = App.instance.supplier
            if (supplier != null && supplier.isSuspended()) {
                ViewUtils.hide(binding.emptySwipeRefresh)
                ViewUtils.hide(binding.listSwipeRefresh)
                ViewUtils.show(binding.suspendedLayout)
                if (supplier.suspendedComment != null) {
                    binding.suspendedMessageText.text = HtmlCompat.fromHtml(
                        getString(R.string.alert_rating_below_3, supplier.suspendedComment),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    binding.suspendedMessageText.text = getString(R.string.alert_rating_below_3_no_report)
                }
                if (supplier.suspendedUntil > 0) {
                    ViewUtils.show(binding.suspensionDateText)
                    binding.suspensionLabelText.setText(R.string.suspension_expiry_date)
                    binding.suspensionDateText.text = DateFormatter.formatDateTimeFull((supplier.suspendedUntil * 1000).toLong())
                } else {
                    ViewUtils.hide(binding.suspensionDateText)
                    binding.suspensionLabelText.setText(R.string.suspension_indefinite)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getCurrentPage(): Int {
        // Returns a string resource id for the tab label, chosen by the current online state.
        return if (App.instance.isStatusOnline) R.string.tab_tasks_online else R.string.tab_tasks_offline
    }

    override fun setPageCount(pages: Int) = Unit

    override fun setCurrentPage(page: Int) {
        this.tabPosition = page
    }

    /**
     * The first order's status decides what is passed. For ASSIGNING, only that order's id goes to
     * the detail screen. For other statuses, or for null or empty orders, the whole group is
     * passed.
     */
    override fun onOrderGroupClicked(group: OrderGroup) {
        val intent = Intent(activity, GroupOrderDetailActivity::class.java)
        val status = group.orders?.getOrNull(0)?.status
        if ("ASSIGNING" == status) {
            val orderId = group.orders?.getOrNull(0)?.id
            intent.putExtra(GroupOrderDetailActivity.orderIdExtra, orderId)
        } else {
            intent.putExtra(GroupOrderDetailActivity.groupOrderExtra, group)
        }
        startActivity(intent)
    }

    /**
     * The detail screen opens before the event is logged. Only ASSIGNING orders add ranking
     * extras. For example, position 7 with 5 accepted rows logs index 2.
     */
    override fun onOrderClicked(order: Order, position: Int) {
        val intent = Intent(context, OrderDetailActivity::class.java)
        intent.putExtra("order_id", order.id)
        startActivity(intent)
        val bundle = Bundle()
        bundle.putString("order_id", order.id)
        if ("ASSIGNING" == order.status) {
            bundle.putDouble("pooling_score", order.poolingScore)
            bundle.putInt("index", position - orderAdapter.itemCount)
            bundle.putInt("assigning_size", autoMatchAdapter.itemCount)
            bundle.putDouble("distance", order.distance)
            bundle.putDouble("total_fee", order.totalFee)
            bundle.putDouble("total_cod", order.totalCOD)
            bundle.putString("service_id", order.serviceId)
            bundle.putString("status", order.status)
        }
        AnalyticsTracker.logEventWithParams("NewOrder", "order_item_click", null, bundle)
    }

    /**
     * The map is copied into a HashMap so it can be put as a Serializable extra. When the flow
     * holds null, the activity opens without the extra.
     */
    override fun onDismissed() {
        val intent = Intent(context, HiddenReasonActivity::class.java)
        val hashMap = requireViewModel().hiddenOrdersFlow.value
        if (hashMap != null) {
            intent.putExtra("hidden_orders", HashMap(hashMap))
        }
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = TasksBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * The listeners are removed before the view goes, because the adapters are fragment fields and
     * would otherwise keep calling into a destroyed binding.
     */
    override fun onDestroyView() {
        orderAdapter.removeOnPagesUpdatedListener(pagesUpdatedListener)
        autoMatchAdapter.removeOnPagesUpdatedListener(pagesUpdatedListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Drops any pending scheduled refresh and undoes the addObserver call from onViewCreated.
        throttle.cancel()
        App.instance.removeObserver(this)
        super.onDestroy()
    }

    /**
     * With a valid session, this reloads and scrolls to the top. With no token, it clears the
     * session, opens login and finishes the activity. With a token but offline, it only re-checks
     * the empty state and stops both spinners. Exceptions are printed.
     */
    override fun onRefresh() {
        throttle.schedule {
            try {
                if (hasValidSession()) {
                    requireViewModel().reloadOrders()
                    scrollListSafely()
                } else {
                    val activity = this.activity
                    val gsd = App.instance
                    if (gsd.getToken() == null) {
                        if (activity != null) {
                            gsd.clearSession()
                            val intent = Intent(activity, LoginActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            Toast.makeText(activity, R.string.log_out_success, Toast.LENGTH_LONG).show()
                            activity.finish()
                        }
                    } else {
                        refreshEmptyState()
                        binding.listSwipeRefresh.isRefreshing = false
                        binding.emptySwipeRefresh.isRefreshing = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.activity is SupplierMainActivity && !this.isDetached) {
            val mainActivity = this.activity as? SupplierMainActivity
            mainActivity?.refreshOnlineIcon()
        }
        val gsd = App.instance
        // Auto-accept is watched when online, or when location is ignored, even if offline.
        if (gsd.isStatusOnline || gsd.isIgnoreLocation()) {
            requireViewModel().observeAutoAccept()
        }
        Logger2.info("TaskV1Fragment", "onResume")
    }

    /**
     * Callers may be off the main thread, so the work is moved to the UI thread. Every listed
     * trigger funnels into onRefresh, and unknown keys are ignored.
     */
    override fun onValueChanged(what: String, data: Any?) {
        val activity = this.activity ?: return
        activity.runOnUiThread {
            when (what) {
                "order_create", "trigger_hidden_reasons_updated",
                "trigger_location_updated", "trigger_status_changed",
                "trigger_order_group_update", "order_accept",
                "order_cancel", "trigger_order_assign",
                "trigger_order_clear", App.filterChangedTrigger, "account_status_update" -> {
                    onRefresh()
                }
                "MODE_ONLINE" -> {
                    // MODE_ONLINE reads the current status rather than the data argument, so the
                    // same key handles both switching on and switching off.
                    if (App.instance.isStatusOnline) {
                        onRefresh()
                        requireViewModel().observeAutoAccept()
                        refreshEmptyState()
                    } else {
                        // Going offline removes the waiting rows and hides the auto-mode banner.
                        // The empty-state check then shows the offline layout.
                        clearAutoMatchOrders()
                        refreshEmptyState()
                        ViewUtils.hide(binding.autoModeBanner)
                    }
                }
            }
        }
    }

    /**
     * The adapters are attached before the other collectors start, so their emissions always have
     * a list to update. The observer is added last, once binding and adapters exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadProfile()
        setUpRecycleView()
        setUpAssigningList()
        setUpSwipeRefresh()
        setUpNotificationBtn()
        setUpContractBanner()
        setUpAutoMatch()
        setUpLateOrderAlert()
        App.instance.addObserver(this)
    }

    // ── Inner classes ─────────────────────────────────────────────────────

    inner class AutoMatchListener(private val outer: TasksV1Fragment) : FlowCollector<AutoAcceptHubStatus?> {
        /**
         * Forwards each hub status, or null, to updateAutoAccept.
         */
        override suspend fun emit(value: AutoAcceptHubStatus?) {
            outer.updateAutoAccept(value)
        }
    }

    inner class AutoMatchObserver(private val outer: TasksV1Fragment) : FlowCollector<ListOfOrders?> {
        /**
         * The orders are ignored. When online, it only schedules the delayed scroll to the top,
         * and when offline it does nothing.
         */
        override suspend fun emit(orders: ListOfOrders?) {
            if (!App.instance.isStatusOnline) return
            outer.scrollListSafely()
        }
    }

    inner class PendingOrderStateObserver(private val outer: TasksV1Fragment) : FlowCollector<Any?> {
        /**
         * The value itself is not read. Views are touched on the UI thread, and nothing happens
         * once the fragment has no activity.
         */
        override suspend fun emit(value: Any?) {
            val activity = outer.activity ?: return
            activity.runOnUiThread {
                if (outer.requireViewModel().hiddenOrdersFlow.value.orEmpty().isNotEmpty()) {
                    ViewUtils.show(outer.binding.statusTitleText)
                    ViewUtils.show(outer.binding.statusMessageText)
                } else {
                    outer.refreshEmptyState()
                }
            }
        }
    }

    inner class HiddenModesCollector(private val outer: TasksV1Fragment) : FlowCollector<Any?> {
        /**
         * Any auto-accept emission rebinds all waiting and accepted rows.
         */
        override suspend fun emit(value: Any?) {
            outer.autoMatchAdapter.notifyDataSetChanged()
            outer.orderAdapter.notifyDataSetChanged()
        }
    }

    inner class HiddenOrdersCollector(private val outer: TasksV1Fragment) : FlowCollector<Any?> {
        /**
         * Any hidden-order change rebinds all waiting and accepted rows.
         */
        override suspend fun emit(value: Any?) {
            outer.autoMatchAdapter.notifyDataSetChanged()
            outer.orderAdapter.notifyDataSetChanged()
        }
    }

    inner class GroupOrderCollector(private val outer: TasksV1Fragment) : FlowCollector<MutableList<OrderGroup>> {
        /**
         * Hands the groups to the group adapter, whose rows come first in the list.
         */
        override suspend fun emit(data: MutableList<OrderGroup>) {
            outer.orderGroupAdapter.submitList(data)
        }
    }

    inner class AssigningStatusLoader(private val outer: TasksV1Fragment) : FlowCollector<Status?> {
        override suspend fun emit(status: Status?) {
            // Null and any status other than LOADING or SUCCESS leave the suspended view
            // unchanged. A finished request (success or error) stops the pull-to-refresh spinners.
            if (status == null) return
            // Any status other than LOADING, errors included, stops the spinners and hides the
            // host's progress bar.
            outer.setRefreshing(status == Status.LOADING)
            if (status == Status.LOADING) {
                outer.updateSuspendedStatus()
            } else if (status == Status.SUCCESS) {
                outer.updateSuspendedStatus()
            }
        }
    }

    inner class AssigningListLoader(private val outer: TasksV1Fragment) : FlowCollector<Status?> {
        /**
         * With no valid session every status is ignored. Only SUCCESS refreshes the host's point
         * view.
         */
        override suspend fun emit(status: Status?) {
            if (!outer.hasValidSession()) return
            if (status == Status.SUCCESS) {
                outer.openMainPanel()
            }
        }
    }
}

/** The views of fragment_tasks_v1 that the fragment reads (the layout's generated binding is not in the sources). */
private class TasksBinding(val root: View) {
    /**
     * Each view is looked up once, at construction. Construction fails if the layout lacks any of
     * these ids, because each field is non-null.
     */
    val listSwipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.listSwipeRefresh)
    val emptySwipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.emptySwipeRefresh)
    val listView: RecyclerView = root.findViewById(R.id.listView)
    val emptyStateLayout: View = root.findViewById(R.id.emptyStateLayout)
    val emptyStateIcon: View = root.findViewById(R.id.emptyStateIcon)
    val statusTitleText: TextView = root.findViewById(R.id.statusTitleText)
    val statusMessageText: TextView = root.findViewById(R.id.statusMessageText)
    val notificationButton: View = root.findViewById(R.id.notificationButton)
    val suspendedLayout: View = root.findViewById(R.id.suspendedLayout)
    val suspendedMessageText: TextView = root.findViewById(R.id.suspendedMessageText)
    val suspensionLabelText: TextView = root.findViewById(R.id.suspensionLabelText)
    val suspensionDateText: TextView = root.findViewById(R.id.suspensionDateText)
    val contractBanner: View = root.findViewById(R.id.contractBanner)
    val contractText: TextView = root.findViewById(R.id.contractText)
    val contractButton: View = root.findViewById(R.id.contractButton)
    val autoModeBanner: View = root.findViewById(R.id.autoModeBanner)
    val autoAcceptCancelButton: View = root.findViewById(R.id.autoAcceptCancelButton)
    val nearbyDestinationView: View = root.findViewById(R.id.nearbyDestinationView)

    companion object {
        // Inflated without attaching to the container. onCreateView returns the root and the
        // framework attaches it.
        fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
            TasksBinding(inflater.inflate(R.layout.fragment_tasks_v1, container, false))
    }
}
