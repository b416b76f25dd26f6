/*
 * Defines the closed set of one-shot messages that order-screen logic hands to its UI: singleton
 * objects for signals with no data, and data classes for those that carry an order, an error, ids,
 * amounts or a selection. OrderEvent is sealed, and the two families TransferState and
 * PriceBlockAdapter extend it in this same file. So a `when` over an OrderEvent that lists every
 * subclass needs no else branch, and adding a subclass breaks such exhaustive `when` expressions
 * until it is handled. Grouping the transfer outcomes and the no-action effects lets a consumer
 * match each family with one `is` check.
 */
package app.event

import api.request.ServiceRequest
import com.garrefen.library.model.Order
import com.garrefen.library.model.store.StoreItem

sealed class OrderEvent {

    /**
     * Both ids are nullable, so the handler must cope with either one being absent.
     */
    data class ShowRateUserDialog(val orderId: String?, val serviceId: String?): OrderEvent()

    data class RequestCallLogs(val createTime: Double, val completedTime: Double): OrderEvent()

    object HideLoading: OrderEvent()

    object ShowOrderCompleted : OrderEvent()

    object ShowLocationPermission : OrderEvent()

    object ShowCompleteSuccess : OrderEvent()

    object ShowAcceptConfirmDialog : OrderEvent()

    object ShowLoading : OrderEvent()

    object ShowCancelSuccess : OrderEvent()

    object ShowSuccess : OrderEvent()

    object ShowNetworkError : OrderEvent()

    object ShowMissingPhoto : OrderEvent()

    object CloseScreen : OrderEvent()

    object ShowOrderNotFound : OrderEvent()

    object ShowMessage : OrderEvent()

    /**
     * Status is nullable, while the two flags always carry a value.
     */
    data class UpdateOptionMenus(
        val status: String?,
        val showHelpMenu: Boolean,
        val canChat: Boolean
    ): OrderEvent()

    data class NotifyUpdatedRecipientInfo(val orderId: String): OrderEvent()

    data class OpenStopPointInfo(val order: Order, val indexStopPoint: Int) : OrderEvent()

    data class OpenGroupOrder(val order: Order): OrderEvent()

    /**
     * Throwable does not override equals, so two ShowError events are equal only when they hold
     * the same exception instance.
     */
    data class ShowError(val error: Throwable): OrderEvent()

    data class OpenChat(val order: Order, val enableVoIP: Boolean): OrderEvent()

    /**
     * Amount, balance and currency are passed through as given; nothing here converts or compares
     * them.
     */
    data class ShowPayCODMethods(val amount: Double, val balance: Double, val currency: String): OrderEvent()

    /**
     * The order time here is a Long, whereas RequestCallLogs carries its times as Double, so each
     * receiver reads its own type.
     */
    data class ShowWarningTimeAcceptConfirmDialog(val orderTime: Long) : OrderEvent()

    data class ShowServiceInfo(val serviceInfo: String): OrderEvent()

    data class ShowAcceptOrderError(val error: Throwable) : OrderEvent()

    data class CallUserNumber(val phone: String) : OrderEvent()

    data class OpenPhoto(val urls: List<String>, val selectedIndex: Int, val canReShoot: Boolean): OrderEvent()

    data class ShowBillDetailDialog(val order: Order): OrderEvent()

    /**
     * Both fields are nullable, so the receiver decides what to show when items or currency is
     * missing.
     */
    data class ShowMoreItems(val items: List<StoreItem>?, val currency: String?): OrderEvent()

    data class ShowMoreRequest(val requests: List<ServiceRequest>?, val currency: String?): OrderEvent()

    data class OpenOrderRoute(val order: Order): OrderEvent()

    data class OpenReportIssue(val order: Order): OrderEvent()

    data class ShowOrderCancelDialog(val order: Order): OrderEvent()

    data class ShowCancelOrderError(val error: Throwable): OrderEvent()

    data class ShowRequestInfo(val request: ServiceRequest): OrderEvent()

    data class OpenItemsList(val order: Order): OrderEvent()

    /**
     * This is the only Order-carrying event whose order may be null.
     */
    data class OpenReimbursementLog(val order: Order?): OrderEvent()

    data class AutoBoardIfNeed(val order: Order): OrderEvent()

    data class AutoCompleteIfNeed(val order: Order): OrderEvent()

    /**
     * This object is separate from HideLoading, so an exhaustive `when` must list both, even if
     * both lead to the same action.
     */
    object DismissLoading : OrderEvent()

    object ShowUpdateSuccess : OrderEvent()

    /**
     * Unlike ShowError, the cause is nullable, so this event can be raised without one.
     */
    data class ShowUploadOrderImageError(val error: Throwable?) : OrderEvent()

    // The events the order-detail screen (UiEventCollector) acts on, each tied to one of its actions.
    object ConfirmStart : OrderEvent()

    object ConfirmPickup : OrderEvent()

    object RefreshList : OrderEvent()

    object ConfirmDelivery : OrderEvent()

    object ConfirmFailure : OrderEvent()

    object MemberChanged : OrderEvent()

    object ConfirmReturn : OrderEvent()

    object ConfirmStop : OrderEvent()

    object ConfirmNotifyReturn : OrderEvent()

    object ReloadOrder : OrderEvent()

    object Close : OrderEvent()

    object ShowGuide : OrderEvent()

    object OrderUpdated : OrderEvent()

    object StopAlert : OrderEvent()

    object CheckUniform : OrderEvent()

}

/** Outcome of a COD transfer started from the order screen: a payment app to open, an error, or done. */
sealed class TransferState : OrderEvent() {
    /**
     * The url is carried as-is, and opening it is left to whoever handles the event.
     */
    data class Deeplink(val url: String) : TransferState()

    data class Error(val error: Throwable) : TransferState()

    object Completed : TransferState()
}

/** Effects that the order screen takes no action on: a dialog dismissed, no effect at all, an upload's message. */
sealed class PriceBlockAdapter : OrderEvent() {
    object Dismiss : PriceBlockAdapter()

    object NoEffect : PriceBlockAdapter()

    /**
     * The message text is shown as given, with no formatting applied here.
     */
    data class Toast(val message: String) : PriceBlockAdapter()
}
