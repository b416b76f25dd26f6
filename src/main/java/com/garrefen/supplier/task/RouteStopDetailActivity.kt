package com.garrefen.supplier.task

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import api.DataController
import app.config.AppConfig
import app.network.ApiCallback
import app.util.DialogHelper
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import javax.inject.Inject

/**
 * The stops of an order group (extra EXTRA_KEY). Its helpers in this package (the upload, COD
 * transfer, completion and fail-reason callbacks) read and write the state below; the group goes
 * back to the caller as the result, so the caller redraws its map.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderGroup = intent.getParcelableExtra(EXTRA_KEY)
    }

    /** The fail-reason picker reports the key of the chosen reason. */
    override fun onDialogResult(`object`: Any?) {
        (`object` as? String)?.let { setFailReasonText(this, it) }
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
internal fun reloadOrder2(activity: RouteStopDetailActivity) {
    val group = activity.orderGroup ?: return
    val ids = group.orders?.mapNotNull { it.id }?.joinToString(",") ?: return
    activity.dataController.getOrders(ids, object : ApiCallback<List<Order>?>(activity) {
        override fun onStart() {}

        override fun onSuccess(data: List<Order>?) {
            data ?: return
            group.orders = ArrayList(data)
            refreshMap(activity)
        }
    })
}
