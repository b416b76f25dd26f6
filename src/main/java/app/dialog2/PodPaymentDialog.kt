/*
 * Lets the user pick a pay-on-delivery method from a list loaded through DataController and
 * reports the chosen method code through a callback. create puts the preselected code into the
 * arguments, shows the dialog and stores the callback. onViewCreated restores the selection,
 * attaches PaymentAdapter and requests payments of TYPE_POD. When the list arrives, it is kept in
 * payments and every row is redrawn, and the row whose code equals selectedMethod is checked.
 * Tapping a row or its radio button stores the new code, updates VNPayActivity.instructionLink,
 * sends the code to the callback and closes the dialog.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.api.DataController
import app.network.ApiCallback
import app.util.ErrorDialogs
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.supplier.R
import com.garrefen.supplier.balance.VNPayActivity
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ImageView

@AndroidEntryPoint
class PodPaymentDialog : HiltPodPaymentDialog() {

    companion object Factory {
        /**
         * The callback is set after show and is kept only in a field. The method code, by
         * contrast, goes into the arguments under "payment".
         */
        fun create(fragmentManager: FragmentManager, method:String, callBack: (method: String) -> Unit): PodPaymentDialog {
            return PodPaymentDialog().apply {
                arguments = Bundle().apply { putString("payment", method) }
                show(fragmentManager, "PODPaymentDialogFragment")
                setCallBack(callBack)
            }
        }
    }

    @Inject
    lateinit var dataController: DataController

    private var callBack: ((method: String)->Unit)? = null
    /**
     * Stays null until the request succeeds; while it is null, the adapter reports zero rows.
     */
    var payments: List<Payment>? = null
    /**
     * Code of the checked row, compared with each Payment.code during binding.
     */
    var selectedMethod = "vnpay"
    val adapter = PaymentAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_pod_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to "vnpay" when there are no arguments or no "payment" entry.
        selectedMethod = arguments?.getString("payment", "vnpay") ?: "vnpay"
        paymentList.adapter = adapter

        closeBtn.setOnClickListener {
            dismiss()
        }

        dataController.getPayments(PaymentType.TYPE_POD, object : ApiCallback<List<Payment>?>() {
            override fun onStart() {
            }

            override fun onSuccess(data: List<Payment>?) {
                payments = data
                // Redraws every row, since the whole list is replaced at once.
                adapter.notifyDataSetChanged()
            }

            override fun onError(error: Throwable): Boolean {
                // Shows an error dialog with the payment vendor message, and the list stays empty.
                super.onError(error)
                ErrorDialogs.showError(
                    requireContext(),
                    error,
                    R.string.fail_couldnt_get_payment_vendor
                )
                return true
            }

        })
    }

    private fun setCallBack(func: (method: String) -> Unit) {
        callBack = func
    }

    inner class PaymentAdapter:RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
            val viewHolder = PaymentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment, parent, false))
            // Listeners are set once per holder and read the row position from the tag set in
            // onBindViewHolder. A reused holder therefore acts on the position it was last bound
            // to.
            viewHolder.radioBtn.setOnClickListener {
                val position = it.tag as Int
                payments?.get(position)?.let {method->
                    selectedMethod = method.code.orEmpty()
                    // Writes the chosen method's instruction URL, or empty text when it is null,
                    // into VNPayActivity.instructionLink, a value held outside this dialog.
                    VNPayActivity.instructionLink = method.instructionUrl.orEmpty()
                    notifyDataSetChanged()
                    onPaymentChosen()
                }
            }

            // Tapping anywhere on the row does the same as tapping the radio button.
            viewHolder.itemView.setOnClickListener {
                val position = it.tag as Int
                payments?.get(position)?.let {method->
                    selectedMethod = method.code.orEmpty()
                    VNPayActivity.instructionLink = method.instructionUrl.orEmpty()
                    notifyDataSetChanged()
                    onPaymentChosen()
                }
            }
            return viewHolder
        }

        override fun getItemCount() = payments?.size ?: 0

        override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
            holder.radioBtn.tag = position
            holder.itemView.tag = position
            payments?.get(position)?.let {method->
                holder.radioBtn.isChecked = method.code == selectedMethod
                holder.itemNameTxt.text = method.name()
                holder.itemDesTxt.text = method.description()
                // Glide runs only for non-blank URLs and shows default_invoice_logo while the
                // image loads.
                if (!method.iconUrl.isNullOrBlank()) {
                    Glide.with(holder.iconImg)
                        .load(method.iconUrl)
                        .placeholder(R.drawable.default_invoice_logo)
                        .into(holder.iconImg)
                }
            }
            // The last row drops the bottom border. With three methods, rows 0 and 1 get
            // background_bottom_border and row 2 gets no background.
            if (position == itemCount - 1) {
                holder.containerView?.background = null
            } else {
                holder.containerView?.setBackgroundResource(R.drawable.background_bottom_border)
            }
        }

        /**
         * containerView is the row the radioBtn and the other child views are looked up in.
         */
        inner class PaymentViewHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!)
    }

    private fun onPaymentChosen() {
        // Sends the chosen code to the callback, if one is set, before closing.
        callBack?.invoke(selectedMethod)
        dismiss()
    }
}

/**
 * Each getter searches the view on every access. The dialog getters need the dialog's view to
 * exist, while the holder getters search only inside that row.
 */
private val PodPaymentDialog.paymentList: RecyclerView get() = requireView().findViewById(R.id.paymentList)
private val PodPaymentDialog.closeBtn: View get() = requireView().findViewById(R.id.closeBtn)
private val PodPaymentDialog.PaymentAdapter.PaymentViewHolder.radioBtn: RadioButton get() = itemView.findViewById(R.id.radioBtn)
private val PodPaymentDialog.PaymentAdapter.PaymentViewHolder.itemNameTxt: TextView get() = itemView.findViewById(R.id.itemNameTxt)
private val PodPaymentDialog.PaymentAdapter.PaymentViewHolder.itemDesTxt: TextView get() = itemView.findViewById(R.id.itemDesTxt)
private val PodPaymentDialog.PaymentAdapter.PaymentViewHolder.iconImg: ImageView get() = itemView.findViewById(R.id.iconImg)
