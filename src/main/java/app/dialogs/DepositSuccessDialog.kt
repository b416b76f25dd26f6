/*
 * Shows a bottom sheet that cannot be cancelled, listing route stops whose recipients the user is
 * asked to call, and tracks which stops were called. show stores the stops and order id directly
 * in fields, so onViewCreated closes any re-created instance that lacks them. called and phones
 * are built index-matched with items. A call tap dials the stop, marks it and re-runs
 * updateButtons, which reveals the close button after the first call and enables continue once
 * every stop is called. Call and close taps are reported to AnalyticsTracker.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.util.dialPhone
import app.util.hide
import app.util.show
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DepositSuccessDialog : BottomSheetDialogFragment() {
    private lateinit var orderId: String
    private lateinit var items: ArrayList<RouteStop>
    /**
     * One call flag per stop, index-matched with items.
     */
    private lateinit var called: ArrayList<Boolean>
    /**
     * Phones index-matched with items; a missing mobile is stored as an empty string.
     */
    private lateinit var phones: ArrayList<String>

    companion object {
        fun show(manager: FragmentManager,items:ArrayList<RouteStop>, orderId: String) {
            val tag = "DepositSuccessDialog"
            DepositSuccessDialog().apply {
                this.items = items
                this.orderId = orderId
            }.show(manager, tag)
        }
    }

    //MARK: - support
    private fun updateButtons() {
        // Example: with 3 stops and one called, continue stays disabled and close becomes visible;
        // calling all 3 enables continue.
        val checkedItems = called.filter{ item -> item }
        if (checkedItems.isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.continueBtn).apply {
                // Enabled only when every stop has been called.
                isEnabled = (checkedItems.size == items.size)

            }
            requireView().findViewById<AppCompatTextView>(R.id.closeBtn).show()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.continueBtn).apply {
                isEnabled = false
            }

            requireView().findViewById<AppCompatTextView>(R.id.closeBtn).hide()
        }
    }

    //MARK: - action
    private fun onCloseClick(view: View) {
        // The close event carries every stop's phone, whether called or not.
        dismiss()
        val tag = "bad_user_skip_btn"
        val event = "StopPointDetails"
        val properties = bundleOf(
                "order_id" to orderId,
                "recipients_phone_number" to phones,
        )
        AnalyticsTracker.trackEvent(event,tag,null,properties)
    }

    private fun onContinueClick(view: View) {
        dismiss()
    }

    //MARK: - Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dg_deposit_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields set by show are missing when the system re-creates the dialog, so such a copy
        // closes at once.
        if (!::items.isInitialized) {
            dismiss()
            return
        }
        // Back and outside taps can't close the sheet; only the close and continue buttons do.
        setCancelable(false)
        called = ArrayList<Boolean>()
        phones = ArrayList<String>()
        items.forEach { item ->
            called.add(false)
            phones.add(item.mobile ?: "")
        }
        //stop list
        requireView().findViewById<RecyclerView>(R.id.stopList).apply {
            adapter = StopAdapter()
        }

        requireView().findViewById<AppCompatTextView>(R.id.closeBtn).setOnClickListener { onCloseClick(it) }

        requireView().findViewById<AppCompatTextView>(R.id.continueBtn).setOnClickListener { onContinueClick(it) }
        updateButtons()
    }


    //MARK: - adapter
    inner class StopAdapter: RecyclerView.Adapter<StopAdapter.StopViewHolder>() {
        //MARK: - action
        private fun onCallClick(view: View) {
            val index = view.tag as Int
            // Turns order acceptance off on the App instance before dialing.
            App.getInstance().isAcceptingOrders = false
            // With no context, no dial is made, but the stop is still marked as called below.
            context?.dialPhone(items[index].mobile)
            called[index] = true
            // A full redraw swaps this row's icon to the checked one.
            notifyDataSetChanged()
            updateButtons()

            val tag = "bad_user_call_btn"
            val event = "StopPointDetails"
            val properties = bundleOf(
                    "order_id" to orderId,
                    "recipients_phone_number" to items[index].mobile,
            )
            AnalyticsTracker.trackEvent(event,tag,null,properties)
        }

        //MARK: - Lifecycle
        override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<AppCompatTextView>(R.id.nameTxt).text = item.name
            holder.itemView.findViewById<AppCompatTextView>(R.id.addressTxt).text = item.address
            val isChecked = called[position]
            holder.itemView.findViewById<AppCompatImageView>(R.id.callIndicatorImg).apply {
                if(isChecked) {
                    setImageResource(R.drawable.icon_cancel_check)
                } else {
                    setImageResource(R.drawable.icon_cancel_uncheck)
                }
                // The position stored in the tag is how onCallClick finds which stop was tapped.
                tag = position
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
            val vh = StopViewHolder(layoutInflater.inflate(R.layout.list_item_deposit,parent,false))
            // A single click handler is set per row view, and it reads the row from the tag set at
            // bind time.
            vh.itemView.findViewById<AppCompatImageView>(R.id.callIndicatorImg).setOnClickListener { onCallClick(it) }
            return vh
        }

        override fun getItemCount(): Int = items.size

        //MARK: - support
        inner class StopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }
}
