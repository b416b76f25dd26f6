/*
 * Turns one-off OrderEvent values into UI reactions on the owning OrderDetailFragment. As a
 * FlowCollector, each emitted event is matched in a single when, and most branches delegate to a
 * fragment method of the same purpose. A few branches act directly: toasts, dialogs, finishing the
 * activity, cancelling the assignment notification and ringtone, opening a deep link or the
 * uniform screen. TransferState values are matched in the same when. Several branches go through
 * fragment.activity or fragment.context with ?.let, so they do nothing once the fragment is
 * detached.
 */
package com.garrefen.supplier2.orderdetail.view

import android.content.Intent
import android.widget.Toast
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.uniform.UniformInfoActivity
import app.dialog.DialogUtils
import app.dialog.NotificationHelper
import app.deeplink.DeepLinkRouter
import app.event.OrderEvent
import app.event.TransferState
import kotlinx.coroutines.flow.FlowCollector
import app.util.ErrorDialogs
import app.util.ToastHelper

/**
 * Each event maps to one UI reaction.
 */
class UiEventCollector(private val fragment: OrderDetailFragment) : FlowCollector<OrderEvent> {
    /**
     * Object events such as ConfirmStart are matched by equality; events that carry data are
     * matched with is, so their fields can be read.
     */
    override suspend fun emit(value: OrderEvent) {
        // Any event without its own branch falls to else and is ignored, so a new event type needs
        // a branch here to have any effect.
        when (value) {
            is OrderEvent.RequestCallLogs -> {
                fragment.showCallLogs(
                    createTime = value.createTime,
                    completedTime = value.completedTime
                )
            }

            is OrderEvent.ShowRateUserDialog -> {
                fragment.showRateUserDialog(value.orderId, value.serviceId)
            }

            OrderEvent.ConfirmStart -> {
                fragment.confirmStart()
            }

            OrderEvent.ConfirmPickup -> {
                fragment.confirmPickup()
            }

            OrderEvent.RefreshList -> {
                // Only redraws the adapter's current contents; nothing happens while the adapter
                // is null.
                fragment.adapter?.notifyDataSetChanged()
            }

            OrderEvent.ConfirmDelivery -> {
                fragment.confirmDelivery()
            }

            OrderEvent.ConfirmFailure -> {
                fragment.confirmFailure()
            }

            OrderEvent.MemberChanged -> {
                Toast.makeText(fragment.activity, R.string.msg_change_member, Toast.LENGTH_LONG).show()
            }

            is OrderEvent.UpdateOptionMenus -> {
                // Status plus the help and chat flags decide the toolbar state in one call, so all
                // three always travel together.
                fragment.forwardSetToolbarState(
                    status = value.status,
                    showHelpMenu = value.showHelpMenu,
                    canChat = value.canChat
                )
            }

            is OrderEvent.NotifyUpdatedRecipientInfo -> {
                DialogUtils.showAlertDialog(fragment.context, value.orderId)
            }

            is OrderEvent.OpenStopPointInfo -> {
                fragment.openStopPointInfo(value.order, value.indexStopPoint)
            }

            is OrderEvent.OpenGroupOrder -> {
                fragment.openGroupOrder(value.order)
            }

            is OrderEvent.ShowError -> {
                fragment.showError(value.error)
            }

            is OrderEvent.OpenChat -> {
                fragment.openChat(value.order, value.enableVoIP)
            }

            is OrderEvent.ShowPayCODMethods -> {
                fragment.showPayCodMethods(value.amount, value.balance, value.currency)
            }

            is OrderEvent.ShowWarningTimeAcceptConfirmDialog -> {
                fragment.showWarningTimeAcceptConfirmDialog(value.orderTime)
            }

            is OrderEvent.ShowServiceInfo -> {
                fragment.showServiceInfo(value.serviceInfo)
            }

            is OrderEvent.ShowAcceptOrderError -> {
                fragment.showAcceptOrderError(value.error)
            }

            is OrderEvent.CallUserNumber -> {
                fragment.callUserNumber(value.phone)
            }

            is OrderEvent.OpenPhoto -> {
                fragment.openPhoto(value.urls, value.selectedIndex, value.canReShoot)
            }

            is OrderEvent.ShowBillDetailDialog -> {
                fragment.showBillDetailDialog(value.order)
            }

            is OrderEvent.ShowMoreItems -> {
                fragment.showMoreItems(value.items, value.currency)
            }

            is OrderEvent.ShowMoreRequest -> {
                fragment.showMoreRequests(value.requests, value.currency)
            }

            is OrderEvent.OpenOrderRoute -> {
                fragment.openOrderRoute(value.order)
            }

            is OrderEvent.OpenReportIssue -> {
                fragment.openReportIssue(value.order)
            }

            is OrderEvent.ShowOrderCancelDialog -> {
                fragment.showOrderCancelDialog()
            }

            is OrderEvent.ShowCancelOrderError -> {
                fragment.showCancelOrderError()
            }

            is OrderEvent.ShowRequestInfo -> {
                fragment.showRequestInfo(value.request)
            }

            OrderEvent.ConfirmReturn -> {
                fragment.confirmReturn()
            }

            OrderEvent.ConfirmStop -> {
                fragment.confirmStop()
            }

            OrderEvent.ConfirmNotifyReturn -> {
                fragment.confirmNotifyReturn()
            }

            OrderEvent.ReloadOrder -> {
                fragment.reloadOrder()
            }

            is OrderEvent.OpenItemsList -> {
                fragment.openItemsList(value.order)
            }

            is OrderEvent.OpenReimbursementLog -> {
                fragment.openReimbursementLog(value.order)
            }

            OrderEvent.Close -> {
                // Finishes the whole hosting activity, not just the fragment; a detached fragment
                // makes this a no-op.
                fragment.activity?.finish()
            }

            OrderEvent.ShowGuide -> {
                fragment.showGuide()
            }

            is OrderEvent.AutoBoardIfNeed -> {}
            is OrderEvent.AutoCompleteIfNeed -> {}

            OrderEvent.OrderUpdated -> {
                // The success toast is shown only while the fragment still has a context.
                fragment.context?.let { context ->
                    ToastHelper.showSuccess(context, fragment.getString(R.string.update_order_successfully))
                }
            }

            OrderEvent.StopAlert -> {
                // Cancels the assignment notification and stops the app-wide ringtone, both using
                // the host activity; both are skipped if detached.
                fragment.activity?.let { activity ->
                    NotificationHelper.cancelAssignNotification(activity)
                    App.instance.stopRingtone(activity)
                }
            }

            OrderEvent.CheckUniform -> {
                fragment.context?.let { context ->
                    // The uniform screen is opened unless it is already showing (isResumed).
                    if (!UniformInfoActivity.isResumed) {
                        fragment.startActivity(
                            Intent(
                                context,
                                UniformInfoActivity::class.java
                            )
                        )
                    }
                }
            }

            is OrderEvent.ShowUploadOrderImageError -> {
                // Upload errors go through ErrorDialogs with R.string.failed_order_action as the
                // accompanying message resource, unlike ShowError, which uses the fragment's own
                // showError.
                ErrorDialogs.showError(fragment.context, value.error, R.string.failed_order_action)
            }

            is TransferState.Deeplink -> {
                // Opens the transfer's deep link through DeepLinkRouter with the host activity, or
                // does nothing if detached.
                fragment.activity?.let { DeepLinkRouter.open(it, value.url) }
            }

            is TransferState.Error -> {
                // Transfer errors reuse the same showError path as OrderEvent.ShowError.
                fragment.showError(value.error)
            }

            TransferState.Completed -> {
                // A completed transfer reloads the order, the same as OrderEvent.ReloadOrder.
                fragment.reloadOrder()
            }

            // HideLoading, ShowLocationPermission, ShowOrderNotFound and the other notices need no
            // reaction here.
            else -> {}
        }
    }
}
