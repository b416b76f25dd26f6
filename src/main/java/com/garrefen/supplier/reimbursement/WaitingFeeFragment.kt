/*
 * Sets a waiting-time reimbursement from a chosen start and end time. The fee for that range comes
 * from dataController. Each date picker callback stores its time in milliseconds and calls
 * loadWaitingFee. That call either resets amount to 0 for an invalid range or observes the fee
 * lookup and copies the result into amount and the screen. onSubmit and hasChanges convert the
 * stored times to seconds to match ReimbursementRequest. The photo list, amount, currency symbol
 * and submit state are shared with the base fragment.
 */
package com.garrefen.supplier.reimbursement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.analytics.AnalyticsTracker
import app.dialog.DialogUtils
import app.dialog.SupplierServiceConfig
import app.repository.Status
import app.util.AndroidUtils
import app.util.DateFormatter
import app.util.ErrorDialogs
import app.util.MoneyFormat
import api.request.ReimbursementRequest
import com.garrefen.library.model.order.ReimbursementFee
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import java.util.Date

class WaitingFeeFragment : ReimbursementHiltFragmentBase() {

    companion object {
        /**
         * Spacing is in dp. A picked time pads its row 16dp horizontally and 8dp vertically.
         */
        private const val DEFAULT_SPACING = 8

        fun newInstance(fee: ReimbursementFee, request: ReimbursementRequest?): WaitingFeeFragment {
            return WaitingFeeFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable("reimbursement_fee", fee)
                    request?.let { r ->
                        it.putParcelable("request", r)
                    }
                }
            }
        }
    }

    // Selected times in milliseconds; the request holds them in seconds
    private var startTime: Long? = null
    private var endTime: Long? = null

    /**
     * Returns true whenever no request is bound. Otherwise the photos must match by count and
     * containment, and the times are compared after truncation to seconds. For example, a
     * startTime of 1500 ms counts as 1 s.
     */
    override fun hasChanges(): Boolean {
        return request == null
                || photoUrls.count() != request!!.getImageUrls().count() || !photoUrls.containsAll(request!!.getImageUrls())
                || startTime?.let { it / 1000 } != request!!.getStartTime()
                || endTime?.let { it / 1000 } != request!!.getEndTime()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_reimbursement_waiting_fee, container, false)
    }

    override fun onSubmit() {

        // Integer division drops the milliseconds, and a time never picked stays null in the
        // request.
        reimbursementFee?.let { f ->
            val request = ReimbursementRequest(
                f.id,
                startTime?.let { it / 1000 },
                endTime?.let { it / 1000 },
                amount,
                imageUrls = photoUrls
            )

            listener?.onRequestReady(request)
            val service = SupplierServiceConfig.toServiceLabel(f.id)
            val b = Bundle()
            b.putString("supplier_id", App.getInstance().supplierId)
            // The times go to analytics as second counts in string form, or null when unset.
            b.putString("start_time", request.getStartTime()?.toString())
            b.putString("end_time", request.getEndTime()?.toString())
            AnalyticsTracker.trackEvent("SubmitReim", service, "submit", b)

        }

        dismiss()
    }

    override fun bindRequest(request: ReimbursementRequest) {
        super.bindRequest(request)

        // Stored seconds are scaled to milliseconds for display and for later comparisons. Binding
        // does not trigger a fee lookup.
        request.getStartTime()?.let {
            val cal = it * 1000

            requireView().findViewById<AppCompatTextView>(R.id.startTimeTxt).text =
                DateFormatter.formatDayMonthTimeShort(requireContext(), cal)
            startTime = cal
        }

        request.getEndTime()?.let {
            val cal = it * 1000

            requireView().findViewById<AppCompatTextView>(R.id.endTimeTxt).text =
                DateFormatter.formatDayMonthTimeShort(requireContext(), cal)
            endTime = cal
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        requireView().findViewById<LinearLayoutCompat>(R.id.startTimeLayout)
            .setOnClickListener {
                onStartTimeClick(it)
            }

        requireView().findViewById<LinearLayoutCompat>(R.id.endTimeLayout)
            .setOnClickListener {
                onEndTimeClick(it)
            }
    }

    private fun updateAmountText() {
        requireView().findViewById<AppCompatTextView>(R.id.amountTxt).text =
            MoneyFormat.formatCurrency(requireContext(), currencySymbol, amount)


    }

    private fun loadWaitingFee() {
        // An incomplete or reversed range skips the lookup, zeroes the amount and refreshes the
        // submit state.
        if (!isValidRange()) {
            amount = 0
            updateAmountText()
            updateSubmitState()

            return
        }

        // The non-null assertions hold because isValidRange checked both times. Times are sent in
        // seconds.
        dataController.getWaitingFee(startTime!! / 1000, endTime!! / 1000).observe(viewLifecycleOwner) { resource ->
            if (resource == null) return@observe
            when (resource.status) {
                // On error the host leaves its loading state, and amount keeps its previous value.
                Status.ERROR -> {
                    ErrorDialogs.showError(
                        activity,
                        resource.message,
                        R.string.title_error_generic
                    )
                    notifyHostCompleted()
                }
                Status.LOADING -> {
                    notifyHostLoading()
                }
                Status.SUCCESS -> {
                    notifyHostCompleted()
                    // A success with no data ends loading but leaves the amount untouched.
                    val fee = resource.data ?: return@observe
                    amount = fee.waitingFee
                    updateAmountText()
                    updateSubmitState()
                }
                else -> {
                }
            }
        }
    }


    private fun onStartTimeClick(v: View) {
        // The picker opens on the current selection, or on the current time if none is set.
        val selectedTime = startTime ?: Date().time
        DialogUtils.showDateAndTimePicker(
            requireContext(),
            R.string.reimbursement_waiting_time_start_time,
            Date(selectedTime),
            -5,
            5,
            StartTimeCallback()
        )

    }

    /**
     * Ignores results that are not a Date. Once a time is set, it shows the row's label and widens
     * the row padding.
     */
    private inner class StartTimeCallback : DialogUtils.ResultCallback {
        override fun onResult(item: Any) {
            if (item is Date) {
                requireView().findViewById<AppCompatTextView>(R.id.startTimeTxt).text =
                    DateFormatter.formatDayMonthTimeShort(requireContext(), item.time)
                requireView().findViewById<AppCompatTextView>(R.id.startLabelTxt).visibility =
                    View.VISIBLE

                requireView().findViewById<LinearLayoutCompat>(R.id.startTimeLayout).setPadding(
                    AndroidUtils.dpToPixels(requireContext(), (DEFAULT_SPACING * 2).toFloat()).toInt(),
                    AndroidUtils.dpToPixels(requireContext(), DEFAULT_SPACING.toFloat()).toInt(),
                    AndroidUtils.dpToPixels(requireContext(), (DEFAULT_SPACING * 2).toFloat()).toInt(),
                    AndroidUtils.dpToPixels(requireContext(), DEFAULT_SPACING.toFloat()).toInt()
                )


                // Stored before loadWaitingFee, because isValidRange reads it.
                startTime = item.time
                loadWaitingFee()

            }
        }
    }

    /**
     * Mirrors onStartTimeClick for the end of the range.
     */
    private fun onEndTimeClick(v: View) {

        val selectedTime = endTime ?: Date().time
        DialogUtils.showDateAndTimePicker(
            requireContext(),
            R.string.reimbursement_waiting_time_end_time,
            Date(selectedTime),
            -5,
            5,
            EndTimeCallback()
        )
    }

    /**
     * Same steps as StartTimeCallback, applied to the end-time views and endTime.
     */
    private inner class EndTimeCallback : DialogUtils.ResultCallback {
        override fun onResult(item: Any) {
            if (item is Date) {
                requireView().findViewById<AppCompatTextView>(R.id.endTimeTxt).text =
                    DateFormatter.formatDayMonthTimeShort(requireContext(), item.time)
                requireView().findViewById<AppCompatTextView>(R.id.endLabelTxt).visibility =
                    View.VISIBLE

                requireView().findViewById<LinearLayoutCompat>(R.id.endTimeLayout).setPadding(
                    AndroidUtils.dpToPixels(requireContext(), (DEFAULT_SPACING * 2).toFloat()).toInt(),
                    AndroidUtils.dpToPixels(requireContext(), DEFAULT_SPACING.toFloat()).toInt(),
                    AndroidUtils.dpToPixels(requireContext(), (DEFAULT_SPACING * 2).toFloat()).toInt(),
                    AndroidUtils.dpToPixels(requireContext(), DEFAULT_SPACING.toFloat()).toInt()
                )
                // Stored before loadWaitingFee, because isValidRange reads it.
                endTime = item.time
                loadWaitingFee()

            }
        }
    }

    /**
     * Requires a strictly increasing range. Equal times, such as both at 10:00, count as invalid
     * and give an amount of 0.
     */
    private fun isValidRange(): Boolean {
        return startTime != null && endTime != null && startTime!! < endTime!!
    }
}
