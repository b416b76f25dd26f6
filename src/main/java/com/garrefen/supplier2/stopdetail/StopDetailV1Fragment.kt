package com.garrefen.supplier2.stopdetail

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.GarrefenApi
import app.config.AppConfig
import app.deeplink.DeepLinkRouter
import app.dialog.DialogUtils
import app.dialog2.PaymentMethodDialogFragment
import app.dialogs.ItemPickerDialog
import app.location.GeoRepository
import app.network.ApiCallback
import app.util.DialogHelper
import app.util.MoneyFormat
import app.util.OrderUtils
import dialog2.ProgressDialog2
import app.ui.LocationFragment
import com.garrefen.library.model.CODStatus
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.library.model.supplier.CODPaymentRequest
import com.garrefen.library.model.order.StopEmbeddedRule
import com.garrefen.supplier.App
import com.garrefen.supplier.ChatActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.task.RouteStopDetailActivity
import kotlinx.coroutines.launch

/**
 * The detail of one stop of an order (StopDetailV1Activity's content). Its arguments are the
 * activity's extras: "order" and "route_pos" (the stop's index in order.path), or an order group
 * (RouteStopDetailActivity.EXTRA_KEY) and "route_pos" (the stop's index in the group's stops);
 * "route_only" shows the route without its actions. The helper classes of this package are its
 * callbacks and click listeners; the host gets the order (and the group) back when it finishes.
 */
class StopDetailV1Fragment : HiltStopDetailV1FragmentBase(), DialogUtils.ResultCallback, DialogHelper.FailActionListener {

    lateinit var dataController: GarrefenApi
    lateinit var dataRepository: GeoRepository
    lateinit var eventTracker: AppConfig

    var order: Order? = null
    var group: OrderGroup? = null
    private var routeOnly = false
    var stopPosition: IndexedValue<RouteStop>? = null
    var progressDialog: Dialog? = null
    var locationFragment: LocationFragment? = null
    var authToken: String? = null
    var pendingStatus: String? = null
    var pendingUri: Uri? = null
    var currentIndex = 0

