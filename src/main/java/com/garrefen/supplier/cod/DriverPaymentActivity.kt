/*
 * Shows the cash-on-delivery payment screen for the payment passed in the launching intent.
 * onCreate checks the payment_data and payment_purpose extras and closes with an error toast when
 * they are unusable. Otherwise showPaymentMethods asks the API for the user's balance and, on
 * success, places a CodPaymentDialog into cl_content. The activity passes itself to the dialog as
 * its ConfirmCallback, so a cancel in the dialog ends the activity.
 */
package com.garrefen.supplier.cod

import android.os.Bundle
import app.api.GarrefenApi
import app.more.ConfirmCallback
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.supplier.R
import dagger.hilt.android.AndroidEntryPoint
import app.network.ApiCallback
import app.location.OrderRepository
import app.util.ToastHelper
import java.util.Currency
import javax.inject.Inject

@AndroidEntryPoint
class DriverPaymentActivity : DriverPaymentBaseActivity(), ConfirmCallback {


    private fun showPaymentMethods(purpose: String, paymentData: PaymentData) {
        dataController.getBalance(object : ApiCallback<UserBalance?>() {
            override fun onStart() {

            }

            override fun onSuccess(result: UserBalance?) {
                // Skips the dialog if the activity is closing or no balance came back, so no
                // dialog is placed in that case.
                if (isFinishing || result == null) return
                // A missing amount is shown as 0.0 rather than failing.
                val amount = paymentData.amount?.toDouble() ?: (0).toDouble()
                val balance = result.getTotalMainAccount(
                    "VND"
                )
                // The symbol text follows the device's default locale, so it can differ between
                // devices.
                val currency = Currency.getInstance("VND").symbol

                val paymentFragment = CodPaymentDialog.newInstance(
                    amount,
                    balance,
                    currency,
                    purpose,
                    "balance",
                    paymentData,
                    this@DriverPaymentActivity
                )

                // Allowing state loss lets the dialog be placed even when the balance arrives
                // after the activity saved its state, but the fragment may then be missing after a
                // restore.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.cl_content, paymentFragment, "PaymentMethodsFragment")
                    .commitAllowingStateLoss()
            }
        })
    }

    override fun onConfirm(
        requestCode: Int, resultCode: Int
    ) {

    }

    @Inject
    lateinit var orderRepository: OrderRepository

    /**
     * Cancelling in the payment dialog closes the whole activity.
     */
    override fun onCancel() {
        finish()
    }

    @Inject
    lateinit var dataController: GarrefenApi


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_cod)
        val paymentData = intent?.getParcelableExtra<PaymentData>("payment_data")
        val purpose = intent?.getStringExtra("payment_purpose")
        if (paymentData == null || paymentData.amount ?: 0 <= 0 || purpose.isNullOrEmpty()
        ) {
            ToastHelper.showError(
                this, getString(R.string.something_went_wrong)
            )
            this.finish()
            return
        }
        showPaymentMethods(purpose, paymentData)

    }
}
