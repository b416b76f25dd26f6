/*
 * Finds the payment that matches paymentCode in the list returned by a payments request and opens
 * its instruction URL through DeepLinkRouter. Errors are shown in an error dialog with
 * R.string.auth_failure.
 */
package com.garrefen.supplier2.stopdetail

import app.network.ApiCallback
import app.util.ErrorDialogs
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.payment.Payment
import com.garrefen.supplier.R
import app.deeplink.DeepLinkRouter

@Suppress("NAME_SHADOWING")
class PaymentInstructionCallback(
    private val paymentCode: String,
    private val fragment: StopDetailV1Fragment
) : ApiCallback<List<Payment>?>() {

    override fun onError(error: Throwable): Boolean {
        super.onError(error)
        ErrorDialogs.show(
            fragment.requireContext(),
            error,
            R.string.auth_failure
        )
        return true
    }

    override fun onStart() {}

    override fun onSuccess(data: List<Payment>?) {
        if (data != null) {
            var payment: Payment? = null
            // The first payment whose code equals paymentCode is used. A null list, an empty list
            // or no match opens nothing.
            for (item in data) {
                if (item.code == paymentCode) {
                    payment = item
                    break
                }
            }
            if (payment != null) {
                // A null instructionUrl is passed on through orEmpty rather than skipped.
                DeepLinkRouter.open(fragment.requireActivity(), orEmpty(payment.instructionUrl))
            }
        }
    }
}
