package app.util

import android.content.Context
import api.error.NotFoundException
import api.request.ServiceRequest
import app.order.summary.OrderCheck
import app.order.summary.OrderSummary
import app.order.summary.PhotosCheck
import app.order.summary.RemarkCheck
import app.order.summary.RequestCheck
import app.order.summary.StopCheck
import app.order.summary.StoreItemCheck
import app.order.summary.UserInfoCheck
import com.garrefen.library.model.CODStatus
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R

/** COD sums of an order's stops. */
object OrderUtils {
    /** The COD of all stops; an unset COD (negative) counts as none, a null path as 0. */
    @JvmStatic
    fun sumCod(order: Order): Double = order.path?.filter { it.cod > 0 }?.sumOf { it.cod } ?: 0.0

    /** The order's COD total when it has one, else the sum over its stops. */
    @JvmStatic
    fun getCodAmount(order: Order): Double = if (order.totalCOD > 0) order.totalCOD else sumCod(order)

    /** The shown name of an order status; a status without one is shown as it is. */
    @JvmStatic
    fun getStatusText(context: Context, status: String?): String = when (status) {
        "ASSIGNING" -> context.getString(R.string.order_status_assigning)
        "ACCEPTED" -> context.getString(R.string.order_status_accepted)
        "IN PROCESS" -> context.getString(R.string.order_status_in_process)
        "COMPLETED" -> context.getString(R.string.order_status_completed)
        "CANCELLED" -> context.getString(R.string.order_status_cancelled)
        "FAILED" -> context.getString(R.string.order_status_failed)
        else -> status.orEmpty()
    }

    @JvmStatic
    fun isCompleted(order: Order): Boolean = order.isCompleted()

    /** Placed within the last seven days (the window the order screens use for actions). */
    @JvmStatic
    fun isRecent(order: Order): Boolean =
        System.currentTimeMillis() / 1000.0 - order.orderTime <= 7.0 * 24 * 3600

    /** Still running (accepted or in process), or completed within the recent window. */
    @JvmStatic
    fun isActiveOrRecentlyCompleted(order: Order): Boolean =
        order.status == "ACCEPTED" || order.status == "IN PROCESS" || (isCompleted(order) && isRecent(order))

    /** The COD of the stops already delivered (status COMPLETED). */
    @JvmStatic
    fun sumCompletedCod(order: Order?): Double =
        order?.path?.filter { it.status == Order.STATUS_COMPLETED && it.cod > 0 }?.sumOf { it.cod } ?: 0.0

    /** The order's price as the summary shows it. */
    @JvmStatic
    fun sumTotalAmount(order: Order): Double = order.totalPrice

    /** The collected COD was already handed over: the supplier payment has a transaction id. */
    @JvmStatic
    fun hasTransferredCod(order: Order): Boolean = order.supplierPaymentTransId != null

    /** Every stop with COD has its COD settled (COD status COMPLETED). */
    @JvmStatic
    fun isTransferCodSettled(order: Order): Boolean =
        order.path.orEmpty().filter { it.cod > 0 }.all { it.codStatus == CODStatus.COMPLETED.value }

    /** The stop has COD to collect and was neither failed nor cancelled. */
    @JvmStatic
    fun isCodCollectable(order: Order?, stop: RouteStop): Boolean =
        stop.cod > 0 && stop.status != Order.STATUS_FAILED && stop.status != Order.STATUS_CANCELLED

    /** A stop whose COD is still to be collected; a failed stop collects nothing. */
    @JvmStatic
    fun isCodPending(order: Order?, stop: RouteStop): Boolean =
        stop.codStatus == CODStatus.COD_PENDING.value && stop.status != "FAILED"

    /** The COD still to hand over of a completed order, with its currency; null when there is none. */
    @JvmStatic
    fun getCodAmountText(order: Order?): String? {
        val amount = order?.codNeedToBeTransferred() ?: return null
        return if (amount > 0) order.currency.orEmpty() + MoneyFormat.formatAmount(amount) else null
    }

    @JvmStatic
    fun formatPrice(context: Context?, amount: Double): String? = MoneyFormat.formatAmount(amount)

    /** Whether the order has a customer to chat with. */
    @JvmStatic
    fun buildChatData(order: Order?): Boolean = !order?.userId.isNullOrEmpty()

    /** One entry per request id, in first-seen order. */
    @JvmStatic
    fun mergeRequests(requests: ArrayList<ServiceRequest?>?): ArrayList<ServiceRequest?>? =
        requests?.distinctBy { it?.objectId ?: it }?.let { ArrayList(it) }

    /**
     * The rows of the order-detail list: customer, stops, store items, requests, remark, admin
     * note, photos and the price summary. A row whose data the order lacks is left out.
     */
    @JvmStatic
    fun buildReportSections(order: Order?, canEdit: Boolean): ArrayList<OrderCheck>? {
        if (order == null) return null
        val rows = ArrayList<OrderCheck>()
        fun add(row: OrderCheck, fill: () -> Unit) {
            try {
                fill()
                rows.add(row)
            } catch (e: NotFoundException) {
            }
        }
        UserInfoCheck().let { add(it) { it.check(order, null) } }
        order.path?.indices?.forEach { i -> StopCheck().let { add(it) { it.check(order, i) } } }
        order.items?.indices?.forEach { i -> StoreItemCheck().let { add(it) { it.check(order, i) } } }
        order.requests?.forEach { request -> RequestCheck().let { add(it) { it.setup(order, request) } } }
        RemarkCheck(6).let { add(it) { it.check(order, null) } }
        RemarkCheck(23).let { add(it) { it.check(order, null) } }
        PhotosCheck().let { add(it) { it.check(order, null) } }
        OrderSummary().let { add(it) { it.bind(order, true) } }
        return rows
    }

    /**
     * Opens the mail app with a report of the issue: the subject from subjectRes, the body the
     * issue's name, order, driver and photo URL, one per line.
     */
    @JvmStatic
    fun sendIssueEmail(activity: android.app.Activity, issue: com.garrefen.library.model.Issue, subjectRes: Int) {
        val body = listOfNotNull(issue.name, issue.orderId, issue.driverName, issue.driverPhone, issue.url).joinToString("\n")
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("message/rfc822")
            .putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(subjectRes))
            .putExtra(android.content.Intent.EXTRA_TEXT, body)
        activity.startActivity(android.content.Intent.createChooser(intent, activity.getString(subjectRes)))
    }
}
