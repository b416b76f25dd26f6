/*
 * Shows one order's details as a RecyclerView of typed rows and acts as the view half of an
 * OrderDetailPresenter built in onCreateView. Taps, menu items, dialog results and activity
 * results are mostly turned into numbered item events for the presenter, which calls back through
 * the OrderDetailView methods to show toasts, dialogs and menus or to start activities. Several
 * paths share state: the current order, its status and cancelable flag that shape the options
 * menu, the permission request waiting on a result, the cancel reason being filled in, and the
 * input fragment held in the child container. mPresenter exists only after onCreateView, so no
 * callback that uses it may run earlier.
 */
package com.garrefen.supplier.orderdetail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.AnalyticsTracker
import app.more.ConfirmCallback
import config.AppConfig
import app.api.GarrefenApi
import app.deeplink.DeepLinkRouter
import app.theme.AlertDialogBuilder
import app.dialogs.CancelReasonDialog
import app.dialogs.CancelReasonDialog2
import app.dialogs.RatingDialogFragment
import api.error.ApiException
import api.error.ConflictException
import api.error.ForbiddenException
import api.error.NotAcceptableException
import api.error.NotFoundException
import api.error.PaymentRequiredException
import app.dialog.AppSettings
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import app.orderdetail.ui.ActionViewHolder as HistoryViewHolder
import app.orderdetail.ui.ImageListViewHolder
import app.orderdetail.ui.OrderItemHolder as InfoViewHolder
import app.orderdetail.ui.ItemViewHolder
import app.orderdetail.ui.ClickableViewHolder as ItemsViewHolder
import app.orderdetail.ui.OrderItemBinder
import app.orderdetail.ui.PaymentViewHolder
import app.orderdetail.ui.PaymentMethodViewHolder as PorInfoViewHolder
import app.orderdetail.ui.RemarkViewHolder
import app.orderdetail.ui.RideDetailViewHolder
import app.orderdetail.ui.RouteStopHolder
import app.orderdetail.ui.ServiceItemHolder
import app.delivery.IdInputFragment
import app.delivery.InputListener
import app.delivery.SignatureFragment
import app.order.summary.OrderCheck
import app.order.summary.OrderSummary
import app.ui.LocationFragment
import app.network.ApiCallback
import dialog2.ProgressDialog2
import api.request.ServiceRequest
import app.util.AndroidUtils
import app.util.BitmapUtils
import app.util.DateFormatter
import app.util.DialogHelper
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.OrderUtils
import app.util.StoragePermission

import com.garrefen.library.ValueChangeListener
import com.garrefen.library.WebViewActivity
import com.garrefen.library.api.response.ImageResponse
import com.garrefen.library.chat.ChatRepository
import com.garrefen.library.model.ListOfString
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.Rate
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.library.model.reason.ReasonType
import com.garrefen.library.model.store.StoreItem
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.supplier.App
import com.garrefen.supplier.ChatActivity
import com.garrefen.supplier.PhotosActivity
import com.garrefen.supplier.balance.TopUpActivity
import com.garrefen.supplier.cod.CodPaymentDialog
import com.garrefen.supplier.help.ZendeskHelpActivity
import com.garrefen.supplier.searchaddress.SearchAddressActivity
import com.garrefen.supplier.task.OrderDetailTabActivity
import com.garrefen.supplier2.stopdetail.StopDetailV1Activity
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

import org.json.JSONException

/**
 * The several listener interfaces let dialogs, child input fragments and the swipe layout pass
 * this fragment as their callback. Instances come from the companion factories, which put either a
 * whole order or just an id into the arguments that onCreateView reads.
 */
class OrderDetailFragment2 : OrderDetailHiltFragment(), InputListener, OrderDetailView, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, ValueChangeListener, ConfirmCallback, DialogHelper.FailActionListener {
    /**
     * Injected by the Hilt base fragment before onCreateView. It is handed to the presenter and
     * also used here directly for the signature upload and the support topic list.
     */
    @Inject
    lateinit var dataController: GarrefenApi
    /**
     * The reason chosen in the cancel flow. onDialogResult stores it, then the time picker or the
     * address search result (request 5) fills in missing fields on this same object before the
     * info dialog shows it.
     */
    private var cancelReason: CancelReason? = null
    private var recyclerView: RecyclerView? = null
    private var actionButton: Button? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, and that includes the listeners declared below.
     */
    private lateinit var mPresenter: OrderActions
    /**
     * Created on the first showPhotos call and then reused, with only its list swapped.
     */
    private var adapter: OrderDetailAdapter? = null
    private var order: Order? = null
    private var orderId: String? = null
    /**
     * Measured in onCreateView and handed, with the shared screenWidth, to the image list row
     * holders.
     */
    private var screenHeight = 0
    private var uploadDialog: ProgressDialog2? = null
    private var finishDialog: AlertDialogBuilder? = null
    /**
     * orderStatus, isCancelable and isMenuEnabled are written only by showPrompt and read by
     * onCreateOptionsMenu.
     */
    private var orderStatus: String? = null
    private var isCancelable = false
    private var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Scroll state of the list: saved in onSaveInstanceState, read back in onViewStateRestored and
     * applied in onResume.
     */
    private var listState: Parcelable? = null
    /**
     * When true, onResume asks for a full reload (event 14) and clears it; otherwise onResume
     * passes the last pause time to the presenter.
     */
    private var resumeRefresh = false
    private var chatRequested = false
    private var isMenuEnabled = false
    /**
     * Last count given to showUnreadCount, kept so the badge can be restored whenever the menu is
     * rebuilt.
     */
    private var unreadCount = 0
    private var bv: TextView? = null
    /**
     * Wall-clock millis of the latest onPause, passed to the presenter's showTime on resume.
     */
    private var lastPauseTime: Long = 0
    /**
     * Payment keyword picked in the COD dialog. It keeps its previous value when onConfirm gets
     * another request code or an unknown action.
     */
    private var method: String? = null
    /**
     * Records which action is waiting on the storage permission (102 for ID input, 103 for the
     * camera). Every request uses code 101, so onRequestPermissionsResult relies on this to know
     * what to resume.
     */
    private var pendingRequest = 0
    /**
     * The child input fragment currently in the container, or null. closeInputFragment and
     * onInputSubmitted remove it and reset this to null.
     */
    private var currentFragment: Fragment? = null
    private var podView: View? = null
    private var podTextView: TextView? = null
    private var listDialog: AlertDialogBuilder? = null
    private var locationFragment: LocationFragment? = null
    private var statusText: TextView? = null
    private var completedLayout: View? = null
    /**
     * Posts message 100 five seconds after each pause. It holds only a weak reference back to this
     * fragment.
     */
    private val mainHandler = MessageHandler(this)
    /**
     * -1 when the arguments name no stop. Otherwise it is handed to the presenter as the pending
     * stop index.
     */
    private var routeIndex = -1

