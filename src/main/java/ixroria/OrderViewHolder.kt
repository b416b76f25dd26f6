/*
 * Fills one order row from an Order: price with distance or rental hours, first stop address, a
 * COD return warning, provider icon, relative time, service name and a return-alert icon. Each
 * view is set on every branch because holders are reused across different orders.
 */
package ixroria

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailRowBinding
import app.util.DateFormatter
import app.util.formatAmount
import app.util2.isNull
import com.garrefen.library.extension.*
import com.garrefen.library.model.CODStatus
import com.garrefen.library.model.Order
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso

class OrderViewHolder(private val binding: DetailRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(order: Order) {
        val context = binding.root.context
        var message: String?
        binding.fourthText.text = order.getCurrency() + order.driverTotalFee.formatAmount()
        // A negative distance shows nothing, so the text is cleared.
        if (order.distance >= 0) {
            message = context.getString(R.string.km_distance, """${order.distance}""")
            binding.thirdText.text = "- ${message}"
        } else {
            binding.thirdText.text = ""
        }
        if (order.isRental()) {
            message = context.getString(R.string.hrs_distance,
                order.hoursOfRental.toDoubleOrZero().toDisplayString()
            )
            binding.fourthText.text = message + " - " + order.getCurrency() + order.driverTotalFee.formatAmount()
            binding.thirdText.text = ""
        }
        // Only the first stop's address is shown, with a pin icon on its left.
        if (null != order.path && order.path?.size.orZero() > 0) {
            binding.firstText.text = order.path!![0].shortestAddress
            binding.firstText.visibility = View.VISIBLE
            binding.firstText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pin, 0, 0, 0)
        } else {
            binding.firstText.visibility = View.GONE
        }
        binding.codWarningTxt.visibility = if (order.path != null && order.path!!.any {
                    it.codStatus == CODStatus.RETURN_COD.value && it.status == "COMPLETED"
                }) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Cancel any pending load and clear the image so a recycled row never shows the previous
        // order's icon.
        Picasso.get().cancelRequest(binding.imageView)
        binding.imageView.setImageDrawable(null)
        order.provider?.getIconUrl()?.let { Picasso.get().loadOrNull(it)?.into(binding.imageView) }
        binding.fifthText.text = DateFormatter.formatRelative(context, order.orderTime.toLong())
        binding.sixthText.text = order.serviceName
        if ("COMPLETED" == order.status) {
            if (order.isNotifyPackageReturn && (order.hasFailedStopPoint() || order.hasStopMissingReturnDocs())) {
                // Without child ids, the icon depends only on the order's returnTime and is shown
                // when it is zero or less.
                if (order.childIds == null) {
                    binding.iconView.visibility = if (order.returnTime <= 0) View.VISIBLE else View.GONE
                } else {
                    binding.iconView.visibility = View.GONE
                    // Collects the order ids whose pick-up stop counts as handled; the size given
                    // only sets the initial capacity.
                    val parentIds = ArrayList<String?>(order.childIds?.size ?: 0)
                    for (stop in order.path.orEmpty()) {
                        if ("PICK UP" == stop.type) {
                            // Reads as returnTime > 0, or (requirePor true and porInfo non-empty),
                            // or requirePor null, because && binds tighter than ||.
                            if (stop.returnTime > 0 || stop.requirePor.orFalse() && stop.porInfo.isNotEmpty() || stop.requirePor.isNull()) {
                                parentIds.add(stop.getOrderId())
                            }
                        } else if ((("FAILED" == stop.status) || (stop.status == "COMPLETED")) && !parentIds.contains(stop.getOrderId())) {
                            binding.iconView.visibility = View.VISIBLE
                            break
                        }
                    }
                }
            } else {
                binding.iconView.visibility = View.GONE
            }
        } else {
            binding.iconView.visibility = View.GONE
        }
    }
}
