/*
 * Lets the user pick one of four payment methods from a bottom sheet list and reports the chosen
 * key back to the caller. Four parallel lists, indexed by adapter position, supply each row's
 * icon, title, optional description and method key, so they must stay in the same order. The
 * launcher puts the current key in arguments and stores the callback in onMethodSelected.
 * onViewCreated reads that key into selectedMethod and attaches the inner adapter. A tap on a row
 * updates selectedMethod, refreshes the radio buttons, invokes the callback and closes the sheet.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PaymentMethodDialogFragment : BottomSheetDialogFragment() {

    /**
     * Nullable because the launcher assigns it only after show(). If a tap confirms while it is
     * unset, for example after the system recreates the fragment, the sheet closes without
     * notifying anyone.
     */
    private var onMethodSelected: ((String) -> Unit)? = null

    val iconResIds = arrayListOf(
        R.drawable.ahacash_ic,
        R.drawable.momo_ic,
        R.drawable.vnpay_ic,
        R.drawable.zalopay_ic
    )

    val titleResIds = arrayListOf(
        R.string.ahacash,
        R.string.momo_title,
        R.string.vnpay_title,
        R.string.zalopay_title
    )

    val descResIds = arrayListOf(0, 0, 0, 0)

    /**
     * These keys are passed to the callback and compared with selectedMethod. Position 0 maps to
     * "balance" even though its title comes from the first title resource.
     */
    val methodKeys = arrayListOf("balance", "momo", "vnpay", "zalopay")

    var selectedMethod = "vnpay"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_payment_method, container, false)
    }

    private fun confirmSelection() {
        onMethodSelected?.invoke(selectedMethod)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to "vnpay" when there are no arguments or no stored key. An unknown key
        // leaves every radio button unchecked, because binding checks a row only when its key
        // equals selectedMethod.
        selectedMethod = arguments?.getString(EXTRA_SELECTED_METHOD, "vnpay") ?: "vnpay"
        view.findViewById<RecyclerView>(R.id.paymentList).adapter = PaymentMethodAdapter()
        view.findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener { dismiss() }
    }

    inner class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {
        inner class PaymentMethodViewHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
            val holder = PaymentMethodViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_choose_payment, parent, false)
            )
            /**
             * Listeners are attached once per holder and read the row position from the view tag
             * set during binding, so a recycled holder reports the row it currently shows. For
             * example, tapping the third row reads tag 2, sets selectedMethod to "vnpay" and
             * confirms.
             */
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioBtn).setOnClickListener { v ->
                val pos = v.tag as Int
                selectedMethod = methodKeys[pos]
                // Redraws every row so that only the newly selected key's radio button is checked.
                notifyDataSetChanged()
                confirmSelection()
            }
            /**
             * A tap anywhere on the row has the same effect as a tap on its radio button.
             */
            holder.itemView.setOnClickListener { v ->
                val pos = v.tag as Int
                selectedMethod = methodKeys[pos]
                notifyDataSetChanged()
                confirmSelection()
            }
            return holder
        }

        override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioBtn).apply {
                // Both the radio button and the row carry the position, so either click listener
                // can resolve which row was tapped.
                tag = position
            }
            holder.itemView.tag = position
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioBtn).isChecked =
                methodKeys[position] == selectedMethod

            holder.itemView.findViewById<AppCompatTextView>(R.id.itemNameTxt).text =
                getString(titleResIds[position])

            if (descResIds[0] > 0) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.itemDesTxt).text =
                    getString(descResIds[position])
            }

            // Positions 0 and 2 start the internal and external groups and show a header. Every
            // other row hides the header, which also clears a header left visible on a recycled
            // view.
            when (position) {
                0 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt).apply {
                        visibility = View.VISIBLE
                        text = getString(R.string.intrenal_pay)
                    }
                }

                2 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt).apply {
                        visibility = View.VISIBLE
                        text = getString(R.string.external_pay)
                    }
                }

                else -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt).visibility = View.GONE
                }
            }

            holder.itemView.findViewById<AppCompatImageView>(R.id.iconImg)
                .setImageResource(iconResIds[position])
        }

        /**
         * The count comes from the icon list, so the title, description and key lists must be at
         * least this long or binding fails with an index error.
         */
        override fun getItemCount() = iconResIds.size
    }

    companion object PaymentMethodDialogLauncher {
        /**
         * Bundle key for the preselected method, which onViewCreated reads.
         */
        private const val EXTRA_SELECTED_METHOD = "payment"

        fun showDialog(
            fragmentManager: FragmentManager,
            method: String,
            callBack: (String) -> Unit
        ): PaymentMethodDialogFragment {
            val instance = PaymentMethodDialogFragment()
            val args = Bundle().apply { putString(EXTRA_SELECTED_METHOD, method) }
            instance.arguments = args
            instance.show(fragmentManager, "CODPaymentDialogFragment")
            // The callback is assigned right after show(), which only schedules the transaction,
            // so the assignment happens before the view and its click listeners exist.
            instance.onMethodSelected = callBack
            return instance
        }
    }
}