    /**
     * Forwards dialog actions: submit asks the presenter to refresh, item changes become item
     * events, and a photo request opens the camera once the permission is held.
     */
    private val listener: DialogHelper.ActionListener = object : DialogHelper.ActionListener {
        override fun onSubmit() {
            mPresenter.onRefresh()
        }

        override fun onItemChanged(action: Int, data: Any?) {
            mPresenter.onItemEvent(action, data)
        }

        override fun onTakePhoto() {
            // Returns true only when the permission is already granted. Otherwise the camera is
            // launched later from onRequestPermissionsResult under pending code 103.
            if (requestPermissionFor(103)) {
                launchCamera()
            }
        }
    }
    /**
     * Handed to the adapter, which sets it on every row holder it binds, so row actions reach the
     * presenter as item events.
     */
    private val itemListener: OrderItemListener = object : OrderItemListener {
        override fun onItemChanged(action: Int, data: Any?) {
            mPresenter.onItemEvent(action, data)
        }
    }

    /**
     * Item event 11 asks the presenter to reload. It is skipped when isActivityGone() reports the
     * host is gone.
     */
    private fun reloadOrder() {
        if (!isActivityGone()) mPresenter.onItemEvent(11, null)
    }

    private fun openChatWithEmptyList(order: Order?) {
        openChatActivity(order, ArrayList())
    }

    /**
     * Display.getSize fills the Point in pixels, and y is taken as the height. requireActivity
     * throws if the fragment is detached, so this only runs from onCreateView.
     */
    private fun measureScreenHeight(): Int {
        val display = requireActivity().windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y
    }

    private fun measureScreenWidth(): Int {
        val display = requireActivity().windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    /**
     * Sends event 1 with chat data built from the order only once an order is loaded. The
     * analytics event is logged either way.
     */
    private fun onMessageClick(view: View) {
        if (order != null) {
            mPresenter.onItemEvent(1, OrderUtils.buildChatData(order))
        }
        AnalyticsTracker.logEvent("OrderDetail", "message_click", null)
    }

    private fun onInfoClick(view: View) {
        mPresenter.onItemEvent(8, null)
    }

    private fun forwardEvent(type: String, value: Any?) {
        mPresenter.showDataChange(type, value)
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user has to answer through its
     * buttons. On confirm it sends the presenter the same message-plus-reason pair as the path for
     * reasons that need no extra data.
     */
    private fun showCancelReasonInfoDialog(cancelReason: CancelReason) {
        val dialog = CancelReasonDialog2(cancelReason, true, this)
        dialog.onConfirm = { reason ->
            mPresenter.showCancelReason(getString(2132017424, reason.reason.titleEn), reason)
        }
        dialog.isCancelable = false
        dialog.show(childFragmentManager, "CancelReasonInfoDialog")
    }

    /**
     * The result comes back in onActivityResult under 345. is_edited is added only when the
     * presenter's consumeRouteRefresh returns true for this launch.
     */
    private fun startStopDetailActivity(order: Order?, index: Int, isRouteOnly: Boolean) {
        if (order == null || activity == null) return
        val intent = Intent(activity, StopDetailV1Activity::class.java)
        intent.putExtra("order", order)
        intent.putExtra("route_pos", index)
        intent.putExtra("route_only", isRouteOnly)
        if (mPresenter.consumeRouteRefresh()) intent.putExtra("is_edited", true)
        startActivityForResult(intent, 345)
    }

    /**
     * update picks the other pair of title and message strings; every call in this class uses the
     * default. The positive button opens the hub service URL from AppConfig in a viewer activity.
     */
    private fun showServiceErrorDialog(update: Boolean = false) {
        val title = getString(if (update) 2132018380 else 2132018378)
        val message = getString(if (update) 2132018379 else 2132018377)
        DialogUtils.showTextDialog(activity, title, message, 2132017421, 2132018405, object : AlertDialogBuilder.DialogListener() {
            override fun onNegative(dialog: AlertDialogBuilder?) {
                super.onNegative(dialog)
                dialog?.dismiss()
            }

            override fun onPositive(dialog: AlertDialogBuilder?) {
                super.onPositive(dialog)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AppConfig.getInstance().getHubServiceUrl())
                )
                startActivity(intent)
            }
        })
    }

    /**
     * The image option clears currentFragment, so no child is added and only the image options
     * open. Signature needs a loaded order for its id. ID input is added here only when the
     * permission is already held; otherwise onRequestPermissionsResult adds it. The sheet is
     * dismissed in every case.
     */
    private fun handleBottomSheetClick(mDialog: BottomSheetDialog, view: View) {
        when (view.id) {
            2131364499 -> {
                currentFragment = null
                if (requestPermissionFor(103)) {
                    showImageOptions(null, true, true)
                }
            }
            2131364500 -> currentFragment = SignatureFragment.newInstanceWithListener(order!!.id, this)
            2131364502 -> if (requestPermissionFor(102)) {
                currentFragment = IdInputFragment.newInstance(this)
            }
            else -> {
            }
        }
        // replace rather than add keeps at most one input fragment in the container.
        if (currentFragment != null) {
            childFragmentManager.beginTransaction().replace(
                2131364028, currentFragment!!
            ).commit()
        }
        mDialog.dismiss()
    }

    /**
     * Returns early while an earlier finish dialog is still showing, so repeated errors do not
     * stack dialogs. Its positive button closes the host activity.
     */
    private fun showFinishDialog() {
        if (activity != null) {
            val dialog: Dialog? = finishDialog
            if (dialog != null && dialog.isShowing) {
                return
            }
            finishDialog = DialogUtils.showTextDialogWithCallback(
                activity, getString(2132018802), getString(2132018801), -1, 2132018769,
                object : AlertDialogBuilder.DialogListener() {
                    override fun onPositive(dialog: AlertDialogBuilder) {
                        super.onPositive(dialog)
                        activity?.finish()
                    }
                })
        }
    }

    /**
     * A null user name or user id becomes an empty string. Nothing happens when the fragment is
     * detached or no order is given.
     */
    private fun openChatActivity(order: Order?, list: ArrayList<String>) {
        val context = activity
        if (context != null && order != null) {
            ChatActivity.startChat(
                context,
                order.userName ?: "",
                order.id,
                order.userId ?: "",
                list,
                false
            )
        }
    }

    // Logs when the connection is lost while the order is in process and the screen is off
    private fun trackConnectionState() {
        if (activity == null || order == null) return
        val status = isNetworkConnected(activity)
        val powerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
        val isScreenOn = powerManager.isScreenOn
        val bundle = Bundle()
        bundle.putString("order_id", order!!.id)
        // Logs only when all three hold: no active connection, status exactly "IN PROCESS", and
        // the screen off.
        if (!status) if ("IN PROCESS" == order!!.status && !isScreenOn) {
            AnalyticsTracker.logBundleEvent("background", "connection_order_detail_off", null, bundle)
        }
    }

