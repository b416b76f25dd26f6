/*
 * Shows a bottom sheet that lists failure or return reasons for an order, lets the user pick one
 * and hands a CancelReason to the caller's listener. onViewCreated sets up the header and buttons,
 * then loadReasons observes the repository. On success, buildReasonGroups flattens the reasons
 * into one list with group start offsets and titles, and ReasonAdapter reads these to draw radio
 * rows with section headers. selectIndex is shared by the adapter and the confirm button. Confirm
 * may run a permission request and a confirmation dialog before submitReason notifies the listener
 * and closes the sheet.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.dialog.DialogUtils
import app.location.AppRepository
import app.repository.Status
import app.theme.AlertDialogBuilder
import app.util.DialogHelper
import app.util.ErrorDialogs
import app.util.Logger2
import app.util2.requestLocationAndNotifications
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.model.Order
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.reason.ReasonAppType
import com.garrefen.library.model.reason.ReasonType
import com.garrefen.library.model.reason.ReasonUserType
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.supplier.R
import dialog2.ProgressDialog2
import javax.inject.Inject

/**
 * The defaults give the no-argument constructor that the system uses to re-create the dialog
 * (rotation, process restore); such a copy has neither the order nor its listener, so it closes.
 */
class CancelReasonDialog (
    private var order: Order = Order(),
    private val reasonType: ReasonType = ReasonType.TYPE_POC,
    private val listener: DialogHelper.FailActionListener? = null,
) : BaseBottomSheetDialog() {

    companion object

    // DI
    @Inject lateinit var viewModelFactory: AppConfig
    @Inject lateinit var baseRepository: AppRepository
    override fun injectInto(injector: OrderDialogInjector) = injector.inject(this)

    // State
    private var loadingDialog: ProgressDialog2? = null
    /**
     * Position in reasons of the checked row; -1 means nothing is picked, which keeps the confirm
     * button disabled.
     */
    var selectIndex = -1
    /**
     * Flat list of reasons in group order; adapter positions index straight into it.
     */
    private var reasons = ArrayList<Reason>()
    /**
     * Distinct group titles in first-seen order; the i-th title labels the i-th group, matched to
     * groupStartIndices only by position.
     */
    private var groupTitles = ArrayList<String>()
    /**
     * Index in reasons where each group begins, e.g. [0, 2] when the first group holds two
     * reasons.
     */
    private var groupStartIndices = ArrayList<Int>()

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style; onCreateView also makes the window background transparent, so only the
        // layout's own background is drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dg_cancel_reason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        requireView().findViewById<AppCompatTextView>(R.id.headerTxt).apply {
            // TYPE_POC gets the failure-reason title; any other reason type gets the return-reason
            // title.
            text = if (reasonType == ReasonType.TYPE_POC) getString(R.string.select_failure_reason) else getString(R.string.select_return_reason)
        }

        requireView().findViewById<Button>(R.id.confirmBtn).setDefaultSafeClickListener {
            // Does nothing until a row is picked, matching the disabled state set by
            // updateConfirmButton.
            if (selectIndex >= 0) {
                val reason = reasons[selectIndex]
                Logger2.log("currentReason","${reason.requires}")
                // A reason with a non-empty requires list goes straight on. A reason without one
                // first asks for location and notification access, and it stops silently if access
                // is not granted.
                if (!reason.requires.isNullOrEmpty()) {
                        // requireConfirmation decides whether an extra confirmation dialog comes
                        // before submission.
                        if (reason.requireConfirmation())
                            confirmReason(reason)
                        else
                            submitReason(reason)
                } else {
                    requireActivity().requestLocationAndNotifications { isGranted ->
                        if (isGranted) {
                            if (reason.requireConfirmation())
                                confirmReason(reason)
                            else
                                submitReason(reason)
                        }
                    }
                }
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener {
            dismiss()
        }

        // Reasons are fetched per provider; a missing provider passes null on to the repository.
        loadReasons(order.provider?.id)
    }

    // endregion

    // region Support

    private fun loadReasons(providerId: String?) {
        // The observer is bound to viewLifecycleOwner, so it stops receiving results once the view
        // is destroyed.
        baseRepository.getReasons(reasonType, ReasonUserType.TYPE_SUPPLIER, ReasonAppType.TYPE_GARREFEN, providerId)
            .observe(viewLifecycleOwner) { result ->
                when (result.status) {
                    Status.LOADING -> showLoading()
                    Status.SUCCESS -> {
                        dismissLoading()
                        // Null data on success leaves the list unbuilt and empty.
                        result.data?.let { buildReasonGroups(it) }
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        // A load failure shows an error with a fallback message and closes the
                        // sheet, since there is nothing to choose from.
                        ErrorDialogs.showErrorDialog(context, result.message, R.string.cannot_load_reasons)
                        dismiss()
                    }
                }
            }
    }

    /**
     * Rebuilds all three lists from scratch, so a repeated result replaces old data instead of
     * appending to it. Reasons are grouped by groupOfReasons in first-seen key order, and a reason
     * with a null key is left out. Example: A(g1, title X), B(g2, Y) and C(g1, X) give reasons [A,
     * C, B], groupStartIndices [0, 2] and groupTitles [X, Y].
     */
    private fun buildReasonGroups(list: List<Reason>) {
        groupStartIndices = ArrayList()
        groupTitles = ArrayList()
        reasons = ArrayList()
        val map = LinkedHashMap<String, ArrayList<Reason>>()
        list.forEach {
            it.groupOfReasons?.let { key ->
                if (map[key] == null) map[key] = ArrayList()
                map[key]?.add(it)
            }
            it.groupVi?.let { title ->
                if (!groupTitles.contains(title)) groupTitles.add(title)
            }
        }
        for ((_, values) in map) {
            // The list size just before a group is added is that group's first position.
            groupStartIndices.add(reasons.size)
            reasons.addAll(values)
        }
        // A new adapter is set each time, so the list shows only the fresh data.
        requireView().findViewById<RecyclerView>(R.id.reasonList).adapter = ReasonAdapter()
        updateConfirmButton()
    }

    private fun showLoading() {
        // The returned dialog is kept so that dismissLoading closes the same one.
        loadingDialog = DialogHelper.showLoading(requireActivity(), loadingDialog)
    }

    private fun dismissLoading() {
        DialogHelper.dismissLoading(loadingDialog)
    }

    private fun confirmReason(currentReason: Reason) {
        DialogUtils.showStyledDialog(
            requireContext(),
            getString(R.string.delivering_confirm_cancel_title),
            getString(R.string.delivering_confirm_cancel_desc),
            R.string.delivering_back,
            R.string.delivering_continue,
            R.color.color_c1,
            R.color.color_c5,
            object : AlertDialogBuilder.DialogListener() {
                // Back closes only the confirmation; the reason sheet stays open with its
                // selection.
                override fun onNegative(builder: AlertDialogBuilder?) { super.onNegative(builder); builder?.dismiss() }
                override fun onPositive(builder: AlertDialogBuilder?) {
                    super.onPositive(builder); builder?.dismiss()
                    // Submission happens only on the continue choice.
                    submitReason(currentReason)
                }
            }
        )
    }

    private fun submitReason(reason: Reason) {
        var text = ""
        // For bulky-package reasons, a note is built from the order's TIER requests. Each match
        // overwrites text, so the last match wins.
        if (reason.requireInputBulkyPackage()) {
            if (order.requests != null) {
                order.requests!!.forEach { request ->
                    if (request.type == "TIER") {
                        val name = request.getTier()?.name() ?: ""
                        val desc = request.getTier()?.description() ?: ""
                        val value = String.format("%s: %s", name, desc)
                        // Empty name and description format to ": ", which is skipped so that no
                        // blank note is set. Example: name "L" and description "Large" give "L:
                        // Large".
                        if (value != ": ") {
                            text = getString(R.string.cancel_reason_bulky_package_note, value)
                        }
                    }
                }
            }
        }
        // The reason, the bulky-package note and the reason's descriptionVi are passed in; the
        // remaining slots are null or zero.
        val cancelReason = CancelReason(
            reason, null, null, 0.0,
            0.0, 0.0, 0.0, text, reason.descriptionVi, null
        )
        // With no listener, as in a re-created copy, the result is dropped and the sheet just
        // closes.
        listener?.onDialogResult(cancelReason)
        dismiss()
    }

    // endregion

    // region Adapter

    fun updateConfirmButton() {
        // Called after each list rebuild and each row click, so the button follows selectIndex.
        requireView().findViewById<Button>(R.id.confirmBtn).isEnabled = selectIndex >= 0
    }

    inner class ReasonAdapter : RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>(), View.OnClickListener {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_reason, parent, false)
            val vh = ReasonViewHolder(view)
            // The adapter itself listens on every row and finds the row from the tag set in
            // onBindViewHolder.
            vh.itemView.findViewById<android.widget.RadioButton>(R.id.item).setOnClickListener(this)
            return vh
        }

        override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
            val reason = reasons[position]

            holder.itemView.findViewById<android.widget.RadioButton>(R.id.item).text = reason.titleVi

            // indexOf gives -1 for rows that don't start a group, and getOrNull(-1) is null, so
            // only the first row of each group shows a header.
            val groupIndex = groupStartIndices.indexOf(position)
            val group = groupTitles.getOrNull(groupIndex)
            if (group != null) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.titleTxt).visibility = View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.titleTxt).text = group
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.titleTxt).visibility = View.GONE
            }
            holder.itemView.findViewById<android.widget.RadioButton>(R.id.item).isChecked = position == selectIndex
            // The row layout's free-text field is always hidden here.
            holder.itemView.findViewById<AppCompatEditText>(R.id.otherEdit).visibility = View.GONE
            // The tag is reset to the current position on every bind because row views are
            // recycled.
            holder.itemView.findViewById<android.widget.RadioButton>(R.id.item).tag = position
        }

        override fun getItemCount(): Int = reasons.size

        override fun onClick(v: View) {
            val index = v.tag as Int
            if (selectIndex != index) {
                selectIndex = index
                // Redraws every row, so the old row unchecks and the new one checks.
                notifyDataSetChanged()
                // Picking the last row nudges the list down by 200 pixels.
                if (index == itemCount - 1) {
                    requireView().findViewById<RecyclerView>(R.id.reasonList).smoothScrollBy(0, 200)
                }
            }
            // Runs even when the same row is clicked again.
            updateConfirmButton()
        }

        inner class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    // endregion
}