    private var failureCount = 0
    private var navigating = false
    private var updated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stop_detail_v1, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        currentIndex = args.getInt("route_pos", 0)
        group = args.getParcelable(RouteStopDetailActivity.EXTRA_KEY)
        order = args.getParcelable("order")
        // A group's stop is in the group's order at that position (the one order of a grouped
        // order's answer, whose stops name their own orders), at its index there.
        group?.getStopPointAt(currentIndex)?.let { stop ->
            order = group?.getOrderOfStopPoint(currentIndex)
            currentIndex = stop.seq
        }
        routeOnly = args.getBoolean("route_only")
        if (args.getBoolean("is_edited")) {
            DialogUtils.showTextDialog(activity, null, getString(R.string.stop_info_edited), 0, R.string.close, TooltipDismissListener(this))
        }
        // A stop list sheet that the system made again (after a rotation) gets its callback back.
        (childFragmentManager.findFragmentByTag("StopDetailSheet") as? StopDetailSheet)?.callback = { currentIndex = it; reloadRoute() }
        reloadRoute()
    }

    /** Shows the stop at currentIndex of the order's path and wires its actions. */
    fun reloadRoute() {
        val view = view ?: return
        val stop = order?.path?.getOrNull(currentIndex)
        stopPosition = stop?.let { IndexedValue(currentIndex, it) }
        view.findViewById<TextView>(R.id.stopNameTxt).text = stop?.name
        view.findViewById<TextView>(R.id.stopAddressTxt).text = stop?.address
        view.findViewById<TextView>(R.id.stopStatusTxt).text = OrderUtils.getStatusText(requireContext(), stop?.status)
        view.findViewById<View>(R.id.stopListBtn).setOnClickListener {
            StopDetailSheet.newInstance(order ?: return@setOnClickListener) { currentIndex = it; reloadRoute() }.show(childFragmentManager, "StopDetailSheet")
        }
        val order = order
        if (order != null) {
            view.findViewById<View>(R.id.stopContactBtn).setOnClickListener(UserContactClickListener(this, order))
        }
        view.findViewById<View>(R.id.stopChatBtn).setOnClickListener(TrustedPartnerIconClickListener(this, order))
        if (stop != null) {
            view.findViewById<View>(R.id.stopPodBtn).setOnClickListener(ProofOfDeliveryClickListener(stop, this))
            view.findViewById<View>(R.id.stopPhotoBtn).setOnClickListener(PhotoPreviewClickListener(stop, this))
            // The first stop and every "PICK UP" stop are pick-ups (as StopDetailSheet tells them).
            val pickUp = currentIndex == 0 || RouteStop.TYPE_PICK_UP == stop.type
            // A stop is open while it has no status or is in process (Order.notCompletedPath); a done one takes no action.
            val done = !stop.status.isNullOrEmpty() && Order.STATUS_IN_PROCESS != stop.status
            val cod = view.findViewById<TextView>(R.id.stopCodTxt)
            cod.visibility = if (!routeOnly && !done && OrderUtils.isCodCollectable(order, stop)) View.VISIBLE else View.GONE
            cod.text = MoneyFormat.formatCurrency(requireContext(), order?.getCurrency(), stop.cod)
            cod.setOnClickListener { PaymentMethodDialogFragment.showDialog(childFragmentManager, "balance", PaymentMethodSelectListener(this)) }
            view.findViewById<View>(R.id.stopFailBtn).visibility = if (routeOnly || done || pickUp) View.GONE else View.VISIBLE
            view.findViewById<View>(R.id.stopFailBtn).setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    eventTracker.getFailedReasons { reasons, keys ->
                        ItemPickerDialog(reasons.toTypedArray(), keys.toTypedArray(), this@StopDetailV1Fragment).show(childFragmentManager, "FailReasonDialog")
                    }
                }
            }
            // A pick-up is confirmed at once; a drop-off takes a proof photo first (its COD confirmed
            // as collected before), which onCropSuccess uploads.
            val complete = view.findViewById<Button>(R.id.stopCompleteBtn)
            complete.visibility = if (routeOnly || done) View.GONE else View.VISIBLE
            complete.setText(if (pickUp) R.string.route_stop_label_pick_up else R.string.stop_complete)
            complete.setOnClickListener {
                if (pickUp) pickUpStop()
                else if (cod.visibility == View.VISIBLE && stop.codStatus != CODStatus.COMPLETED.value) confirmCodCollected(stop)
                else showImageOptions(null, true, true)
            }
        }
    }

    /** The driver confirms the stop's COD collected in cash; the proof photo follows. */
    private fun confirmCodCollected(stop: RouteStop) {
        val dialog = PendingCODConfirmDialog()
        dialog.arguments = Bundle().apply { putString("amount", MoneyFormat.formatCurrency(requireContext(), order?.getCurrency(), stop.cod)) }
        dialog.onConfirm = {
            dataController.submitCodPayment(CODPaymentRequest("cash", order!!.getIdForIndex(currentIndex), App.instance.getToken().orEmpty(), "recipient"),
                RefreshCallback(this))
            showImageOptions(null, true, true)
        }
        dialog.show(childFragmentManager, "PendingCODConfirmDialog")
    }

    /** The reason picked for a failed drop-off ([ItemPickerDialog] hands on its key) is sent with the stop. */
    override fun onDialogResult(result: Any?) {
        val order = order ?: return
        val stop = stopPosition?.value ?: return
        val location = App.instance.getCurrentLocation()
        progressDialog = DialogHelper.showProgress(context, progressDialog as? ProgressDialog2)
        dataController.createOrder(order.getIdForIndex(currentIndex), result as String, null, null, location?.latitude ?: 0.0,
            location?.longitude ?: 0.0, null, null, FailStopCallback(this, stop, requireActivity()))
    }

    /** Fetches the order again and shows the same stop. */
    fun reloadStop() {
        val orderId = order?.id ?: return
        dataController.getOrder(orderId, object : ApiCallback<Order?>(this) {
            override fun onStart() {
                dismissLoading()
            }

            override fun onSuccess(data: Order?) {
                if (data != null) {
                    order = data
                    group?.updateOrder(data)
                    reloadRoute()
                    // After a stop update the order is completed once no stop is left open; then the
                    // stop is reported, and closing the report hands the order back.
                    if (updated && "IN PROCESS" == data.status && data.notCompletedPath.isEmpty()) {
                        completeOrder(data)
                    } else if (updated) {
                        DialogUtils.showTextDialog(activity, stopPosition?.value?.address,
                            OrderUtils.getStatusText(requireContext(), stopPosition?.value?.status), 0, R.string.close,
                            DismissDialogListener(this@StopDetailV1Fragment))
                    }
                }
            }
        })
    }

    fun onStopUpdated() {
        updated = true
        dataController.getProfile(ProfileCallback())
        UpdateSuccessToastAction(this).invoke()
    }

    fun onDialogConfirmed() {
        updated = true
    }

    /** Hands the (possibly updated) order back to the host and closes it. */
    fun finishHost() {
        val activity = activity ?: return
        activity.setResult(if (updated) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent().putExtra("order", order).putExtra(RouteStopDetailActivity.EXTRA_KEY, group))
        activity.finish()
    }

    fun setNavigating(navigating: Boolean) {
        this.navigating = navigating
    }

    fun setFailureCount(count: Int) {
        failureCount = count
    }

    fun hideLoading() {
        dismissLoading()
    }

    fun needsSmsVerification(): Boolean = stopPosition?.value?.isRequireSMS == true && authToken == null

    fun setStatusMessage(url: String) {
        pendingStatus = url
    }

    /**
     * A payment method chosen for the stop's COD: the balance and momo transfer it through the
     * controller; for the others their payment instructions open.
     */
    fun showStatusMessage(paymentCode: String) {
        val order = order ?: return
        if (paymentCode != "balance" && paymentCode != "momo") {
            return dataController.getPayments(PaymentType.TYPE_COD, PaymentInstructionCallback(paymentCode, this))
        }
        setLoading(true)
        dataController.transferCod(
            stopPosition?.value?.cod ?: 0.0, order.id, paymentCode, "ahadriver://",
            TransferCODCallback(paymentCode, this)
        )
    }

    /** With SMS required, the code is asked for before the photo counts. */
    fun onPhotoUploaded(url: String) {
        pendingStatus = url
        setLoading(true)
        DialogUtils.showNonEmptyInputDialog(requireActivity(), this)
    }

    /** A photo from the camera or the gallery is cropped first. */
    override fun logPhotoStored() {
        super.logPhotoStored()
        startCrop(photoUri)
    }

    /** The cropped proof photo is uploaded; UploadAssetResultHandler goes on with its url. */
    override fun onCropSuccess() {
        val path = outputUri?.path ?: return
        val stop = stopPosition?.value ?: return
        pendingUri = outputUri
        progressDialog = DialogHelper.showProgress(context, progressDialog as? ProgressDialog2)
        val handler = UploadAssetResultHandler(stop, this)
        dataController.getUploadedAsset(path).observe(viewLifecycleOwner) { handler(it) }
    }

    /** Picks up the stop ("<order id>-<index>", Order.getIdForIndex), with a photo url taken before. */
    fun pickUpStop() {
        val order = order ?: return
        val stop = stopPosition?.value ?: return
        val location = App.instance.getCurrentLocation()
        progressDialog = DialogHelper.showProgress(context, progressDialog as? ProgressDialog2)
        dataController.setOnlineStatus(order.getIdForIndex(currentIndex), location?.latitude ?: 0.0, location?.longitude ?: 0.0,
            pendingStatus, order.isRental(), CompleteStopCallback(this, stop, requireActivity()))
    }

    /** A drop-off is delivered with its proof photo's url and the current location. */
    fun onDropOffPhotoUploaded(url: String) {
        val order = order ?: return
        val stop = stopPosition?.value ?: return
        val location = App.instance.getCurrentLocation()
        dataController.submitTripRequest(order.getIdForIndex(currentIndex), null, null, null, url, location?.latitude ?: 0.0,
            location?.longitude ?: 0.0, order.isRental(), null, CompleteStopCallback(this, stop, requireActivity()))
    }

    /** An order whose stops are all handled (the last one failed) is completed. */
    private fun completeOrder(order: Order) {
        val location = App.instance.getCurrentLocation()
        progressDialog = DialogHelper.showProgress(context, progressDialog as? ProgressDialog2)
        dataController.submitTripRequest(order.id, null, null, null, null, location?.latitude ?: 0.0, location?.longitude ?: 0.0,
            order.isRental(), null, CompleteOrderCallback(this))
    }

    /** The SMS code typed in the input dialog. */
    override fun onResult(result: Any) {
        authToken = result as? String
        dismissLoading()
        reloadStop()
    }

    fun sendReason(orderId: String) {
        App.instance.notifyObserversWithData("trigger_status_changed", orderId)
    }

    fun handleEmbeddedRule(rule: StopEmbeddedRule, requestCode: Int) {
        if (rule.url.isNotEmpty()) {
            try {
                startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(rule.url)), requestCode)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    fun openDeeplink(deeplink: String) {
        DeepLinkRouter.open(requireActivity(), deeplink)
    }

    fun openChatWithOrder(order: Order, hideChatUI: Boolean) {
        ChatActivity.startChat(requireActivity(), order.userName ?: "", order.id, order.userId ?: "", ArrayList(), hideChatUI)
    }

    /** Calls the order's customer through the dialer. */
    fun startContact(userId: String) {
        val phone = order?.path?.getOrNull(currentIndex)?.mobile ?: return
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
