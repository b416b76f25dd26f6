/*
 * Shows a group of orders as a list of route stops, forwards stop, menu and dialog actions to
 * OrderDetailPresenter2, and draws what the presenter returns on the map of a hosting
 * GroupOrderDetailActivity. The order group arrives in the "orders" argument or through
 * updateOrderGroup, and is held here and in the stop adapter together. The automatic stop-accept
 * switch state is fetched from the profile, changed through the API, and mirrored into the adapter
 * footer and the options menu. On each resume it also re-reads the supplier's uniform and
 * suspension state, and it updates the group when the app-wide observer reports a change.
 */
package com.garrefen.supplier.orderdetail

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
import android.widget.CompoundButton
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.api.GarrefenApi
import app.config.AppConfig
import app.deeplink.DeepLinkRouter
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import app.dialog2.ConfirmDialog
import app.more.ConfirmCallback
import app.network.ApiCallback
import app.theme.AlertDialogBuilder
import app.util.DialogHelper
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.OrderUtils
import app.util2.isNotNull
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.extension.isNonNullAboveOne
import com.garrefen.library.extension.orFalse
import com.garrefen.library.model.ChatMessageStatus
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.Profile
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.osrm.OSMNavigation
import com.garrefen.library.model.supplier.AutoAcceptBody
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.help.ZendeskHelpActivity
import com.garrefen.supplier.task.RouteStopDetailActivity
import com.garrefen.supplier.task.WrapContentLinearLayoutManager
import com.garrefen.supplier.uniform.UniformInfoActivity
import com.garrefen.supplier2.stopdetail.StopDetailV1Activity
import com.google.maps.android.PolyUtil
import dialog2.ProgressDialog2
import javax.inject.Inject
import ui.orderstops.StopListAdapter
import java.util.ArrayList
import java.util.Calendar

/**
 * Looks the list up through requireView on every access, so touching it before onCreateView or
 * after the view is destroyed throws IllegalStateException.
 */
private val GroupOrderDetailActivityFragment.listStopPoint: RecyclerView get() = requireView().findViewById(R.id.listStopPoint)