    /**
     * Uses the first row of type 2, cast to OrderSummary, to format its pricing amount as the tab
     * activity's subtitle; later type-2 rows are ignored. items must be non-null. In other host
     * activities the price is formatted but not shown.
     */
    private fun updateTabTitle(items: List<OrderCheck?>?) {
        for (check in items!!) {
            if (check!!.type != 2) {
                continue
            }
            val totalPrice: String? = OrderUtils.formatPrice(activity, (check as OrderSummary).pricingAmount)
            if (activity != null && activity is OrderDetailTabActivity) {
                val sp = activity as OrderDetailTabActivity?
                sp!!.setSubtitle(totalPrice)
            }
            break
        }
    }

    override fun showLoading() {
        Toast.makeText(activity, 2132019763, Toast.LENGTH_LONG).show()
    }

    override fun showEmpty() {
        if (activity != null) Toast.makeText(activity, 2132018539, Toast.LENGTH_LONG).show()
    }

    /**
     * Wraps the single order in an OrderGroup and opens the group detail screen. finish() removes
     * this screen so Back does not return to it.
     */
    override fun showOrderInfo(order: Order?) {
        if (activity != null) {
            val group = OrderGroup()
            group.addOrder(order!!)
            val intent = Intent(activity, GroupOrderDetailActivity::class.java)
            intent.putExtra(GroupOrderDetailActivity.groupOrderExtra, group)
            startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * An Int of 1001 reopens the cancel reason picker. A CancelReason is stored, then sent one of
     * four ways: straight to the presenter if it needs nothing or only confirmation, to address
     * search if a location is missing, to a time picker if from_time is still 0.0, or else to the
     * info dialog.
     */
    override fun onDialogResult(`object`: Any?) {
        if (`object` is Int) {
            if (`object` == 1001) {
                showCancelReasonDialog()
            }
        } else if (`object` is CancelReason) {
            val reason = `object`
            this.cancelReason = reason
            if (!reason.reason.requireNone() && !reason.reason.requireConfirmation()) {
                val needLocation = reason.reason.requireLocation()
                val needTime = reason.reason.requireTime()
                // Location is checked before time. A reason that needs both first gets an address,
                // and the address result path opens the info dialog directly without asking for a
                // time.
                if (needLocation && reason.address == null) {
                    val intent = Intent(requireActivity(), SearchAddressActivity::class.java)
                    startActivityForResult(intent, 5)
                } else if (needTime && reason.from_time == 0.0) {
                    DialogUtils.showDayHourMinutePicker(requireActivity(), Date(), 0, 7, object : DialogUtils.ResultCallback {
                        override fun onResult(item: Any) {
                            if (item is Date) {
                                // Times are stored as epoch seconds, from Date millis divided by
                                // 1000. For example, a picked time of 90_500 ms gives from_time
                                // 90.0 and to_time 1890.0.
                                this@OrderDetailFragment2.cancelReason?.from_time = (item.time / 1000).toDouble()
                                // the slot ends 30 minutes after the chosen time
                                this@OrderDetailFragment2.cancelReason?.to_time = (item.time / 1000 + 1800).toDouble()
                                // The field and the local reason refer to the same object, so the
                                // fields set here are what the dialog shows.
                                showCancelReasonInfoDialog(this@OrderDetailFragment2.cancelReason!!)
                            }
                        }
                    })
                } else {
                    showCancelReasonInfoDialog(reason)
                }
            } else {
                val msg = getString(2132017424, reason.reason.titleEn)
                mPresenter.showCancelReason(msg, reason)
            }
        }
    }

    /**
     * Always keeps the order. Only when hosted by OrderDetailTabActivity is it upserted into that
     * activity and broadcast to app observers as "trigger_order_update"; there the order must be
     * non-null.
     */
    override fun showOrderDetail(order: Order?) {
        this.order = order
        if (activity != null && activity is OrderDetailTabActivity) {
            val sp = activity as OrderDetailTabActivity
            sp.upsertOrder(order!!)
            App.getInstance().notifyObserversWithData("trigger_order_update", order)
        }
    }

    /**
     * The positive button reloads through item event 11.
     */
    override fun showEmptyState() {
        DialogUtils.showTextDialog(activity, getString(2132019841),
            getString(2132017188), 2132017421,
            2132017187, object : AlertDialogBuilder.DialogListener() {
                override fun onPositive(dialog: AlertDialogBuilder) {
                    super.onPositive(dialog)
                    reloadOrder()
                }
            })
    }

    /**
     * Needs the menu to have been built, because the badge view is found in onCreateOptionsMenu.
     * The count is stored first so a later menu rebuild shows it again.
     */
    override fun showUnreadCount(count: Int) {
        unreadCount = count
        if (count > 0) {
            bv!!.visibility = View.VISIBLE
            bv!!.text = String.format("%d", unreadCount)
        } else {
            bv!!.visibility = View.GONE
        }
    }

    override fun showPaymentInfo(throwable: ApiException?) {
        if (activity == null || requireActivity().isFinishing) return
        Toast.makeText(activity, 2132018322, Toast.LENGTH_LONG).show()
    }

    /**
     * Relays presenter notifications to the app-wide observers. A null action throws.
     */
    override fun notifyObservers(action: String?, data: Any?) {
        val pref = App.getInstance()
        pref.notifyObserversWithData(action!!, data)
    }

    /**
     * For "signature", value is a PNG file path, and its file name without ".png" becomes the
     * upload name; for example "/cache/sig_42.png" uploads as "sig_42". The input fragment is
     * removed before the upload starts. A successful upload passes the image URL and last location
     * to showPickupLocation.
     */
    override fun onInputSubmitted(type: String, value: String) {
        if ("signature" == type) {
            childFragmentManager.beginTransaction().remove(currentFragment!!).commit()
            currentFragment = null
            // Passing the existing dialog lets DialogHelper reuse it instead of creating a new one
            // on each submit.
            uploadDialog = DialogHelper.showProgress(activity, uploadDialog)
            val file = File(value)
            dataController.uploadImage(
                file.name.replace(".png", ""),
                file,
                RemoteConfig.getMysteryKey(),
                object : ApiCallback<ImageResponse?>() {
                    override fun onError(e: Throwable): Boolean {
                        DialogUtils.dismissSafely(uploadDialog)
                        return true
                    }

                    override fun onStart() {}

                    override fun onSuccess(result: ImageResponse?) {
                        result ?: return
                        mPresenter.showPickupLocation(result.url, App.getInstance().getLastLocation())
                        DialogUtils.dismissSafely(uploadDialog)
                    }
                })
        } else if ("id" == type) {
            childFragmentManager.beginTransaction().remove(currentFragment!!).commit()
            currentFragment = null
            mPresenter.showPickupLocation(value, App.getInstance().getLastLocation())
        }
    }

    override fun showErrorMessage(message: String?) {
        DialogHelper.showDialog(context, null, message)
    }

    /**
     * Checks the row whose text equals value in the list dialog. ListView positions count header
     * rows but the ArrayAdapter's do not, so the header count is added; with one header, an
     * adapter index of 2 checks row 3. listDialog must be non-null here.
     */
    override fun showToast(value: String?) {
        val listView = listDialog!!.findViewById<ListView>(android.R.id.list)
        val headerAdapter = listView?.adapter as HeaderViewListAdapter?
        @Suppress("UNCHECKED_CAST")
        val optionAdapter = headerAdapter?.wrappedAdapter as android.widget.ArrayAdapter<String>?
        val position = optionAdapter?.getPosition(value) ?: -1
        if (position >= 0) listView?.setItemChecked(position + headerAdapter!!.headersCount, true)
    }

    /**
     * Order times are in seconds and are sent as millis: createTime 1000.0 becomes 1_000_000.0. A
     * completeTime of 0, meaning not finished, makes the range end now. Any exception, such as no
     * activity for the action, shows the service error dialog. The result arrives under 346.
     */
    override fun openCallLog(order: Order?) {
        try {
            val i = Intent("hub.action.CALL_LOG", Uri.parse("hub://call_log_service"))
            i.putExtra("extra_from_time", order?.createTime?.times(1000))
            i.putExtra(
                "extra_to_time",
                if (order?.completeTime?.times(1000) == 0.0) System.currentTimeMillis()
                    .toDouble() else order?.completeTime?.times(1000)
            )
            startActivityForResult(i, 346)
        } catch (e: Exception) {
            e.printStackTrace()
            showServiceErrorDialog()
        }
    }

    override fun showServices(paths: List<ServiceRequest>?, orderId: String?) {
        ItemListDialog.newInstanceOfServices(paths, orderId).show(requireFragmentManager(), "Customization")
    }

    /**
     * The dialog reports the chosen method through onConfirm with CodPaymentDialog.COD_REQUEST.
     */
    override fun showCodPayment(cod: Double, balance: Double) {
        val order = order
        if (order != null) {
            val dialog = CodPaymentDialog.newInstance(
                cod,
                balance,
                order.currency,
                PaymentType.TYPE_COD.type,
                listener = this
            )
            dialog.show(
                childFragmentManager,
                "CODPayment"
            )
        }
    }

    /**
     * Toggles the proof-of-delivery view and expects onCreateView to have run already.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        podView!!.visibility = if (isRefreshing) View.VISIBLE else View.GONE
    }

    override fun onCancel() {}

    override fun dismissDialog() {
        activity?.finish()
    }

    /**
     * Maps an API error to a status string and may show a dialog on the way. It returns "" when
     * the activity is gone. Only an unrecognised NotAcceptable code, other than "Action not
     * allow", opens the finish dialog. PaymentRequired offers a top-up screen. Errors with no case
     * of their own go through ErrorDialogs.handleError, whose return value is passed straight
     * back.
     */
    override fun getStatusText(error: ApiException?): String {
        if (isActivityGone()) return ""
        val textResId: String
        if (error is NotAcceptableException) {
            val message = error.message
            // An "Offline" message returns before the error code is looked at.
            if (message != null && message.contains("Offline")) {
                DialogUtils.showTextDialog(
                    activity, "",
                    getString(2132019880), 0, 2132018769, null
                )
                return "Offline"
            }
            if ("Action not allow" != error.getErrorCode()) {
                showFinishDialog()
                textResId = "Order has been taken"
            } else {
                textResId = ErrorDialogs.handleError(context, error, 2132019287)
            }
        } else if (error is PaymentRequiredException) {
            DialogUtils.showTextDialog(
                activity, getString(2132017196),
                getString(2132017195), 2132017506,
                2132019628, object : AlertDialogBuilder.DialogListener() {
                    override fun onPositive(dialog: AlertDialogBuilder) {
                        super.onPositive(dialog)
                        val intent = Intent(activity, TopUpActivity::class.java)
                        startActivity(intent)
                    }
                }
            )
            textResId = "Insufficient account balance"
        } else if (error is NotFoundException) {
            DialogUtils.showTextDialog(activity, "", getString(2132018794), 0, 2132018769, null)
            textResId = "NotFoundException"
        } else if (error is ConflictException) {
            textResId = ErrorDialogs.handleError(activity, error, 2132018782)
        } else if (error is ForbiddenException) {
            if ("IMEI is locked" == error.getErrorCode()) {
                DialogUtils.showTextDialog(activity, "", getString(2132018394), 0, 2132018769, null)
                textResId = "Your account has been disabled"
            } else {
                textResId = ErrorDialogs.handleError(context, error, 2132019287)
            }
        } else {
            textResId = ErrorDialogs.handleError(context, error, 2132019287)
        }
        return textResId
    }

    override fun showContent() {
        Toast.makeText(activity, 2132019322, Toast.LENGTH_LONG).show()
    }

    /**
     * The first call builds the adapter with the application context and attaches it. Later calls
     * swap the list and redraw every row. In both cases the tab subtitle is then refreshed from
     * the new rows.
     */
    override fun showPhotos(items: ArrayList<OrderCheck>?) {
        if (activity != null) {
            if (adapter == null) {
                adapter = OrderDetailAdapter(
                    items,
                    requireActivity().applicationContext,
                    itemListener
                )
                recyclerView!!.adapter = adapter
            } else {
                adapter!!.setItems(items)
                adapter!!.notifyDataSetChanged()
            }
            updateTabTitle(items)
        }
    }

    /**
     * With the maps setting on, path[0] is the start, path[1] the destination, and each further
     * stop is appended as "+to:". A path of A, B, C, D gives saddr=A&daddr=B+to:C+to:D, which
     * needs at least two stops. Otherwise stop detail opens at index 0 in route-only mode.
     */
    override fun showCancelOrder(order: Order?) {
        if (AppSettings.isUseGoogleMapsNavigation) {
            val start = order!!.path?.get(0)
            val end = order.path?.get(1)
            var des = ""
            for (i in 2 until order.path!!.size) {
                des = des + "+to:" + order.path!![i]
            }
            val uri = Uri.parse("https://maps.google.com/maps?saddr=$start&daddr=$end$des")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } else {
            startStopDetailActivity(order, 0, true)
        }
        AnalyticsTracker.logEvent("OrderDetail", "route_detail", null)
    }

    override fun showBillingInfo(error: ApiException?) {
        if (activity != null) {
            Toast.makeText(activity, 2132017685, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * May be called off the main thread, so the event is posted to the UI thread. It is dropped
     * when the fragment is detached.
     */
    override fun onValueChanged(type: String, value: Any?) {
        activity?.runOnUiThread { forwardEvent(type, value) }
    }

    /**
     * Rebroadcast orders use a per-supplier room: id "o1" with supplier "s9" and rebroadcastTime >
     * 0 gives "o1_s9". The thread callback may arrive on a background thread, so chat opening is
     * moved to the main looper when needed. An app user id must exist.
     */
    override fun showOptions(order: Order?, opts: Array<String>?, fromUser: Boolean) {
        chatRequested = fromUser
        val id = order!!.id
        val roomId = if (order.rebroadcastTime > 0.0) id + "_" + order.supplierId else id
        setLoading(true)
        val userId = order.userId
        if (userId != null) {
            ChatRepository.ensureThread(
                App.getInstance().getAppUserId()!!,
                userId,
                roomId,
                {
                    setLoading(false)
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        showOrderSummary(order)
                    } else {
                        runOnMainThread(Runnable { showOrderSummary(order) })
                    }
                },
                { e: Exception? ->
                    Logger2.log("ChatDebug", "Chat error " + e?.message)
                    setLoading(false)
                }
            )
        }
    }

    /**
     * The one literal number goes to the support call helper; any other number is dialled as
     * given.
     */
    override fun callPhone(phone: String?) {
        if (phone == "1900000000") {
            AndroidUtils.callSupport(activity)
        } else AndroidUtils.callPhone(activity, phone)
    }

    override fun getMainHandler(): MessageHandler {
        return mainHandler
    }

    override fun showDetails(error: ApiException?) {
        if (activity != null) {
            Toast.makeText(activity, 2132017430, Toast.LENGTH_LONG).show()
        }
    }

    override fun openDeepLink(deepLink: String?) {
        DeepLinkRouter.open(requireActivity(), deepLink ?: return)
    }

    override fun showRetry() {
        if (activity != null) Toast.makeText(activity, 2132019691, Toast.LENGTH_LONG).show()
    }

    override fun showError(throwable: Throwable?) {
        if (activity != null) {
            Toast.makeText(activity, 2132019690, Toast.LENGTH_LONG).show()
        }
    }

    override fun hideLoading() {
        if (activity != null) {
            Toast.makeText(activity, 2132017551, Toast.LENGTH_LONG).show()
        }
    }

    override fun showWarning(throwable: Throwable) {
        if (activity != null) {
            ErrorDialogs.handleError(activity, throwable, 2132019287)
        }
    }

    /**
     * Tells the caller whether an input fragment was open and has now been removed.
     */
    fun closeInputFragment(): Boolean {
        if (currentFragment != null) {
            childFragmentManager.beginTransaction().remove(currentFragment!!).commit()
            currentFragment = null
            return true
        }
        return false
    }

    /**
     * The order must be loaded. The picked reason comes back through onDialogResult, since this
     * fragment is the dialog's callback.
     */
    fun showCancelReasonDialog() {
        val dialog = CancelReasonDialog(order!!, ReasonType.TYPE_POC, this)
        dialog.show(childFragmentManager, "CancelReasonDialog")
    }

    /**
     * Opens the cancel reason picker.
     */
    override fun dismissProgress() = showCancelReasonDialog()

    override fun clearSelection() {}

    /**
     * Does nothing when no view has focus.
     */
    override fun hideKeyboard() {
        val view = activity?.currentFocus ?: return
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Reports a connection only when an active network exists and is connected. It uses the
     * fragment's own context.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Shows a bottom sheet with three proof options, all routed through handleBottomSheetClick.
     * The click listener captures the sheet so each choice can dismiss it.
     */
    override fun navigateBack() {
        val activity = activity
        if (activity != null) {
            val mBottomSheetDialog = BottomSheetDialog(activity)
            val inflated: View = layoutInflater.inflate(2131559090, null, false)
            val onClickListener =
                View.OnClickListener { view -> handleBottomSheetClick(mBottomSheetDialog, view) }
            val mTextCode: TextView = inflated.findViewById(2131364502)
            val mTextImage: TextView = inflated.findViewById(2131364499)
            val mTextSign: TextView = inflated.findViewById(2131364500)
            mTextCode.setOnClickListener(onClickListener)
            mTextImage.setOnClickListener(onClickListener)
            mTextSign.setOnClickListener(onClickListener)
            mBottomSheetDialog.setContentView(inflated)
            mBottomSheetDialog.show()
        }
    }

    /**
     * Text starting with "http" is treated as a page address and shown in a web dialog, anything
     * else as plain text. A null message shows nothing.
     */
    override fun showMessageDialog(message: String?) {
        if (message != null) {
            if (message.startsWith("http")) {
                DialogUtils.showWebDialog(
                    activity,
                    null,
                    message,
                    -1,
                    2132018769,
                    null
                )
            } else DialogUtils.showTextDialog(activity, null, message, -1, 2132018769, null)
        }
    }

    override fun showAmount(amount: String?, unit: Double) {}

    /**
     * Shows the finish dialog, whose positive button closes the activity.
     */
    override fun refresh() {
        showFinishDialog()
    }

    override fun showRouteOrder(order: Order?) {}

    override fun openHelp(order: Order?) {
        val intent = Intent(activity, ZendeskHelpActivity::class.java)
        intent.putExtra("order", order)
        startActivity(intent)
    }

    override fun hideContent() {
        if (activity != null) {
            Toast.makeText(activity, 2132019642, Toast.LENGTH_LONG).show()
        }
    }

    override fun showCountdown(holdingTime: Long) {
        DialogUtils.showTextDialog(activity, getString(2132019840),
            getString(2132017185, DateFormatter.formatDateTime(holdingTime * 1000)), 2132017421,
            2132017187, object : AlertDialogBuilder.DialogListener() {
                override fun onPositive(dialog: AlertDialogBuilder) {
                    super.onPositive(dialog)
                    reloadOrder()
                }
            })
    }

    fun showEmptyResult() {
        if (activity != null) {
            Toast.makeText(activity, 2132018539, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Records the action first, then checks the storage permission. It returns true when the
     * caller may go ahead now. It returns false after requesting under 101, and
     * onRequestPermissionsResult resumes the action. A second call before the answer replaces the
     * recorded action.
     */
    override fun requestPermissionFor(requestCode: Int): Boolean {
        pendingRequest = requestCode
        val permission: Int = ContextCompat.checkSelfPermission(
            requireActivity(),
            StoragePermission.getStoragePermission()
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(StoragePermission.getStoragePermission()),
                101
            )
            return false
        }
        return true
    }

    /**
     * The dialog's result is cast to Rate, tagged with the order id, and sent as item event 3.
     */
    override fun showRatingDialog(orderId: String?, name: String?) {
        if (activity != null) {
            val dialog = RatingDialogFragment(
                0,
                "",
                name,
                object : DialogUtils.ResultCallback {
                    override fun onResult(item: Any) {
                        val rate = item as Rate
                        rate.orderId = orderId
                        mPresenter.onItemEvent(3, rate)
                        AnalyticsTracker.logEvent("OrderDetail", "rate_submit_btn", null)
                    }
                }) {}
            dialog.show(childFragmentManager, "RatingOrderDialogFragment")
        }
    }

    /**
     * onData and onSuccess both store the topic list, so onStart opens chat with whichever arrived
     * last. A missing or empty list opens chat with no topics.
     */
    fun showOrderSummary(order: Order?) {
        dataController.getSupportTopics(object : ApiCallback<ListOfString?>() {
            private var result: ListOfString? = null

            // onStart, the closing call, follows an error too and opens chat then.
            override fun onError(e: Throwable): Boolean {
                super.onError(e)
                return true
            }

            override fun onStart() {
                val list = result
                if (list != null && !list.array.isNullOrEmpty()) {
                    openChatActivity(order, list.array as ArrayList<String>)
                    return
                }
                openChatWithEmptyList(order)
            }

            override fun onData(listOfString: ListOfString?) {
                result = listOfString
            }

            override fun onSuccess(listOfString: ListOfString?) {
                result = listOfString
            }
        })
    }

    /**
     * 345 is stop detail: on RESULT_OK a returned order goes to the presenter, otherwise a reload
     * (event 14). 104 relaunches the camera when the photo viewer asks for a reshoot. 346 passes
     * the call log result string on. 5 is address search, handled whenever data is returned,
     * whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (345 == requestCode) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val order: Order? = intent.getParcelableExtra("order")
                if (order != null) mPresenter.showOrderSummary(order) else mPresenter.onItemEvent(14, null)
            }
        } else if (104 == requestCode && resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.getBooleanExtra("reshoot", false)) {
                launchCamera()
            }
        } else if (346 == requestCode && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val jCode = intent.getStringExtra("result")
                if (jCode != null) mPresenter.showCustomerName(jCode)
            }
        } else if (5 == requestCode && intent != null) {
            val route = intent.getParcelableExtra<RouteStop>("location")
            if (route != null) {
                try {
                    // Fills in the stored cancel reason, so this branch needs the cancel flow to
                    // have set it.
                    cancelReason?.address = route.address
                    val geoLocation = route.geoLocation
                    if (geoLocation != null) {
                        cancelReason?.lat = geoLocation.latitude
                        cancelReason?.lng = geoLocation.longitude
                    }
                    showCancelReasonInfoDialog(cancelReason!!)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The action button sends event 8, the same as the completed layout. The proof view sends
     * event 22 with the last known location.
     */
    override fun onClick(v: View) {
        when (v.id) {
            2131361866 -> mPresenter.onItemEvent(8, null)
            2131363444 -> {
                mPresenter.onItemEvent(22, App.getInstance().getLastLocation())
                AnalyticsTracker.logEvent("OrderDetail", "pod_btn", null)
            }
            else -> {
            }
        }
    }

    /**
     * Looks up the tag in the manager that holds this fragment. A recreated or second instance
     * therefore reuses the existing LocationFragment instead of adding another.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fm = fragmentManager
        val tran = requireFragmentManager().beginTransaction()
        val fragment1 = fm?.findFragmentByTag("LocationFragment")
        if (fragment1 == null) {
            val fragment = LocationFragment()
            locationFragment = fragment
            // commit queues the add, and the fragment is findable by tag once the transaction
            // has run.
            tran.add(fragment, "LocationFragment").commit()
        } else {
            locationFragment = fragment1 as LocationFragment?
        }
    }

    /**
     * Removes the search item first, because it is added with menu.add on every rebuild and would
     * otherwise appear twice. The status picks the menu resource, and a null status uses the
     * default one. The search item is added for every known status except CANCELLED and ASSIGNING.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(134)
        if (orderStatus != null) {
            if ("ASSIGNING" == orderStatus) {
                inflater.inflate(2131689487, menu)
            } else if ("ACCEPTED" == orderStatus) {
                inflater.inflate(2131689486, menu)
            } else if ("COMPLETED" == orderStatus || "FAILED" == orderStatus || "CANCELLED" == orderStatus) {
                inflater.inflate(2131689488, menu)
            } else {
                inflater.inflate(2131689485, menu)
            }
            if ("CANCELLED" != orderStatus && "ASSIGNING" != orderStatus) {
                val searchItem = menu.add(Menu.NONE, 134, 0, 2132019205)
                searchItem.setIcon(2131231884)
                searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        } else {
            inflater.inflate(2131689485, menu)
        }
        // Hides two menu items when the presenter reported the order as not cancelable.
        if (!isCancelable) {
            menu.findItem(2131361867)?.setVisible(false)
            menu.findItem(2131361892)?.setVisible(false)
        }

        // Either the chat item or the support item is shown, the latter with an unread badge
        val miChat = menu.findItem(2131361870)
        val miSupport = menu.findItem(2131361869)
        if (miChat != null && miSupport != null) {
            miChat.isVisible = !isMenuEnabled
            miSupport.isVisible = isMenuEnabled
            val viewMessage = MenuItemCompat.getActionView(miSupport)
            viewMessage.setOnClickListener { view -> onMessageClick(view) }
            bv = viewMessage.findViewById(2131364454)
            // bv is re-bound on every rebuild. The badge is restored from unreadCount, which
            // showUnreadCount keeps up to date.
            if (unreadCount > 0) {
                bv?.visibility = View.VISIBLE
                bv?.text = String.format("%d", unreadCount)
            } else bv?.visibility = View.GONE
        }
        // The remote config string is itself the key of the boolean to read. If it held "x",
        // visibility would be getBoolean("x").
        val mi: MenuItem? = menu.findItem(2131361891)
        if (mi != null) {
            val attr = RemoteConfig.getString("supplier_reimbursement_config")
            mi.isVisible = RemoteConfig.getBoolean(attr)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * A passed order takes priority: showOrderUpdate gets it directly, otherwise showStatusMessage
     * gets the id. Each new view gets a new presenter, built before anything that can reach it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        val args = arguments
        if (args != null) {
            orderId = args.getString("order_id")
            order = args.getParcelable("order")
            routeIndex = args.getInt("route_index", -1)
        }
        // Writes the companion field, which is shared by all instances, so the most recently
        // measured width wins.
        screenWidth = measureScreenWidth()
        screenHeight = measureScreenHeight()
        val rootView = inflater.inflate(2131558714, container, false)
        val context: Context = rootView.context
        recyclerView = rootView.findViewById(2131363486)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        actionButton = rootView.findViewById(2131361866)
        completedLayout = rootView.findViewById(2131363867)
        statusText = rootView.findViewById(2131362256)
        completedLayout?.setOnClickListener { view -> onInfoClick(view) }
        actionButton?.setOnClickListener(this)
        podView = rootView.findViewById(2131363444)
        podTextView = rootView.findViewById(2131363445)
        podTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232188, 0)
        podView?.setOnClickListener(this)
        podView?.visibility = View.GONE

        swipeRefresh = rootView.findViewById(2131363727)
        swipeRefresh?.setOnRefreshListener(this)
        swipeRefresh?.setColorSchemeResources(2131100746)
        // Must come before the two calls below, since both go through mPresenter.
        mPresenter = OrderDetailPresenter(this, dataController)
        if (order != null) mPresenter.showOrderUpdate(order) else mPresenter.showStatusMessage(orderId)
        mPresenter.setPendingStopIndex(routeIndex)
        return rootView
    }

    /**
     * Removes the observer added in onStart. It also drops any pending connection check so the
     * handler does not fire after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        App.getInstance().removeObserver(this)
        if (mainHandler.hasMessages(100)) mainHandler.removeMessages(100)
    }

    /**
     * Item 134 opens a stop search over the path. The chosen stop's index comes from indexOf, so
     * the first equal stop wins. Home returns true without calling super. Every other item falls
     * through to super after its event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            134 -> {
                val dialog = OrderDetailSearchDialogFragment.newInstance(order!!.path as ArrayList<RouteStop>)
                dialog.showWithListener(
                    requireFragmentManager(),
                    "TAG",
                    object : OrderDetailSearchDialogFragment.OnStopSelectedListener {
                        override fun onStopSelected(stop: RouteStop) {
                            val selected = order
                            // indexOf compares with equals.
                            val index: Int = order!!.path!!.indexOf(stop)
                            val isRouteOnly: Boolean =
                                "ASSIGNING" == order?.status || "CANCELLED" == order?.status
                            startStopDetailActivity(selected, index, isRouteOnly)
                        }
                    })
            }
            android.R.id.home -> return true
            2131361867 -> {
                mPresenter.onItemEvent(7, null)
                AnalyticsTracker.logEvent("OrderDetail", "call_cs_btn", null)
            }
            2131361868 -> {
                AnalyticsTracker.logEvent("OrderDetail", "cancel_order", null)
                mPresenter.onItemEvent(15, null)
            }
            2131361892 -> {
                mPresenter.onItemEvent(13, null)
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Schedules the connection check 5 seconds after every pause. onResume does not remove it.
     */
    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
        mainHandler.sendEmptyMessageDelayed(100, 5000L)
    }

    /**
     * The spinner is stopped at once. Progress is then shown only through the presenter's own
     * loading calls.
     */
    override fun onRefresh() {
        mPresenter.onItemEvent(14, null)
        swipeRefresh!!.isRefreshing = false
    }

    /**
     * All requests share code 101, so pendingRequest decides the follow-up. 102 adds the ID input
     * fragment only when the first result is granted. 103 calls launchCamera.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            if (pendingRequest == 102) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    currentFragment = IdInputFragment.newInstance(this)
                    childFragmentManager.beginTransaction().replace(
                        2131364028,
                        currentFragment!!
                    ).commit()
                }
            } else if (pendingRequest == 103) {
                launchCamera()
            }
        }
    }

    /**
     * Restores the saved scroll position before the list refreshes. Then it either reloads (event
     * 14) or lets the presenter judge the pause length.
     */
    override fun onResume() {
        super.onResume()
        if (listState != null) {
            recyclerView!!.layoutManager!!.onRestoreInstanceState(listState)
        }
        if (resumeRefresh) {
            mPresenter.onItemEvent(14, null)
            resumeRefresh = false
        } else {
            mPresenter.showTime(lastPauseTime)
        }
    }

    /**
     * Keeps the state both in the field, for onResume, and in the bundle, for recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        listState = recyclerView!!.layoutManager!!.onSaveInstanceState()
        outState.putParcelable("list_state", listState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Paired with removeObserver in onDestroy, not in onStop.
     */
    override fun onStart() {
        super.onStart()
        App.getInstance().addObserver(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable<Parcelable>("list_state")
        }
    }

    fun onSessionExpired() {
        if (activity != null) {
            // Clears the session and opens the login screen as a new task.
            App.getInstance().onSessionEnded(activity, false, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    /**
     * ASSIGNING and CANCELLED orders open stop detail in route-only mode. The order must be
     * non-null.
     */
    override fun showStop(order: Order?, index: Int) {
        val isRouteOnly = "ASSIGNING" == order!!.status || "CANCELLED" == order.status
        startStopDetailActivity(order, index, isRouteOnly)
    }

    override fun showReceipt(routeItem: Order?) {}

    /**
     * Orders with no supplier id show nothing. The same remote flag that picks the type-2 row
     * holder also picks which fee dialog opens.
     */
    override fun showStatus(order: Order?) {
        if (order?.supplierId.isNullOrEmpty()) return
        if (RemoteConfig.getBoolean("driver_shipping_fee_1220")) {
            val dialog = OrderFeeDialog.newInstance(order)
            dialog.show(requireFragmentManager(), "OrderFeeDialogFragmentV1")
        } else {
            val dialog = OrderFeeDialogFragment.newInstance(order)
            dialog.show(requireFragmentManager(), "OrderFeeDialogFragment")
        }
        AnalyticsTracker.logEvent("OrderDetail", "show_revenue_btn", null)
    }

    /**
     * With reshoot, the viewer is started for result 104 so a reshoot request can relaunch the
     * camera. Otherwise it opens without a result.
     */
    override fun showChoices(imageList: List<String>?, pos: Int, reshoot: Boolean) {
        val intent = Intent(activity, PhotosActivity::class.java)
        intent.putStringArrayListExtra("routes", imageList as ArrayList<String>?)
        intent.putExtra("position", pos)
        if (reshoot) {
            intent.putExtra("can_reshoot", true)
            startActivityForResult(intent, 104)
        } else startActivity(intent)
    }

    /**
     * Each call first resets the button to visible, with the default background and name as text.
     * ASSIGNING, ACCEPTED and IN PROCESS then get fixed labels. COMPLETED with content swaps the
     * button for the completed layout showing that text. Any other status, or COMPLETED without
     * content, hides the button.
     */
    override fun showLabeled(name: String?, content: String?) {
        actionButton?.visibility = View.VISIBLE
        actionButton?.setBackgroundResource(2131231846)
        actionButton?.text = name
        completedLayout?.visibility = View.GONE
        statusText?.visibility = View.GONE
        if ("ASSIGNING" == name) {
            actionButton!!.setText(2132017189)
        } else if ("ACCEPTED" == name) {
            actionButton!!.setText(2132017203)
        } else if ("IN PROCESS" == name) {
            actionButton!!.setText(2132017203)
        } else if ("COMPLETED" == name && content != null) {
            actionButton?.setBackgroundResource(2131232653)
            actionButton!!.visibility = View.GONE
            completedLayout!!.visibility = View.VISIBLE
            statusText!!.text = content
        } else {
            actionButton!!.visibility = View.GONE
        }
    }

    /**
     * A description URL takes precedence over description text. When both are null or empty,
     * nothing is shown.
     */
    override fun showSummary(routeItem: ServiceRequest?) {
        if (!routeItem?.supplierDescriptionUrl.isNullOrEmpty()) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("extra_url", routeItem!!.supplierDescriptionUrl)
            startActivity(intent)
        } else if (!routeItem?.getSupplierDescription().isNullOrEmpty()) {
            DialogUtils.showTextDialog(
                activity,
                null,
                routeItem!!.getSupplierDescription(),
                -1,
                2132018769,
                null
            )
        }
    }

    /**
     * Writes a copy of the crop output, scaled to 960 by 960, to a timestamped cache file and
     * keeps it as photoUri. While the list dialog is showing, the path goes to showNote. Otherwise
     * it goes to showDropLocation with the last location.
     */
    override fun onCropSuccess() {
        super.onCropSuccess()
        val context: Context? = activity
        if (context != null) {
            val uri = Uri.fromFile(File(context.cacheDir, "cropped" + System.currentTimeMillis() + ".jpg"))
            photoUri = uri
            BitmapUtils.scaleImage(outputUri, uri, 960, 960)
            val dialog: Dialog? = listDialog
            if (dialog != null && dialog.isShowing) {
                mPresenter.showNote(photoUri!!.path)
                return
            }
            mPresenter.showDropLocation(photoUri!!.path, App.getInstance().getLastLocation())
        }
    }

    /**
     * The progress dialog is created once, on first use, and reused. The isShowing checks make
     * repeated show or hide calls do nothing.
     */
    override fun setLoadingDialogShown(shown: Boolean) {
        if (activity != null && !requireActivity().isFinishing) {
            if (getLoadingDialog() == null) setLoadingDialog(ProgressDialog2(requireActivity()))
            val loadingDialog = getLoadingDialog()!!
            if (shown) {
                if (!loadingDialog.isShowing) loadingDialog.show()
            } else {
                if (loadingDialog.isShowing) loadingDialog.dismiss()
            }
        }
    }

    override fun showItems(items: List<StoreItem>?, orderId: String?) {
        val dialog = ItemListDialog.newInstanceOfStoreItems(items, orderId)
        dialog.show(requireFragmentManager(), "Customization")
    }

    override fun showOrder(order: Order?) {
        if (order != null) {
            val activity = activity
            if (activity != null) {
                ItemListActivity.start(activity, order.id)
            }
        }
    }

    /**
     * Stores the menu inputs, then invalidateOptionsMenu makes onCreateOptionsMenu rebuild the
     * menu from them.
     */
    override fun showPrompt(order_status: String?, cancelable: Boolean, fromChat: Boolean) {
        isCancelable = cancelable
        orderStatus = order_status
        isMenuEnabled = fromChat
        activity?.invalidateOptionsMenu()
    }

    /**
     * Only the COD request maps actions 0, 1 and 2 to "balance", "momo" and "ghn"; action 1 gives
     * "momo". Other request codes leave method unchanged, but showReceipt is still called.
     */
    override fun onConfirm(requestCode: Int, action: Int) {
        if (requestCode == CodPaymentDialog.COD_REQUEST) {
            when (action) {
                0 -> method = "balance"
                1 -> method = "momo"
                2 -> method = "ghn"
                else -> {
                }
            }
        }
        mPresenter.showReceipt(method)
    }

    /**
     * Each row is an OrderCheck whose type picks its holder. Every holder must implement
     * OrderItemBinder, since binding casts to it.
     */
    inner class OrderDetailAdapter(
        private var items: List<OrderCheck?>?,
        private val context: Context,
        private val listener: OrderItemListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun setItems(items: List<OrderCheck?>?) {
            this.items = items
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        /**
         * A null entry in the list throws here.
         */
        override fun getItemViewType(position: Int): Int {
            return items!![position]!!.type
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binder = holder as OrderItemBinder
            // The listener is set on every bind, so recycled holders always have it.
            binder.bind(items!![position])
            binder.setListener(listener)
        }

        /**
         * Types 3 and 17 share a holder, and so do 6 and 23. Type 2's holder is chosen by the
         * remote flag when the holder is created. Any type not listed gives null, and the final !!
         * throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val holder: RecyclerView.ViewHolder? = when (viewType) {
                0 -> InfoViewHolder(inflater.inflate(2131558861, parent, false), viewType, context)
                1 -> InfoViewHolder(inflater.inflate(2131558857, parent, false), viewType, context)
                2 -> if (RemoteConfig.getBoolean("driver_shipping_fee_1220")) {
                    RideDetailViewHolder(inflater.inflate(2131558856, parent, false), context)
                } else PaymentViewHolder(inflater.inflate(2131558855, parent, false), context)
                3, 17 -> ServiceItemHolder(
                    inflater.inflate(2131559128, parent, false),
                    viewType,
                    context
                )
                4 -> ItemViewHolder(inflater.inflate(2131559014, parent, false), viewType, context)
                5 -> ImageListViewHolder(
                    inflater.inflate(2131558853, parent, false),
                    context,
                    screenWidth,
                    screenHeight
                )
                6, 23 -> RemarkViewHolder(inflater.inflate(2131558859, parent, false))
                7 -> RouteStopHolder(inflater.inflate(2131558860, parent, false), context)
                22 -> HistoryViewHolder(inflater.inflate(2131558830, parent, false))
                24 -> PorInfoViewHolder(inflater.inflate(2131558863, parent, false))
                29 -> ItemsViewHolder(inflater.inflate(2131559015, parent, false), viewType, context)
                40 -> RideDetailViewHolder(inflater.inflate(2131558873, parent, false), context)
                else -> null
            }
            return holder!!
        }
    }

    // Checks the connection state some time after the screen is paused
    class MessageHandler(target: OrderDetailFragment2) : Handler() {
        /**
         * Weak, so a pending message does not keep the fragment alive. If the fragment has already
         * been collected, the message does nothing.
         */
        private val ref: WeakReference<OrderDetailFragment2>

        /**
         * The no-argument Handler is bound to the looper of the thread that builds the fragment,
         * so trackConnectionState runs on that thread.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 100) {
                ref.get()?.trackConnectionState()
            }
        }

        init {
            ref = WeakReference(target)
        }
    }

    companion object {
        // screen width shared with the image list holders
        private var screenWidth = 0

        /**
         * Puts the whole order in the arguments. onCreateView then skips the id lookup.
         */
        fun newInstance(order: Order?, routeIndex: Int): OrderDetailFragment2 {
            val fragment = OrderDetailFragment2()
            val args = Bundle()
            args.putParcelable("order", order)
            args.putInt("route_index", routeIndex)
            fragment.arguments = args
            return fragment
        }

        /**
         * Puts only the id in the arguments, so the presenter loads the order by id through
         * showStatusMessage.
         */
        fun newInstanceForId(orderId: String?, routeIndex: Int): OrderDetailFragment2 {
            val fragment = OrderDetailFragment2()
            val args = Bundle()
            args.putString("order_id", orderId)
            args.putInt("route_index", routeIndex)
            fragment.arguments = args
            return fragment
        }
    }
}
