/*
 * Shows a dialog that sums fee and payment amounts across one or more orders and shows each total
 * with the first order's currency in front. The two factories store either a single order under
 * "order" or a list under "orders". onCreate reads both keys, prefers the single order, and
 * accumulates the running totals once. onViewCreated then writes those totals into text views and
 * hides the accepted-info section when the first order's status is "ASSIGNING". The close button
 * is wired to onClick, which dismisses.
 */
package com.garrefen.supplier.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.util.MoneyFormat
import com.garrefen.library.model.Order
import com.garrefen.supplier.R

class OrderFeeDialogFragment : DialogFragment(), View.OnClickListener {
    private var orders: ArrayList<Order>? = null
    /**
     * Running totals start at 0.0, are filled in onCreate and are read only in onViewCreated.
     */
    private var subTotal = 0.0
    private var distanceFee = 0.0
    private var stopPointFee = 0.0
    private var requestFee = 0.0
    private var collectForAha = 0.0
    private var totalFee = 0.0
    private var liability = 0.0
    private var commissionFee = 0.0
    private var cash = 0.0
    private var balance = 0.0
    /**
     * Stays empty when there are no orders, so nothing is prefixed.
     */
    private var currency = ""

    companion object {
        fun newInstance(order: Order?): OrderFeeDialogFragment {
            val args = Bundle()
            args.putParcelable("order", order)
            val fragment = OrderFeeDialogFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceForOrders(orders: ArrayList<Order>?): OrderFeeDialogFragment {
            val args = Bundle()
            args.putParcelableArrayList("orders", orders)
            val fragment = OrderFeeDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only the close button registers this listener, but the id check keeps other views from
     * dismissing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.closeBtn) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            val order: Order? = getParcelable("order")
            orders = getParcelableArrayList("orders")

            // A single order takes precedence over the list
            if (order != null) {
                orders = ArrayList<Order>().apply {
                    add(order)
                }
            }

            // Each field is a plain double sum: two orders with distance prices 10.0 and 5.5 give
            // distanceFee 15.5.
            orders?.forEach {
                subTotal += it.supplierSubTotalPrice
                distanceFee += it.supplierDistancePrice
                stopPointFee += it.supplierStopPointPrice
                requestFee += it.supplierSpecialRequestPrice
                collectForAha += it.collectCashForAha
                totalFee += it.supplierTotalPrice
                liability += it.liability
                commissionFee += it.commissionFee
                cash += it.payByCash
                balance += it.payByBalance
            }

            // Takes the currency from the first order only; the list must hold at least one order
            // because get(0) is also called in onViewCreated.
            currency = orders?.get(0)?.currency ?: ""
        }

        // No title bar, and theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ma_dialog_total_amount, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Full width, height wraps the content.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no orders, the labels keep their layout text and only the close button is wired
        // below.
        orders?.apply {
            requireView().findViewById<AppCompatTextView>(R.id.totalFeeTxt).apply {
                text = currency + MoneyFormat.formatAmount(subTotal)
            }
            requireView().findViewById<AppCompatTextView>(R.id.transportFeeTxt).apply {
                text = currency + MoneyFormat.formatAmount(distanceFee)
            }
            requireView().findViewById<AppCompatTextView>(R.id.stopPointFeeTxt).apply {
                text = currency + MoneyFormat.formatAmount(stopPointFee)
            }
            requireView().findViewById<AppCompatTextView>(R.id.requestFeeTxt).apply {
                text = currency + MoneyFormat.formatAmount(requestFee)
            }
            requireView().findViewById<AppCompatTextView>(R.id.collectForAhaTxt).apply {
                text = currency + MoneyFormat.formatAmount(collectForAha)
            }
            requireView().findViewById<AppCompatTextView>(R.id.totalTxt).apply {
                text = currency + MoneyFormat.formatAmount(totalFee)
            }
            requireView().findViewById<TextView>(R.id.subtractCollectForAhaTxt).apply {
                // The sign is written separately from the amount: liability -12.5 gives "-" +
                // currency + formatAmount(12.5), so the minus comes before the currency.
                text = (if (liability < 0) "-" else "") + currency + MoneyFormat.formatAmount(
                    Math.abs(
                        liability
                    )
                )
            }
            requireView().findViewById<TextView>(R.id.taxAndOrderFee).apply {
                text = (if (commissionFee < 0) "-" else "") + currency + MoneyFormat.formatAmount(
                    Math.abs(
                        commissionFee
                    )
                )
            }
            requireView().findViewById<AppCompatTextView>(R.id.cashTxt).apply {
                text = currency + MoneyFormat.formatAmount(cash)
            }
            requireView().findViewById<AppCompatTextView>(R.id.balanceTxt).apply {
                text = (if (balance < 0) "-" else "") + currency + MoneyFormat.formatAmount(
                    Math.abs(
                        balance
                    )
                )
            }
            get(0).apply {
                // Only the first order's status decides visibility; any status other than
                // "ASSIGNING" shows the section.
                requireView().findViewById<LinearLayout>(R.id.acceptedInfoLayout).visibility =
                    when (status) {
                        "ASSIGNING" -> View.GONE
                        else -> View.VISIBLE
                    }
            }
        }
        // Routes clicks to onClick above, which dismisses the dialog.
        requireView().findViewById<ImageButton>(R.id.closeBtn).setOnClickListener(this)
    }
}
