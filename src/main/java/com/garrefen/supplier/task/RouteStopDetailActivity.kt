package com.garrefen.supplier.task

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import api.DataController
import app.config.AppConfig
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import app.network.ApiCallback
import app.util.DialogHelper
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import javax.inject.Inject

/**
 * One stop of an order group (extras EXTRA_KEY and "route_pos", the stop's index in the group's
 * stops), reported as failed: its reason, whether to try again later and a photo. Its helpers in
 * this package (the upload, completion and fail-reason callbacks) read and write the state below;
 * the group goes back to the caller as the result, so the caller redraws its map.
 */
class RouteStopDetailActivity : HiltRouteStopDetailActivity(), DialogHelper.FailActionListener {

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var dataController: DataController

    internal var orderGroup: OrderGroup? = null

    internal var progressDialog: Dialog? = null

    internal var retryRequested = false

    internal var stopNote: String? = null

    internal var failReason: String? = null

    internal var photoUrl: String? = null

    internal var stop: RouteStop? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_stop_detail)
        orderGroup = intent.getParcelableExtra(EXTRA_KEY)
        stop = orderGroup?.getStopPointAt(intent.getIntExtra("route_pos", 0))
        findViewById<TextView>(R.id.routeStopAddressTxt).text = stop?.address
        findViewById<CheckBox>(R.id.routeStopRetryCbx).setOnCheckedChangeListener { _, checked -> setRetryRequested(this, checked) }
        findViewById<TextView>(R.id.routeStopReasonBtn).setOnClickListener { lifecycleScope.launch { failOrderCoroutine(this@RouteStopDetailActivity) } }
        findViewById<TextView>(R.id.routeStopPhotoBtn).setOnClickListener { showImageSourceDialog() }
        findViewById<TextView>(R.id.routeStopSendBtn).setOnClickListener { sendFailure() }
    }

    /** The picked or taken photo is uploaded; ImageUploadCallback keeps what the server answers. */
    override fun onSingleImageSelected() {
        super.onSingleImageSelected()
        val stop = stop ?: return
        progressDialog = DialogHelper.showProgress(this, progressDialog as? dialog2.ProgressDialog2)
        dataController.uploadImage("image_" + stop.getOrderId(), File(lastPhotoUri.path!!), RemoteConfig.getMysteryKey(),
            ImageUploadCallback(stop, this))
    }

    /** The stop ("<order id>-<index>") fails with the chosen reason, the retry flag, the note and the photo's url. */
    private fun sendFailure() {
        val stop = stop ?: return
        val reason = failReason ?: return Toast.makeText(this, R.string.must_choose_a_reason, Toast.LENGTH_LONG).show()
        val location = App.instance.getCurrentLocation()
        progressDialog = DialogHelper.showProgress(this, progressDialog as? dialog2.ProgressDialog2)
        dataController.createOrder(stop.getOrderId() + "-" + stop.seq, reason, JSONObject().put("retry", retryRequested), stopNote,
            location?.latitude ?: 0.0, location?.longitude ?: 0.0, null, photoUrl, CompleteStatusCallback(this))
    }

    /** The fail-reason picker reports the key of the chosen reason. */
    override fun onDialogResult(`object`: Any?) {
        (`object` as? String)?.let(MethodSelectCallback(this))
    }

    companion object {
        const val EXTRA_KEY = "order_group"

        fun setFailReasonText(activity: RouteStopDetailActivity, method: String) {
            activity.failReason = method
        }
    }
}

internal fun getProgressDialog(activity: RouteStopDetailActivity): Dialog? = activity.progressDialog

internal fun setRetryRequested(activity: RouteStopDetailActivity, requested: Boolean) {
    activity.retryRequested = requested
}

internal fun getStopNote(activity: RouteStopDetailActivity): String = activity.stopNote.orEmpty()

internal fun applyNote(activity: RouteStopDetailActivity, note: String?) {
    activity.stopNote = note
}

internal fun updateStatus(activity: RouteStopDetailActivity, url: String?) {
    activity.photoUrl = url
}

/** Hands the current group back to the caller, which redraws its map from it. */
internal fun refreshMap(activity: RouteStopDetailActivity) {
    activity.setResult(Activity.RESULT_OK, Intent().putExtra(RouteStopDetailActivity.EXTRA_KEY, activity.orderGroup))
}

/** Opens a payment deeplink (the momo COD transfer) in the app that handles it. */
internal fun applyTextToUi(activity: RouteStopDetailActivity, deeplink: String) {
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** Loads the group's orders again by id and hands the refreshed group back. */
internal fun reloadOrder(activity: RouteStopDetailActivity) {
    val group = activity.orderGroup ?: return
    val ids = group.orders?.mapNotNull { it.id }?.joinToString(",") ?: return
    activity.dataController.getOrders(ids, object : ApiCallback<List<Order>?>(activity) {
        override fun onStart() {}

        override fun onSuccess(data: List<Order>?) {
            data ?: return
            group.orders = ArrayList(data)
            refreshMap(activity)
            DialogUtils.showTextDialog(activity, null, activity.getString(R.string.update_order_successfully), 0, R.string.close,
                DismissAndFinishListener(activity))
        }
    })
}
