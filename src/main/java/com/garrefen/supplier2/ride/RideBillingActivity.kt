/*
 * Shows the fare breakdown of an order passed as the "order" intent extra. If the extra is absent,
 * the screen closes at once. Confirming first asks for location and notification access. The
 * screen returns RESULT_OK only when that request reports true. Detail clicks and the confirm
 * result are handled by small function classes that keep a reference to the activity.
 */
package com.garrefen.supplier2.ride

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.util2.requestLocationAndNotifications
import com.garrefen.library.model.Order
import com.garrefen.supplier.LocalizedActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderFeeDialog
import androidx.appcompat.widget.Toolbar
import android.widget.Button
import com.garrefen.supplier.widget.RideBillingView

class RideBillingActivity : LocalizedActivity() {
    /**
     * Each getter looks the view up again on every access, and a missing id throws through the
     * non-null assertion.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
    private val confirmBtn get() = findViewById<Button>(R.id.confirmBtn)!!
    private val rideBillingView get() = findViewById<RideBillingView>(R.id.rideBillingView)!!

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_billing)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        confirmBtn.setOnClickListener { this.onConfirmClick(it) }

        intent?.let {
            val orderInfo = it.getParcelableExtra<Order>("order")
            orderInfo?.also {
                rideBillingView.bindFareDetails(
                    it.totalPay, it.totalFee, it.totalDiscount, it.currency
                )

                // Paid is false only when something is still owed on an unfinished order. For
                // example, totalPay 12.5 with status "ONGOING" gives false, while totalPay 0.0
                // gives true for any status.
                rideBillingView.setPaid(!((it.totalPay != 0.0) && (it.status != "COMPLETED")))
                rideBillingView.setPaymentMethod(it.paymentMethod?.value)
                rideBillingView.billDetailClick = BillDetailClick(it, this)
                // The breakdown starts hidden; the dialog opened by BillDetailClick shows the full
                // fee details.
                rideBillingView.setDetailVisible(false)
            }?: finish()
        }
    }

    /**
     * The home arrow closes the screen without setting a result, then still defers to the
     * superclass for the return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onConfirmClick(view: View) {
        requestLocationAndNotifications(BillConfirmCallback(this))
    }

    /**
     * Opens the order fee dialog for this order on the activity's fragment manager under a fixed
     * tag.
     */
    private class BillDetailClick(private val order: Order,
                                             private val activity: RideBillingActivity
    ) : () -> Unit {

        override fun invoke() {
            OrderFeeDialog.newInstance(order).show(activity.supportFragmentManager, "OrderFeeDialogFragmentV1")
        }

    }

    /**
     * A false result does nothing, so the screen stays open and the user can confirm again.
     */
    private class BillConfirmCallback(
        private val activity: RideBillingActivity
    ) : (Boolean) -> Unit {

        fun onConfirmed(confirmed: Boolean) {
            if (confirmed) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }

        override fun invoke(confirmed: Boolean) {
            onConfirmed(confirmed)
        }

    }

}
