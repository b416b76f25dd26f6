/*
 * Lets the user pick the sub-fees of one reimbursement fee, keeps a running total of their prices,
 * and passes the result on as a reimbursement request. newInstance stores the parent fee and an
 * optional existing request in the arguments. setupListeners attaches FeeAdapter and starts
 * loadFees, which fills the list sorted by order once the fees arrive. Each checkbox toggle runs
 * updateSelection, which changes amount and selectedIds. onSubmit later builds the request from
 * that same state.
 */
package com.garrefen.supplier.reimbursement

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import api.request.ReimbursementRequest
import api.request.SubTypeRequest
import app.analytics.AnalyticsTracker
import app.dialog.SupplierServiceConfig
import app.repository.Status
import app.util.ErrorDialogs
import app.util.MoneyFormat
import com.garrefen.library.model.order.ReimbursementFee
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.bumptech.glide.Glide

class ReimbursementFeeDialog : ReimbursementSubmitDialog() {

    companion object {
        /**
         * The "request" key is written only when a request is given, so its absence means the
         * dialog starts with no earlier request.
         */
        fun newInstance(fee: ReimbursementFee, request: ReimbursementRequest?): ReimbursementFeeDialog {
            val dialog = ReimbursementFeeDialog()
            val bundle = Bundle()
            bundle.putParcelable("reimbursement_fee", fee)
            if (request != null) {
                bundle.putParcelable("request", request)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Stays null until the first successful load, so the adapter reports zero rows until then.
     */
    private var fees: List<ReimbursementFee>? = null
    private var adapter: FeeAdapter? = null
    /**
     * A set, so re-adding an id already present, for example from bindRequest, does not create a
     * duplicate.
     */
    private val selectedIds = HashSet<String>()

    /**
     * Does nothing when reimbursementFee is null. The observer is tied to this dialog's lifecycle,
     * so updates stop when the dialog is destroyed.
     */
    private fun loadFees() {
        reimbursementFee?.let { fee ->
            val feesLiveData = this.dataController.getReimbursementFees(null, fee.id)
            feesLiveData.observe(this) { resource ->
                if (resource == null) return@observe
                when (resource.status) {
                    Status.LOADING -> notifyHostLoading()
                    Status.ERROR -> {
                        notifyHostCompleted()
                        ErrorDialogs.showError(requireContext(), resource.message, R.string.reimbursement)
                    }
                    Status.SUCCESS -> {
                        notifyHostCompleted()
                        resource.data?.let { fetched ->
                            fees = fetched.sortedWith(OrderComparator())
                            // The whole list is replaced, so the adapter is refreshed in full
                            // rather than per item.
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Adds or subtracts the fee's price. Starting at 0, checking fees priced 150 and 200 gives
     * 350, and then unchecking the 150 fee leaves 200.
     */
    private fun updateSelection(fee: ReimbursementFee, isChecked: Boolean) {
        if (isChecked) {
            this.amount += fee.price
            selectedIds.add(fee.id)
        } else {
            this.amount -= fee.price
            selectedIds.remove(fee.id)
        }

        // The total drops below zero when a price is subtracted that amount did not include, such
        // as 100 minus 150. This clamp turns that into 0.
        if (this.amount < 0) {
            this.amount = 0
        }

        val amountTxt = requireView().findViewById<AppCompatTextView>(R.id.amountTxt)
        amountTxt.text = MoneyFormat.formatCurrency(requireContext(), currencySymbol, this.amount)

        updateSubmitState()
        reimbursementFee?.let { parentFee ->
            val serviceName = SupplierServiceConfig.toServiceLabel(parentFee.id)
            val action = if (isChecked) "check" else "uncheck"
            val params = Bundle().apply {
                putString("supplier_id", App.getInstance().supplierId)
                // The analytics type is the last two dash-separated parts of the id: "a-b-c-d"
                // gives "c-d". An id without a dash sends no type.
                val idParts = fee.id.split("-")
                if (idParts.size >= 2) {
                    putString("type", idParts.subList(idParts.size - 2, idParts.size).joinToString("-"))
                }
            }
            AnalyticsTracker.logEvent("SubmitReim", serviceName, action, params)
        }
    }

    /**
     * With no original request, this always reports a change. Otherwise a matching size plus
     * containsAll counts as equal. For example, {x, y} against [x, y] is unchanged unless the
     * photos differ.
     */
    override fun hasChanges(): Boolean {
        val originRequest = request
        if (originRequest != null) {
            val originTypeIds = originRequest.getTypes()?.map { it.id }?.toMutableList() ?: mutableListOf()
            return selectedIds.size != originTypeIds.size ||
                !selectedIds.containsAll(originTypeIds) ||
                photoUrls.size != originRequest.getImageUrls().size ||
                !photoUrls.containsAll(originRequest.getImageUrls())
        }
        return true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.li_reimbursement_req_fee_header, container, false)
    }

    /**
     * The request's types follow the set's iteration order, which is unspecified. dismiss runs
     * even when there is no parent fee and nothing is sent.
     */
    override fun onSubmit() {
        reimbursementFee?.let { parentFee ->
            val reimRequest = ReimbursementRequest(
                id = parentFee.id,
                amount = this.amount,
                imageUrls = photoUrls,
                types = selectedIds.map { SubTypeRequest(it) }
            )
            listener?.onRequestReady(reimRequest)
            val serviceName = SupplierServiceConfig.toServiceLabel(parentFee.id)
            val params = bundleOf("amount" to this.amount).apply {
                putString("supplier_id", App.getInstance().supplierId)
                // mapNotNull drops ids that have fewer than two dash-separated parts.
                val shortIdParts = selectedIds.mapNotNull { id ->
                    val parts = id.split("-")
                    if (parts.size >= 2) parts.subList(parts.size - 2, parts.size).joinToString("-") else null
                }
                putStringArrayList("type", ArrayList(shortIdParts))
            }
            AnalyticsTracker.logEvent("SubmitReim", serviceName, "submit", params)
        }
        dismiss()
    }

    /**
     * The request's type ids are added to the current selection without clearing it first, which
     * prechecks those rows when they are bound.
     */
    override fun bindRequest(request: ReimbursementRequest) {
        super.bindRequest(request)
        val types = request.getTypes()
        if (types != null) {
            val ids = types.map { it.id }
            selectedIds.addAll(ids)
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        // The adapter must exist before loadFees runs. Otherwise the success branch's
        // adapter?.notifyDataSetChanged() would skip the refresh.
        adapter = FeeAdapter()
        val requestsRcv = requireView().findViewById<RecyclerView>(R.id.requestsRcv)
        requestsRcv.adapter = adapter
        loadFees()
    }

    inner class FeeAdapter : RecyclerView.Adapter<FeeViewHolder>() {
        override fun onBindViewHolder(holder: FeeViewHolder, position: Int) {
            fees?.let {
                // Every row except the last gets a bordered background, and the last row is plain
                // white.
                if (position < itemCount - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.item_background_border)
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                }
                holder.bind(it[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeeViewHolder {
            val feeView = LayoutInflater.from(parent.context).inflate(R.layout.li_reimbursement_req_fee, parent, false)
            return FeeViewHolder(feeView)
        }

        override fun getItemCount(): Int {
            return fees?.size ?: 0
        }
    }

    inner class FeeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(fee: ReimbursementFee) {
            Glide.with(itemView)
                .load(fee.iconUrl)
                .placeholder(R.drawable.placeholder_square)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iconImg))

            itemView.findViewById<AppCompatTextView>(R.id.nameTxt).text = fee.localizedName
            val priceTxt = itemView.findViewById<AppCompatTextView>(R.id.priceTxt)
            priceTxt.text = MoneyFormat.formatCurrency(requireContext(), currencySymbol, fee.price)

            val checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.checkBox)
            // Detach the listener of a previously bound fee so setting the state does not report it
            checkBox.setOnCheckedChangeListener(null)
            // The checked state is read from selectedIds, so a recycled row shows the selection of
            // its new fee, not the old one.
            checkBox.isChecked = selectedIds.contains(fee.id)

            // The listener captures the fee just bound, so a toggle updates the total for that
            // row's fee.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                updateSelection(fee, isChecked)
            }
        }
    }

    /**
     * Sorts ascending by order, with null orders first, because compareValues treats null as
     * smaller than any value.
     */
    class OrderComparator : Comparator<ReimbursementFee> {
        override fun compare(o1: ReimbursementFee?, o2: ReimbursementFee?): Int {
            return compareValues(o1?.order, o2?.order)
        }
    }

}
