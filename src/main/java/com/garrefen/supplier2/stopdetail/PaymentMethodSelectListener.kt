/*
 * Passes a selected payment code to the fragment's showStatusMessage.
 */
package com.garrefen.supplier2.stopdetail

class PaymentMethodSelectListener(
    private val fragment: StopDetailV1Fragment
) : (String) -> Unit {

    override operator fun invoke(paymentCode: String) {
        fragment.showStatusMessage(paymentCode)
    }
}
