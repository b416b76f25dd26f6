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
import android.widget.TextView
import app.api.GarrefenApi
import app.config.AppConfig
import app.deeplink.DeepLinkRouter
import app.dialog.DialogUtils
import app.location.GeoRepository
import app.network.ApiCallback
import app.util.DialogHelper
import dialog2.ProgressDialog2
import app.ui.LocationFragment
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.order.StopEmbeddedRule
import com.garrefen.supplier.App
import com.garrefen.supplier.ChatActivity
import com.garrefen.supplier.R

/**
 * The detail of one stop of an order (StopDetailV1Activity's content). Its arguments are the
 * activity's extras: "order" and "route_pos" (the stop's index in order.path). The helper classes
 * of this package are its callbacks and click listeners; the host gets the order back under
 * "order" when it finishes.
 */
class StopDetailV1Fragment : HiltStopDetailV1FragmentBase(), DialogUtils.ResultCallback {

    lateinit var dataController: GarrefenApi
    lateinit var dataRepository: GeoRepository
    lateinit var eventTracker: AppConfig

    var order: Order? = null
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
        order = arguments?.getParcelable("order")
        currentIndex = arguments?.getInt("route_pos", 0) ?: 0
        reloadRoute()
    }

    /** Shows the stop at currentIndex of the order's path and wires its actions. */
    fun reloadRoute() {
        val view = view ?: return
        val stop = order?.path?.getOrNull(currentIndex)
        stopPosition = stop?.let { IndexedValue(currentIndex, it) }
        view.findViewById<TextView>(R.id.stopNameTxt).text = stop?.name
        view.findViewById<TextView>(R.id.stopAddressTxt).text = stop?.address
        view.findViewById<TextView>(R.id.stopStatusTxt).text = stop?.status
        val order = order
        if (order != null) {
            view.findViewById<View>(R.id.stopContactBtn).setOnClickListener(UserContactClickListener(this, order))
        }
        view.findViewById<View>(R.id.stopChatBtn).setOnClickListener(TrustedPartnerIconClickListener(this, order))
        if (stop != null) {
            view.findViewById<View>(R.id.stopPodBtn).setOnClickListener(ProofOfDeliveryClickListener(stop, this))
            view.findViewById<View>(R.id.stopPhotoBtn).setOnClickListener(PhotoPreviewClickListener(stop, this))
            // A pick-up is confirmed at once; a drop-off takes a proof photo first, which onCropSuccess uploads.
            view.findViewById<View>(R.id.stopCompleteBtn).setOnClickListener {
                if ("DROP OFF" == stop.type) showImageOptions(null, false, false) else pickUpStop()
            }
        }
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
                    reloadRoute()
                }
            }
        })
    }

    fun onStopUpdated() {
        updated = true
        UpdateSuccessToastAction(this).invoke()
    }

    fun onDialogConfirmed() {
        updated = true
    }

    /** Hands the (possibly updated) order back to the host and closes it. */
    fun finishHost() {
        val activity = activity ?: return
        activity.setResult(if (updated) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtra("order", order))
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

    /** A payment method chosen for the stop's COD: the transfer goes through the controller. */
    fun showStatusMessage(paymentCode: String) {
        val order = order ?: return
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

    /** The SMS code typed in the input dialog. */
    override fun onResult(o: Any) {
        authToken = o as? String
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
