/*
 * Collects the reimbursement amount inside the submit dialog that the base
 * ReimbursementSubmitDialog provides. newInstance places the fee and an optional existing request
 * in the arguments. A text watcher on the amount field parses each edit into the shared amount and
 * reformats it. bindRequest shows an amount that is already stored. onSubmit turns amount and
 * photoUrls into a ReimbursementRequest, hands it to the listener, logs an analytics event and
 * closes the dialog.
 */
package com.garrefen.supplier.reimbursement

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import api.request.ReimbursementRequest
import app.analytics.AnalyticsTracker
import app.dialog.SupplierServiceConfig
import app.util.MoneyFormat
import com.garrefen.library.model.order.ReimbursementFee
import com.garrefen.library.widget.AhaEditText
import com.garrefen.supplier.App
import com.garrefen.supplier.R

class AmountFragment : ReimbursementSubmitDialog() {
    companion object {

        /**
         * The "request" key is written only when a request is given, so a new claim carries just
         * the fee.
         */
        fun newInstance(fee: ReimbursementFee, request: ReimbursementRequest?): AmountFragment {
            return AmountFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable("reimbursement_fee", fee)
                    request?.let { r ->
                        it.putParcelable("request", r)
                    }
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_reimbursement_amount, container, false)
    }

    override fun onSubmit() {

        // With no fee bound, no request is built and nothing is tracked, but the dialog is still
        // dismissed below.
        reimbursementFee?.let { f ->
            val request = ReimbursementRequest(
                f.id,
                amount = amount,
                imageUrls = photoUrls
            )

            listener?.onRequestReady(request)
            val service = SupplierServiceConfig.toServiceLabel(f.id)

            // The analytics bundle holds the integer amount and the supplier id, and is labelled
            // with the service derived from the fee id.
            val b = bundleOf(
                "amount" to amount
            )
            b.putString("supplier_id", App.getInstance().supplierId)
            AnalyticsTracker.trackEvent("SubmitReim", service, "submit", b)
        }

        dismiss()
    }


    override fun bindRequest(request: ReimbursementRequest) {
        super.bindRequest(request)

        // Formats the amount as it stands after super.bindRequest, so this must run after the
        // super call.
        val moneyTxt = MoneyFormat.formatCurrency(requireContext(), currencySymbol, amount)
        val edit = requireView().findViewById<AhaEditText>(R.id.amountEdit)
        edit.setText(moneyTxt)
        // Puts the cursor at the end so further typing appends to the formatted text.
        edit.setSelection(moneyTxt.length)
    }

    override fun setupListeners() {
        super.setupListeners()

        val name = reimbursementFee?.name ?: ""

        val edit = requireView().findViewById<AhaEditText>(R.id.amountEdit)

        edit.setLabel(name)
        edit.setHint("")

        edit.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // DO NOTHING
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // DO NOTHING
            }

            override fun afterTextChanged(s: Editable?) {
                // Detach while reformatting so setText does not re-enter this watcher
                edit.removeTextWatcher(this)


                // Strips grouping commas and the currency symbol before parsing. For example,
                // "12,345" becomes 12345, and its formatted form is written to both the field and
                // amountTxt.
                amount = try {
                    val text = s.toString().replace(",","").replace(currencySymbol, "").toInt()
                    val moneyTxt = MoneyFormat.formatCurrency(requireContext(), currencySymbol, text)
                    edit.setText(moneyTxt)
                    edit.setSelection(moneyTxt.length)

                    requireView().findViewById<AppCompatTextView>(R.id.amountTxt).text = moneyTxt

                    text
                } catch (e: Exception) {
                    edit.setText("")
                    requireView().findViewById<AppCompatTextView>(R.id.amountTxt).text = ""

                    0
                }


                // Reattaching only after setText lets the next user edit be seen.
                // updateSubmitState runs last so it reads the new amount.
                edit.addTextWatcher(this)
                updateSubmitState()
            }
        })
    }
}
