/*
 * Shows one order's reimbursement log: a fee list, the total fee and the payment method with its
 * icon. Data arrives either as a parcel in the intent or from an order load, and lands in the view
 * model's reimbursementData, whose observer binds the views. When a method code is set but its
 * details are missing, the payment list is loaded and matched by code, and the enriched data is
 * reposted so the same observer binds again. Broadcasts from App start a fresh order load while
 * this activity is registered.
 */
package com.garrefen.supplier.reimbursement

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.repository.Status
import app.util.MoneyFormat
import app.util.ViewUtils
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.extension.slideInCover
import com.garrefen.library.extension.slideOutCover
import com.garrefen.library.model.order.ReimbursementData
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/**
 * Each accessor calls findViewById on every read, so these return views only after setContentView
 * in onCreate.
 */
private val ReimbursementLogActivity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
private val ReimbursementLogActivity.rcvFee get() = findViewById<RecyclerView>(R.id.rcvFee)
private val ReimbursementLogActivity.tvFee get() = findViewById<TextView>(R.id.tvFee)
private val ReimbursementLogActivity.tvPaymentMethod get() = findViewById<TextView>(R.id.tvPaymentMethod)
private val ReimbursementLogActivity.imvPaymentIcon get() = findViewById<ImageView>(R.id.imvPaymentIcon)
private val ReimbursementLogActivity.tvStatus get() = findViewById<TextView>(R.id.tvStatus)

class ReimbursementLogActivity : ReimbursementLogHiltActivity(), ValueChangeListener {

    private lateinit var viewModel: ReimbursementLogViewModel
    private lateinit var additionFeeAdapter: ReimbursementListAdapter

    // Only the two trigger keys react; any other or null key is ignored, and the value is never
    // read. The reload is moved to the UI thread because loadOrder observes LiveData, which must
    // happen on the main thread.
    override fun onValueChanged(key: String?, value: Any?) {
        if (key == "trigger_balance_update" || key == "trigger_reimbursement") {
            runOnUiThread {
                loadOrder()
            }
        }
    }

    override fun finish() {
        super.finish()
        slideOutCover()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        slideInCover()
        setContentView(R.layout.reimbursement_activity)
        setSupportActionBar(toolbar)

        viewModel = ViewModelProvider(this).get(ReimbursementLogViewModel::class.java)

        viewModel.reimbursementData.observe(this) { reimbursementData ->
            bindReimbursement(reimbursementData)

            // Elvis binds tighter than the comparison, so this reads (length ?: 0) > 0, and null
            // data or a null method gives false.
            val isPaymentLoaded = reimbursementData?.paymentMethod?.length ?: 0 > 0
            // Details already present means the match below has run, so the repost it causes does
            // not load payments again; only a set method with null details starts a load.
            if (isPaymentLoaded && reimbursementData?.paymentDetails == null) {
                loadPayments()
            }
        }

        viewModel.paymentList.observe(this) { payments ->
            val method = viewModel.reimbursementData.value
            val isPaymentLoaded = method?.paymentMethod?.length ?: 0 > 0
            if (isPaymentLoaded) {
                val pay = payments.find { p ->
                    p.code.equals(method!!.paymentMethod, ignoreCase = true)
                }

                // pay is null when no code matches, so details stay null and the "---" already
                // shown stays. Only a match is reposted, on the same object, so both observers run again.
                method!!.paymentDetails = pay
                if (pay != null) viewModel.updateReimbursement(method)
            }
        }

        additionFeeAdapter = ReimbursementListAdapter(this)
        rcvFee.adapter = additionFeeAdapter

        // Order id and currency are set before any load or bind, since loadOrder and
        // bindReimbursement read them.
        viewModel.orderId = intent.getStringExtra("extra_order_id")
        viewModel.setCurrency(intent.getStringExtra("extra_currency"))
        // A parceled ReimbursementData skips the network; only without it is the order fetched,
        // and that fetch does nothing when no order id was passed.
        intent.getParcelableExtra<ReimbursementData>("extra_data")?.let {
            viewModel.updateReimbursement(it)
        } ?: run {
            loadOrder()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration with App starts in onStart and is removed here.
        App.getInstance().removeObserver(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        App.getInstance().addObserver(this)
    }

    // Each call starts a new repository load observed for this activity's lifecycle. On success
    // only a non-null reimbursement replaces the current value; an error just hides the spinner
    // and leaves the shown data in place.
    private fun loadOrder() {
        viewModel.orderId?.let { id ->
            viewModel.loadOrder(id).observe(this) { state ->
                when (state.status) {
                    Status.LOADING -> showLoading()

                    Status.ERROR -> hideLoading()

                    Status.SUCCESS -> {
                        hideLoading()

                        state.data?.reimbursement?.let { reimbursementData ->
                            viewModel.reimbursementData.value = reimbursementData
                        }
                    }
                }
            }
        }
    }

    // Results go to paymentList, whose observer in onCreate matches them against the current
    // method code; an error or null data leaves the list unchanged.
    private fun loadPayments() {
        viewModel.loadPayments().observe(this) { state ->
            when (state.status) {
                Status.LOADING -> showLoading()

                Status.ERROR -> hideLoading()

                Status.SUCCESS -> {
                    hideLoading()

                    state.data?.data?.let { payments ->
                        viewModel.paymentList.value = payments
                    }
                }
            }
        }
    }

    private fun bindReimbursement(reimbursementData: ReimbursementData?) {
        // Nothing is bound once the activity is finishing, and null data leaves the views as they
        // were.
        if (isFinishing) return

        reimbursementData?.let { data ->
            data.requests?.let {
                additionFeeAdapter.updateData(it, viewModel.getCurrency())
            }

            // A null total is shown as 0.0 in the view model's currency, which is its default when
            // no currency extra was passed.
            tvFee.text = MoneyFormat.formatCurrency(this, viewModel.getCurrency(), data.totalFee?.toDouble() ?: 0.0)

            // With no method code the status text replaces the method name and icon.
            if (data.paymentMethod.isNullOrEmpty()) {
                ViewUtils.hide(tvPaymentMethod)
                ViewUtils.hide(imvPaymentIcon)
                ViewUtils.show(tvStatus)
            } else {
                ViewUtils.show(tvPaymentMethod)
                ViewUtils.show(imvPaymentIcon)
                ViewUtils.hide(tvStatus)
                data.paymentDetails?.let {
                    Picasso.get().load(it.iconUrl).into(imvPaymentIcon)
                    tvPaymentMethod.text = it.name()
                } ?: run {
                    // Method code known but not yet matched: this placeholder stays until a
                    // matched repost binds the name and icon.
                    tvPaymentMethod.text = "---"
                }
            }
        }
    }

    companion object

}
