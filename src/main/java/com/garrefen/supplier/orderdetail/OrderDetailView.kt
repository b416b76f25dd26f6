/*
 * Lists what an order detail screen must render or do: show orders, stops, items, services and
 * payment figures; manage loading, refresh, empty, retry and error states; and open dialogs,
 * calls, call logs, help or deep links. An implementer supplies every method, and getStatusText is
 * the only one that returns a value, turning an ApiException into text. Most methods take nullable
 * arguments, so implementations are expected to handle a null order, message or list.
 */
package com.garrefen.supplier.orderdetail

import api.error.ApiException
import api.request.ServiceRequest
import app.order.summary.OrderCheck
import com.garrefen.library.model.Order
import com.garrefen.library.model.store.StoreItem

interface OrderDetailView {
    fun showOrder(order: Order?)
    fun setRefreshing(refreshing: Boolean)
    fun refresh()
    fun showUnreadCount(count: Int)
    fun dismissProgress()
    fun showError(throwable: Throwable?)
    fun showContent()
    fun hideContent()
    fun showLoading()
    fun hideLoading()
    fun showEmptyState()
    fun showToast(message: String?)
    fun showEmpty()
    fun showRetry()
    fun callPhone(phone: String?)
    fun showStatus(orderSummary: Order?)
    fun showCodPayment(cod: Double, balance: Double)
    fun showRatingDialog(orderId: String?, name: String?)
    fun showSummary(service: ServiceRequest?)
    fun showAmount(title: String?, total: Double)
    fun showItems(routes: List<StoreItem>?, order: String?)
    /**
     * Takes an action key and any payload, the same shape as the notifyObserversWithData call in
     * ItemListActivity.
     */
    fun notifyObservers(action: String?, data: Any?)
    fun showCountdown(timeInMillis: Long)
    fun showStop(order: Order?, pos: Int)
    fun showWarning(throwable: Throwable)
    fun dismissDialog()
    fun showServices(routes: List<ServiceRequest>?, order: String?)
    fun clearSelection()
    fun navigateBack()
    fun hideKeyboard()
    fun setLoadingDialogShown(shown: Boolean)
    fun showReceipt(order: Order?)
    fun openCallLog(order: Order?)
    /**
     * Carries a reason plus two flags, cancel and backOnCancel.
     */
    fun showPrompt(reason: String?, cancel: Boolean, backOnCancel: Boolean)
    fun openHelp(order: Order?)
    fun showMessageDialog(message: String?)
    fun showPhotos(photos: ArrayList<OrderCheck>?)
    fun openDeepLink(deepLink: String?)
    fun showDetails(it: ApiException?)
    fun showRouteOrder(routeOrder: Order?)
    fun showOrderDetail(order: Order?)
    fun showCancelOrder(routeOrder: Order?)
    /**
     * Receives the abort choices, an Int rating and a flag for showing the cancel reason.
     */
    fun showChoices(abort: List<String>?, rating: Int, showCancelReason: Boolean)
    fun getStatusText(apiException: ApiException?): String
    fun showOptions(order: Order?, choices: Array<String>?, showReceipt: Boolean)
    fun showPaymentInfo(apiException: ApiException?)
    fun showOrderInfo(order: Order?)
    fun showBillingInfo(apiException: ApiException?)
    fun showErrorMessage(message: String?)
    fun showLabeled(title: String?, wallet: String?)
}
