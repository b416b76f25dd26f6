package com.garrefen.supplier.cod

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import api.DataController
import app.location.OrderRepository
import app.more.ConfirmCallback
import app.repository.Status
import app.util.MoneyFormat
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.supplier.R
import javax.inject.Inject

/**
 * The payment sheet for COD, deposit and insurance: shows the amount and the balance, lets the
 * driver pick a method and confirms. Without payment data the caller settles the payment in its
 * ConfirmCallback (request code COD_REQUEST, or DEPOSIT_REQUEST for a deposit, with the index of
 * the chosen method); with payment data the sheet submits the payment itself, opens its link and
 * closes its screen with the outcome that the web page that asked for it reads.
 */
class CodPaymentDialog : DriverPaymentBaseFragment() {

    @Inject
    lateinit var dataController: DataController

    @Inject
    lateinit var orderRepository: OrderRepository

    private var listener: ConfirmCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_cod_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val currency = args.getString(ARG_CURRENCY)
        view.findViewById<TextView>(R.id.tvAmount).text =
            MoneyFormat.formatCurrency(requireContext(), currency, args.getDouble(ARG_AMOUNT))
        view.findViewById<TextView>(R.id.tvBalance).text =
            MoneyFormat.formatCurrency(requireContext(), currency, args.getDouble(ARG_BALANCE))
        val group = view.findViewById<RadioGroup>(R.id.rgMethods)
        // The methods' names, in the order of METHODS.
        val names = listOf(R.string.ahacash, R.string.momo_title, R.string.ghn_title)
        METHODS.forEachIndexed { index, method ->
            group.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                tag = index
                text = getString(names[index])
                isChecked = method == args.getString(ARG_METHOD)
            })
        }
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener {
            val checked = group.findViewById<RadioButton>(group.checkedRadioButtonId) ?: return@setOnClickListener
            confirm(checked.tag as Int)
        }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            listener?.onCancel()
            dismissOrFinish()
        }
    }

    private fun confirm(methodIndex: Int) {
        val args = requireArguments()
        val purpose = args.getString(ARG_PURPOSE).orEmpty()
        val paymentData = args.getParcelable<PaymentData>(ARG_PAYMENT_DATA)
        if (paymentData == null) {
            val requestCode = if (purpose == PaymentType.TYPE_DEPOSIT.type) DEPOSIT_REQUEST else COD_REQUEST
            listener?.onConfirm(requestCode, methodIndex)
            dismissOrFinish()
            return
        }
        orderRepository.submitPayment(paymentData, purpose).observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                Status.SUCCESS -> {
                    result.data?.deeplink?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    activity?.setResult(Activity.RESULT_OK, Intent().putExtra("is_success_payment_result", true)
                        .putExtra("selected_payment_method", METHODS[methodIndex]).putExtra("message_result", result.data?.message))
                    dismissOrFinish()
                }
                Status.ERROR -> view?.findViewById<TextView>(R.id.tvError)?.setText(R.string.something_went_wrong)
                else -> {}
            }
        }
    }

    /** Shown as a dialog it is dismissed; placed in a screen's container it closes that screen. */
    private fun dismissOrFinish() {
        if (showsDialog) dismissAllowingStateLoss() else activity?.finish()
    }

    companion object {
        const val COD_REQUEST = 100
        const val DEPOSIT_REQUEST = 101

        /** In the order the callers read the method index (OrderDetailFragment2.onConfirm). */
        val METHODS = listOf("balance", "momo", "ghn")

        private const val ARG_AMOUNT = "amount"
        private const val ARG_BALANCE = "balance"
        private const val ARG_CURRENCY = "currency"
        private const val ARG_PURPOSE = "purpose"
        private const val ARG_METHOD = "method"
        private const val ARG_PAYMENT_DATA = "payment_data"

        @JvmStatic
        fun newInstance(
            amount: Double,
            balance: Double,
            currency: String?,
            purpose: String,
            method: String = METHODS[0],
            paymentData: PaymentData? = null,
            listener: ConfirmCallback? = null,
        ): CodPaymentDialog = CodPaymentDialog().apply {
            this.listener = listener
            arguments = Bundle().apply {
                putDouble(ARG_AMOUNT, amount)
                putDouble(ARG_BALANCE, balance)
                putString(ARG_CURRENCY, currency)
                putString(ARG_PURPOSE, purpose)
                putString(ARG_METHOD, method)
                putParcelable(ARG_PAYMENT_DATA, paymentData)
            }
        }
    }
}
