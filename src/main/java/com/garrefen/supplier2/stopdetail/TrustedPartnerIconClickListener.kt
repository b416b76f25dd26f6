/*
 * On click, shows a tooltip over the recipient info area when the fragment is at stop index 0 and
 * the order sets showTrustedPartnerIcon. In other cases, a non-null order opens chat, with a flag
 * saying whether the order is completed.
 */
package com.garrefen.supplier2.stopdetail

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import app.dialog2.HoleTooltipDescFragment
import app.util.OrderUtils
import com.garrefen.library.model.Order
import com.garrefen.supplier.R

@Suppress("NAME_SHADOWING")
class TrustedPartnerIconClickListener(
    private val fragment: StopDetailV1Fragment,
    private val order: Order?
) : (View) -> Unit {

    override fun invoke(view: View) {
        // stopPosition must be non-null here, and so must order in this branch, or the !!
        // operators throw.
        if (fragment.stopPosition!!.index == 0) {
            val order = order!!
            if (order.specialActions != null && order.specialActions!!.showTrustedPartnerIcon) {
                // The tooltip gets the on-screen bounds of recipientInfoLayout, which must exist
                // in the fragment's view.
                val rect = Rect()
                val layout = fragment.view?.findViewById<LinearLayout>(
                    R.id.recipientInfoLayout
                )
                layout!!.getGlobalVisibleRect(rect)
                HoleTooltipDescFragment.newInstance(rect).show(
                    fragment.childFragmentManager,
                    "TrustedPartnerTooltipDialog"
                )
                return
            }
        }
        val order = order
        if (order != null) {
            fragment.openChatWithOrder(order, OrderUtils.isCompleted(order))
        }
    }
}