class GroupOrderDetailActivityFragment : GroupOrderDetailHiltFragment(),
    OrderDetailView2 , ValueChangeListener, ConfirmCallback, CompoundButton.OnCheckedChangeListener {
    private var loadingDialog: ProgressDialog2? = null
    // True only after a profile load succeeded for a group whose status is "ACCEPTED" or "IN
    // PROCESS"; it decides whether a newly built adapter shows its footer.
    private var autoAcceptEnabled  = false
    // autoAcceptMenu and autoAcceptChecked are set by setButtonsEnabled and read only by
    // onCreateOptionsMenu to pick the menu resource.
    private var autoAcceptMenu = false
    private var autoAcceptChecked = false
    // Stays -1 until a stop is tapped; onConfirm refuses to collect COD while it is -1.
    private var selectedPosition = -1
    private var stopAccepting = false
    private lateinit var adapter: StopListAdapter
    private var orderGroup: OrderGroup? = null
    @Inject
    lateinit var dataController: GarrefenApi
    lateinit var presenter: OrderDetailPresenter2

    companion object

    // Passed to checkPhone when the supplier must be taken offline; its only effect on success is
    // a debug log.
    class OfflineStatusCallback : ApiCallback<Unit?>() {
        override fun onStart() {

        }

        override fun onSuccess(result: Unit?) {
            Logger2.debug("uniformCheck", "update status to offline success")
        }

        override fun onError(error: Throwable): Boolean {
            return false
        }
    }

    // Does nothing without a session. On success it replaces the app-wide supplier with the
    // fetched one, so restoreOfflineStatus and the checks below read fresh values.
    private fun checkUniformStatus() {
        if (App.instance.sessionId != null) {
            dataController.getProfile(object : ApiCallback<Profile?>() {
                override fun onSuccess(body: Profile?) {
                    // A null profile leaves the cached supplier untouched.
                    if (body == null) return
                    App.instance.supplier = body.supplier
                    val status = App.instance.supplier?.accountStatus
                    val uniformCount =
                        App.instance.supplier?.pendingVerifyUniformCountdown
                    val isReturnUniform = isNonNullAboveOne(
                        App.instance.supplier?.pendingVerifyUniformCountdown
                    )
                    Logger2.debug("uniformCheck", "$status  : $uniformCount  :  $isReturnUniform")
                    App.instance.supplier?.let { supplier ->
                        if (supplier.isAccountInPendingUniformStatus()) {
                            restoreOfflineStatus()
                        }
                        if (supplier.isSuspended().orFalse()) {
                            if (supplier.status == Supplier.STATUS_ONLINE) {
                                updateSupplierStatus(Supplier.STATUS_OFFLINE)
                            }
                        }
                    }
                }

                override fun onStart() {

                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_order_detail_v4, container, false)
    }

    // onOrdersClick, onStopClick and onSelectAllChanged only reach the presenter through the
    // adapter listener set here, so presenter must be created before the adapter gets its
    // listener.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setOrderGroup runs before the adapter exists, so its isInitialized check skips the
        // adapter, which instead receives the group a few lines below.
        arguments?.let {
            setOrderGroup(requireArguments().getParcelable("orders"))
        }
        presenter = OrderDetailPresenter2(this, dataController)
        listStopPoint.layoutManager = WrapContentLinearLayoutManager(listStopPoint.context, RecyclerView.VERTICAL, false)
        adapter = StopListAdapter()
        adapter.setOrderGroup(orderGroup)
        // autoAcceptEnabled is still false on a first creation; loadAutoAcceptState turns the
        // footer on later.
        adapter.setShowFooter(autoAcceptEnabled)
        adapter.setListener(object : StopListAdapter.OrderActionListener {
            override fun onStopClick(position: Int) {
                selectedPosition = position
                presenter.showStopAt(selectedPosition)
            }

            override fun onOrdersClick(orders: ArrayList<Order>?) {
                // The remote flag only chooses which of the two fee dialogs lists the group's
                // orders.
                val enabled = RemoteConfig.instance.getBoolean("driver_bill_1220")
                 if (enabled){
                        OrderFeeDialog.newInstanceFromList(getOrderGroup()?.orders?.let { ArrayList<Order?>(it) })
                            .show(childFragmentManager, "OrderFeeDialogFragmentV1")
                 }else{
                     OrderFeeDialogFragment.newInstanceForOrders(getOrderGroup()?.orders)
                            .show(childFragmentManager,"OrderFeeDialogFragment")
                 }
            }

            override fun onSelectAllChanged(selectAll: Boolean) {
                // Turning "select all" on asks for confirmation first, while turning it off sends
                // the disable request at once.
                if (selectAll) showAutoAcceptConfirm()
                else setAutoAccept(false)
            }
        })
        listStopPoint.adapter = adapter
    }

    // Stores the flags and invalidates the menu so onCreateOptionsMenu rebuilds it from them: menu
    // false gives the plain menu, menu true with checked true the "enabled" one, with checked
    // false the "disable" one.
    override fun setButtonsEnabled(autoAcceptMenu: Boolean, autoAcceptChecked: Boolean) {
        this.autoAcceptMenu = autoAcceptMenu
        this.autoAcceptChecked = autoAcceptChecked
        activity?.invalidateOptionsMenu()
    }

    override fun showRouteStops(routeStops: ArrayList<RouteStop>) {
        val dialogFragment = OrderDetailSearchDialogFragment.newInstance(routeStops)
        dialogFragment.showWithListener(requireFragmentManager(), "OrderDetailSearchDialogFragment",
            object : OrderDetailSearchDialogFragment.OnStopSelectedListener {
                override fun onStopSelected(routeStop: RouteStop) {
                    presenter.showStop(routeStop)
                }
            })
    }

    // This and the next three map methods do nothing unless the host is a
    // GroupOrderDetailActivity.
    override fun showRouteStop(routeStop: RouteStop?) {
        if (activity is GroupOrderDetailActivity) {
            (activity as GroupOrderDetailActivity).moveCameraTo(routeStop?.geoLocation)
        }
    }

    override fun showRouteList(routeStop: ArrayList<RouteStop>) {
        if (activity is GroupOrderDetailActivity) {
            (activity as GroupOrderDetailActivity).showRouteMarkers(routeStop)
        }
    }

    override fun showNavigation(navigation: OSMNavigation?) {
        if (navigation == null) return
        if (activity is GroupOrderDetailActivity) {
            (activity as GroupOrderDetailActivity).drawRoute(
                PolyUtil.decode(
                    navigation.geometry
                )
            )
        }
    }

    // Sends the time window from the newest order's creation to now; for orders created at 10.0
    // and 25.0 the from-time is 25.0 * 1000 = 25000.0, and with no orders it is 0.0.
    override fun requestCallLogs(ordersGroup: OrderGroup?) {
        try {
            var maxTime = 0.0
            ordersGroup?.orders?.let {
                for (order in it) {
                    if (maxTime < order.createTime) maxTime = order.createTime
                }
            }
            val intent = Intent(
                "hub.action.CALL_LOG", Uri
                    .parse("hub://call_log_service")
            )
            intent.putExtra("extra_from_time", maxTime * 1000)
            intent.putExtra("extra_to_time", System.currentTimeMillis().toDouble())
            // Request code 92 is matched in onActivityResult. If no app handles the action,
            // startActivityForResult throws ActivityNotFoundException, which lands in the catch
            // and opens the help dialog.
            startActivityForResult(intent, 92)
        } catch (e: Exception) {
            e.printStackTrace()
            showHelpDialog()
        }
    }

    override fun showRoute(routeData: String?) {
        if (routeData == null) return
        if (activity is GroupOrderDetailActivity) {
            (activity as GroupOrderDetailActivity).drawRoute(PolyUtil.decode(routeData))
        }
    }

    override fun showChatStatus(ordersGroup: OrderGroup, status: ChatMessageStatus?) {
        val intent = Intent(activity, GroupChatActivity::class.java)
        intent.putExtra("message_status", status)
        // Only the group's pickup route stops are passed to the chat screen.
        intent.putParcelableArrayListExtra("group_order", ordersGroup.getPickupRouteStop())
        startActivity(intent)
    }

    private fun showHelpDialog() {
        try {
            DialogUtils.showTextDialog(activity, getString(R.string.call_log_not_support),
                getString(R.string.message_support_call_log), R.string.label_contact_support,
                R.string.label_cancel,
                object : AlertDialogBuilder.DialogListener() {
                    override fun onNegative(dialog: AlertDialogBuilder?) {
                        super.onNegative(dialog)
                        dialog?.dismiss()
                    }

                    override fun onPositive(dialog: AlertDialogBuilder?) {
                        super.onPositive(dialog)
                        dialog?.dismiss()
                        // The positive button dials the hotline from AppConfig through the system
                        // dialer.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                            "tel:" + AppConfig.instance().hotline)
                        )
                        startActivity(intent)
                    }
                }
            )
        } catch (cme: Exception) {
            cme.printStackTrace()
        }
    }

    fun showRouteStops() {
        presenter.showRouteStops()
    }

    /** Continue on the host's button: opens the group's ongoing stop. */
    fun refresh() {
        presenter.showOngoingStop()
    }

    override fun setLoading(enable: Boolean) {
        // Keeps the dialog reference so later calls pass it back to DialogHelper for showing again
        // or dismissing.
        if (enable) loadingDialog = DialogHelper.showProgress(context, loadingDialog) else {
            DialogHelper.dismissProgress(loadingDialog)
        }
    }

    override fun openDeepLink(deeplink: String?) {
        if (deeplink == null) return
        activity?.let {
            DeepLinkRouter.open(it,deeplink)
        }
    }

    override fun showError(error: Throwable?) {
        context?.let {
            Toast.makeText(
                it, R.string.common_something_went_wrong,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun close() {
        activity?.finish()
    }

    override fun openStopDetail(orderGroup: OrderGroup?, position: Int) {
        val intent = Intent(activity, StopDetailV1Activity::class.java)
        intent.putExtra(RouteStopDetailActivity.EXTRA_KEY, orderGroup)
        intent.putExtra("route_pos", position)
        // Request code 93 brings back an edited group in onActivityResult.
        startActivityForResult(intent, 93)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Call logs are uploaded only when the result carries a "result" string.
        if (92 == requestCode && resultCode == Activity.RESULT_OK) {
            if (data?.getStringExtra("result") != null) {
                Logger2.debug("Quinn", "On Activity Result for Request call log")
                presenter.uploadCallLogs(data.getStringExtra("result"))
            }
        } else if (93 == requestCode && resultCode == Activity.RESULT_OK) {
            // The group returned by the stop detail screen replaces the presenter's group; a
            // missing extra or null data changes nothing.
            var orderGroup: OrderGroup? = null
            data?.let {
                orderGroup = it.getParcelableExtra(RouteStopDetailActivity.EXTRA_KEY)
            }
            orderGroup?.let {
                presenter.setOrderGroupAndRefresh(it)
            }
        }
    }

    // Needs onViewCreated to have run, since presenter and adapter are lateinit and
    // loadAutoAcceptState uses the adapter.
    fun updateOrderGroup(orderGroup: OrderGroup?) {
        setOrderGroup(orderGroup)
        this.orderGroup?.let {
            presenter.bindOrderGroup(it)
        }
        loadAutoAcceptState()
    }

    // A null group has a null status, so it also takes the disabled branch without calling the
    // API.
    private fun loadAutoAcceptState() {
        if (orderGroup?.getStatus() != "ACCEPTED" && orderGroup?.getStatus() != "IN PROCESS") {
            autoAcceptEnabled = false
            return
        }
        dataController.getProfile(object : ApiCallback<Profile?>() {
            override fun onStart() {}

            override fun onSuccess(body: Profile?) {
                body?.let {
                    autoAcceptEnabled = true
                    // A missing matchingSettings or stopAccept counts as not enabled.
                    val matchingSettings = it.supplier.matchingSettings
                    val selectAll: Boolean =
                        matchingSettings?.stopAccept?.enable ?: false
                    adapter.setShowFooter(true)
                    adapter.setSelectAll(selectAll)
                    setStopAccepting(selectAll)
                }
            }

            override fun onError(error: Throwable): Boolean {
                autoAcceptEnabled = false
                return super.onError(error)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        checkUniformStatus()
    }

    // Opening the uniform screen takes priority; the offline update is sent only when verification
    // has expired and the supplier is currently online.
    fun restoreOfflineStatus() {
        if (App.instance.supplier?.willGoToUniformVerification().orFalse()) {
            openUniformInfo()
        } else if (App.instance.supplier?.isUniformVerifyExpired()
                .orFalse() && App.instance.supplier?.status == Supplier.STATUS_ONLINE
        ) {
            updateSupplierStatus(Supplier.STATUS_OFFLINE)
        }
    }


    private fun openUniformInfo() {
        try {
            val intent = Intent(
                requireActivity(),
                UniformInfoActivity::class.java
            )
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Only the switch with the menuUpdateAutoAccept id is handled; other buttons are ignored.
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        if (view?.id == R.id.menuUpdateAutoAccept) {
            if (isChecked) {
                showAutoAcceptConfirm()
            } else {
                setAutoAccept(false)
            }
        }
    }

    private fun setAutoAccept(autoAcceptChecked: Boolean) {
        val body = AutoAcceptBody()
        body.isEnable = autoAcceptChecked
        // The body always carries type "stop_accept"; only isEnable varies.
        body.type = "stop_accept"
        showLoading()
        dataController.setAutoAccept(body, object : ApiCallback<Unit?>() {

            override fun onStart() {
                dismissLoading()
            }

            // On success the current time is saved as the last stop-accept change, and the local
            // switch state is set to the value sent.
            override fun onSuccess(result: Unit?) {
                App.instance.setLastStopAcceptTime(
                    Calendar.getInstance().time.time
                )
                setStopAccepting(autoAcceptChecked)
            }

            override fun onError(error: Throwable): Boolean {
                // revert the switch state when the request fails
                if (activity != null) {
                    setStopAccepting(!autoAcceptChecked)
                    ErrorDialogs.showError(
                        activity, error, R.string.error_common_server_connect
                    )
                }
                return super.onError(error)
            }
        })
    }

    private fun showAutoAcceptConfirm() {
        // One callback sets the switch back to off; the other sends the enable request and shows
        // the switch as on before the reply, leaving setAutoAccept's error path to turn it off
        // again if the request fails.
        val dialog = ConfirmDialog.Factory.create(
            null, R.string.auto_stop_accept_confirm_title,
            R.string.auto_stop_accept_confirm, R.string.label_confirm, R.string.common_cancel,
            { setStopAccepting(false) },
            {
                setAutoAccept(true)
                setStopAccepting(true)
            }
        )

        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.isCancelable = false
        dialog.showIn(childFragmentManager)
    }

    private fun updateSupplierStatus(status: String) {
        dataController.checkPhone(status, OfflineStatusCallback());
    }

    // Registering in onStart and unregistering in onStop means onValueChanged only receives
    // updates while the fragment is started.
    override fun onStart() {
        App.instance.addObserver(this)
        super.onStart()
    }

    override fun onStop() {
        App.instance.removeObserver(this)
        super.onStop()
    }

    // The three checks are independent. Any Order value is forwarded to the presenter, and the two
    // keys act only when the value equals the current group's id.
    override fun onValueChanged(key: String?, value: Any?) {
        try {
            if (value is Order) {
                presenter.onOrderUpdated(value)
            }
            if ("order_cancel" == key && value == orderGroup?.getId() && activity != null) {
                requireActivity().finish()
            }
            if ("trigger_order_update" == key && value == orderGroup?.getId() && activity is GroupOrderDetailActivity && requireActivity().isNotNull()
            ) {
                (activity as GroupOrderDetailActivity).loadOrder()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancel() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Menu inflation errors are caught so a failure still reaches the super call.
        try {
            if (autoAcceptMenu) {
                if (autoAcceptChecked) {
                    inflater.inflate(R.menu.menu_order_detail_v6_auto_accept_enabled, menu)
                } else {
                    inflater.inflate(R.menu.menu_order_detail_v6_auto_accept_disable, menu)
                }
            } else {
                inflater.inflate(R.menu.menu_order_detail_v6, menu)
            }
            val menuItem = menu.findItem(R.id.action_order_help)
            if (menuItem != null) {
                val orders = orderGroup
                // The help item is shown only when the first stop has an order and
                // OrderUtils.isRecent accepts it; a null group hides it.
                menuItem.isVisible = orders?.getOrderOfStopPoint(0)?.let { OrderUtils.isRecent(it) } ?: false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_order_status -> {
                presenter.showOrderStatus()
                return true
            }
            R.id.action_route_list -> {
                presenter.showRouteStops()
                return true
            }
            // With no group or no order at stop 0, this falls through to the super call instead of
            // returning true.
            R.id.action_order_help -> {
                val orders = orderGroup
                if (orders != null) {
                    val order = orders.getOrderOfStopPoint(0)
                    if (order != null) {
                        val intent = Intent(activity, ZendeskHelpActivity::class.java)
                        intent.putExtra("order", order)
                        startActivity(intent)
                        AnalyticsTracker.logEvent("OrderDetail", "report_btn", null)
                        return true
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun getOrderGroup(): OrderGroup? {
        return orderGroup
    }

    // The adapter is updated only once it exists; before onViewCreated just the field is set.
    fun setOrderGroup(orderGroup: OrderGroup?) {
        try {
            this.orderGroup = orderGroup
            if(::adapter.isInitialized) adapter.setOrderGroup(this.orderGroup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Turning the switch off also tells the app to ignore location, while turning it on leaves
    // that setting unchanged.
    fun setStopAccepting(enable: Boolean) {
        stopAccepting = enable
        if (!enable) {
            App.instance.setIgnoreLocation(true)
        }
        try {
            adapter.setSelectAll(stopAccepting)
            // Clearing the recycled pool forces cached footer views to be rebound with the new
            // select-all state. Errors are swallowed, so a call before the view or adapter exists
            // changes only the fields.
            listStopPoint.recycledViewPool.clear()
            listStopPoint.adapter?.notifyDataSetChanged()
        } catch (ignore: Exception) {
        }
    }

    // Only dialog id 100 is handled: index 0 means "balance", index 1 means "momo", and any other
    // index or an unset stop sends nothing.
    override fun onConfirm(id: Int, index: Int) {
        if (id == 100) {
            var paymentMethod: String? = null
            when (index) {
                0 -> paymentMethod = "balance"
                1 -> paymentMethod = "momo"
                else -> {}
            }
            if (paymentMethod != null && selectedPosition != -1) {
                presenter.collectCod(paymentMethod, selectedPosition)
            }
        }
    }

    // Skipped when the activity is gone. Otherwise the group is stored and broadcast app-wide
    // under "trigger_order_update" with the group object as the value.
    override fun showOrderGroupDetail(order: OrderGroup?) {
        if (!isActivityGone()) {
            try {
                setOrderGroup(order)
                App.instance
                    .notifyObserversWithData("trigger_order_update", order)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
