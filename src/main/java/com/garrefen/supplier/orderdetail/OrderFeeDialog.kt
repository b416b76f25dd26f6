/*
 * Shows a supplier's fee breakdown in a dialog, either for one order or summed over several
 * orders. A factory puts a single order or a list into the arguments. onCreate adds up each amount
 * across the orders into fields, and onViewCreated, which runs after it, writes those totals as
 * currency-prefixed text into the layout. Liability and commission show a leading minus when
 * negative, and their magnitudes are subtracted from the total either way. The close button
 * dismisses the dialog.
 */
package com.garrefen.supplier.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.garrefen.library.model.Order
import com.garrefen.supplier.R
import app.util.MoneyFormat
import kotlin.math.abs

class OrderFeeDialog : DialogFragment(), View.OnClickListener {

    /**
     * The orders being summed; null when neither argument key held anything.
     */
    private var orders: ArrayList<Order>? = null
    private var subTotal = 0.0
    private var distanceFee = 0.0
    private var stopPointFee = 0.0
    private var requestFee = 0.0
    private var collectForAha = 0.0
    private var total = 0.0
    private var liability = 0.0
    private var commissionFee = 0.0
    private var payByCash = 0.0
    private var payByBalance = 0.0
    /**
     * Stays null unless a rental order has an hourPrice, which keeps the hourly row hidden.
     */
    private var hourPrice: Double? = null
    /**
     * True if any summed order is a ride; it switches the distance fee label.
     */
    private var ride = false
    /**
     * Taken from the first order only; empty when there are no orders.
     */
    private var currency = ""

    companion object {
        /**
         * A null order leaves the list key absent as well, so nothing is summed.
         */
        fun newInstance(order: Order?): OrderFeeDialog {
            val args = Bundle()
            args.putParcelable("order", order)
            val fragment =
                OrderFeeDialog()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceFromList(orders: ArrayList<Order?>?): OrderFeeDialog {
            val args = Bundle()
            args.putParcelableArrayList("orders", orders)
            val fragment =
                OrderFeeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.closeBtn) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val order = arguments!!.getParcelable<Order?>("order")
            orders = arguments!!.getParcelableArrayList("orders")
            // A single order argument takes precedence over the list key.
            if (order != null) {
                orders = arrayListOf(order)
            }
            if(orders!=null){
                // Each amount is summed with its sign, so mixed signs offset each other; e.g.
                // liabilities of -20 and 5 give -15.
                for (order in orders!!) {
                    ride = ride || order.isRide()
                    subTotal = subTotal + order.supplierSubTotalPrice
                    distanceFee = distanceFee + order.supplierDistancePrice
                    stopPointFee = stopPointFee + order.supplierStopPointPrice
                    requestFee = requestFee + order.supplierSpecialRequestPrice
                    collectForAha = collectForAha + order.collectCashForAha
                    total = total + order.supplierTotalPrice
                    liability = liability + order.liability
                    commissionFee = commissionFee + order.commissionFee
                    payByCash = payByCash + order.payByCash
                    payByBalance = payByBalance + order.payByBalance
                    if(order.isRental()){
                        // Only rental orders with a non-null hourPrice add to it; e.g. rental
                        // hourPrices of 10 and 15 plus one non-rental order give 25.
                        order.hourPrice?.let { hourPrice = (hourPrice ?: 0.0) + it.toDouble() }
                    }
                }
            }

            // Every order is displayed with the first order's currency.
            currency = orders?.get(0)?.currency ?: ""
        }
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.order_fee_dialog, container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists once the dialog is started, so it is widened to full width
        // here; the height still wraps the content.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without orders, the layout keeps its default texts and only the close button is wired.
        if (orders != null) {
            (requireView().findViewById<AppCompatTextView>(R.id.totalFeeTxt)).text = currency + MoneyFormat.formatAmount(
                subTotal
            )
            (requireView().findViewById<AppCompatTextView>(R.id.transportFeeTxt)).text = currency + MoneyFormat.formatAmount(
                distanceFee
            )
            (requireView().findViewById<AppCompatTextView>(R.id.stopPointFeeTxt)).text = currency + MoneyFormat.formatAmount(
                stopPointFee
            )
            (requireView().findViewById<AppCompatTextView>(R.id.requestFeeTxt)).text = currency + MoneyFormat.formatAmount(
                requestFee
            )
            (requireView().findViewById<AppCompatTextView>(R.id.collectForAhaTxt)).text = currency + MoneyFormat.formatAmount(
                collectForAha
            )
            (requireView().findViewById<AppCompatTextView>(R.id.totalTxt)).text = currency + MoneyFormat.formatAmount(
                total
            )
            (requireView().findViewById<AppCompatTextView>(R.id.subtractCollectForAhaTxt)).text =
                (if (liability < 0) "-" else "") + currency + MoneyFormat.formatAmount(
                    abs(liability)
                )
            (requireView().findViewById<TextView>(R.id.taxAndOrderFee)).text =
                (if(commissionFee<0) "-" else "") + currency+ MoneyFormat.formatAmount(
                    abs(commissionFee)
                )
            (requireView().findViewById<AppCompatTextView>(R.id.cashTxt)).text =
                MoneyFormat.signSymbol(
                    payByCash
                ) + currency + MoneyFormat.formatAmount(
                    payByCash
                )
            (requireView().findViewById<AppCompatTextView>(R.id.balanceTxt)).text =
                MoneyFormat.signSymbol(
                    payByBalance
                ) + currency + MoneyFormat.formatAmount(
                    abs(payByBalance)
                )

            // Liability and commission are subtracted by magnitude whatever their sign; e.g. total
            // 100, liability -20 and commission 5 give 100 - 20 - 5 = 75.
            var totalAmount = total - abs(liability) - abs(commissionFee)
            (requireView().findViewById<TextView>(R.id.totalAmountTxt)).text =
                currency + MoneyFormat.formatAmount(
                    totalAmount
                )
            // The accepted-order section is hidden while the first order's status is ASSIGNING;
            // the statuses of the other orders are not checked.
            if ("ASSIGNING" == orders!![0].status) {
                (requireView().findViewById<LinearLayout>(R.id.acceptedInfoLayout)).visibility = View.GONE
            } else {
                (requireView().findViewById<LinearLayout>(R.id.acceptedInfoLayout)).visibility = View.VISIBLE
            }

            // A non-null hourPrice means at least one rental order supplied a price.
            if (hourPrice != null){
                requireView().findViewById<LinearLayout>(R.id.hourPriceLayout).visibility = View.VISIBLE
                (requireView().findViewById<AppCompatTextView>(R.id.hourPriceTxt)).text = currency + MoneyFormat.formatAmount(
                    hourPrice!!)
            } else {
                requireView().findViewById<LinearLayout>(R.id.hourPriceLayout).visibility = View.GONE
            }

            // Any ride order relabels the distance fee; otherwise the layout's default label
            // stays.
            if (ride){
                (requireView().findViewById<AppCompatTextView>(R.id.distanceFeeLabel)).text = getString(R.string.ride_distance_fee);
            }
        }
        // Wired whether or not orders were present, so the dialog can always be closed.
        requireView().findViewById<ImageButton>(R.id.closeBtn).setOnClickListener(this)
    }
}
