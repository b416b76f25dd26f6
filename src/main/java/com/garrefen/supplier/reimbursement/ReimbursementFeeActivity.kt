/*
 * Shows the reimbursement fee types for a service, lets the user build one request per fee through
 * a dialog chosen by the fee's type, and submits every collected request for an order. onCreate
 * reads the order and service ids from the intent, wires the views and loads the fees into
 * FeeAdapter. Tapping a row or ticking its box opens AmountFragment, ReimbursementFeeDialog or
 * WaitingFeeFragment, and results return through onRequestReady. requestMap is the shared state
 * that the rows, the total, the submit button, the confirm dialog and the submit body all read.
 * Submitting goes through a confirm dialog; on success the log screen opens and this one finishes.
 */
package com.garrefen.supplier.reimbursement

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.api.GarrefenApi
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.order.ReimbursementFee
import com.garrefen.library.model.order.ReimbursementType
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.RemoteConfig
import app.dialog.SupplierServiceConfig
import app.repository.Status
import api.request.ReimbursementRequest
import api.request.ReimbursementSubmitRequest
import app.theme.AlertDialogBuilder
import app.util.DialogHelper
import app.util.ErrorDialogs
import app.util.MoneyFormat
import app.util.ScreenUtils
import app.util.ToastHelper
import java.util.Currency
import javax.inject.Inject

@AndroidEntryPoint
class ReimbursementFeeActivity : ReimbursementFeeHiltActivity(), ReimbursementSubmitDialog.RequestListener {

    /**
     * Read from the "order_id" extra; while it is null, submitReimbursement sends nothing.
     */
    private var orderId: String? = null
    /**
     * Read from the "service_id" extra; while it is null, loadFees loads nothing and the list
     * stays empty.
     */
    private var serviceId: String? = null

    /**
     * Every amount on this screen is formatted with this symbol, and it is passed on to the log
     * screen as "extra_currency".
     */
    val currencySymbol = Currency.getInstance("VND").symbol

    @Inject
    lateinit var dataController: GarrefenApi

    private val feeAdapter = FeeAdapter()
    /**
     * Holds at most one request per fee id. A fee counts as selected exactly when its id is a key
     * here, so a later request for the same fee replaces the earlier one instead of adding a
     * duplicate.
     */
    private val requestMap = hashMapOf<String, ReimbursementRequest>()

    companion object

    /**
     * Passes the request already stored for this fee, or null if there is none yet.
     */
    private fun showTimeRangeDialog(fee: ReimbursementFee) {
        WaitingFeeFragment.newInstance(fee, requestMap[fee.id])
            .show(supportFragmentManager, "TimeRangeReimbursementDialog")
    }

    private fun showSubmitConfirm() {
        // Summed the same way as updateTotal, so the amount in the message matches the total on
        // screen.
        val amount = requestMap.values.sumOf { it.getAmount() }
        val realTotal = MoneyFormat.formatCurrency(this@ReimbursementFeeActivity, currencySymbol, amount)
        DialogHelper.showConfirm(
            this@ReimbursementFeeActivity,
            message = getString(R.string.ConfirmSubmitReimbursementMessage, realTotal),
            title = getString(R.string.ReimbursementConfirmTitle),
            positiveButtonText = getString(R.string.Confirm),
            negativeButtonText = getString(R.string.RecheckReimbursementButton),
            dialogListener = object : AlertDialogBuilder.DialogListener() {
                override fun onPositive(dialog: AlertDialogBuilder) {
                    super.onPositive(dialog)
                    // The submit call starts before the confirm event is tracked.
                    submitReimbursement()
                    val ext = Bundle()
                    ext.putString("supplier_id", App.getInstance().supplierId)
                    AnalyticsTracker.track(
                        "SubmitReim",
                        "popup",
                        "confirm",
                        ext
                    )
                }

                override fun onNegative(dialog: AlertDialogBuilder) {
                    super.onNegative(dialog)
                    val ext = Bundle()
                    ext.putString("supplier_id", App.getInstance().supplierId)
                    AnalyticsTracker.track(
                        "SubmitReim",
                        "popup",
                        "recheck",
                        ext
                    )
                }
            }
        )
        // This event is tracked as soon as the dialog is shown, whichever button the user later
        // presses.
        val valueObj = Bundle()
        valueObj.putString("supplier_id", App.getInstance().supplierId)
        valueObj.putInt("total_fee", amount.toInt())

        // Builds one record per request, holding the fee id and the amount as a string, e.g. {id,
        // "50000"}.
        val labelReq = ArrayList<HashMap<String, String>>()
        for (request in requestMap) {
            val labelRecord = HashMap<String, String>()
            labelRecord.put("id", request.key)
            labelRecord.put("amount", request.value.getAmount().toString())
            labelReq.add(labelRecord)
        }
        valueObj.putSerializable("requests", labelReq)
        AnalyticsTracker.track(
            "SubmitReim",
            "submit",
            null,
            valueObj
        )
    }

    private fun submitReimbursement() {
        // Without an order id there is nothing to attach the requests to, so the tap does nothing.
        if (orderId == null) return
        // The list order follows HashMap iteration, not the order in which fees are displayed.
        val request = ReimbursementSubmitRequest(orderId!!, requestMap.values.toMutableList())
        dataController.submitRequest(request).observe(this) {
            // Null emissions are skipped.
            if (it == null) return@observe
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    hideLoading()
                    ToastHelper.showSuccess(this, getString(R.string.ReimbursementSubmitSuccessMessage), ScreenUtils.dpToPx(this@ReimbursementFeeActivity, 110f).toInt())
                    // Other observers are told to refresh before this screen opens the log and
                    // finishes, so Back does not return to the submitted form.
                    App.getInstance().notifyObservers("trigger_reimbursement")
                    val intent = Intent(this, ReimbursementLogActivity::class.java)
                    intent.putExtra("extra_currency", currencySymbol)
                    intent.putExtra("extra_order_id", orderId)
                    startActivity(intent)
                    finish()
                }

                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.show(this, it.message, R.string.ReimbursementFeesFailedError)
                }

                else -> {}
            }
        }
    }

    private fun updateSubmitButton() {
        // Enabled only while at least one fee has a request.
        findViewById<AppCompatButton>(R.id.submitBtn).isEnabled = requestMap.isNotEmpty()
    }

    private fun updateTotal() {
        val total = requestMap.values.sumOf { it.getAmount() }
        findViewById<AppCompatTextView>(R.id.totalAmountTxt).text = MoneyFormat.formatCurrency(this, currencySymbol, total)
    }

    private fun loadFees() {
        if (serviceId == null) return
        dataController.getReimbursementFees(serviceId!!, null).observe(this) {
            when (it.status) {
                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.show(this, it.message, R.string.ReimbursementFeesFailedError)
                }

                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    hideLoading()
                    // A success with null data leaves the list as it was. Fees are sorted
                    // ascending by their order field, so orders 3, 1, 2 are shown as 1, 2, 3.
                    val fees = it.data ?: return@observe
                    feeAdapter.submitList(fees.sortedBy { fee -> fee.order })
                }
                else -> {}
            }
        }
    }

    private fun onFeeSelected(fee: ReimbursementFee) {
        // A type that matches none of the three branches opens no dialog, but the selection event
        // below is still tracked.
        when (fee.type) {
            ReimbursementType.TYPE_INPUT.value -> {
                showInputDialog(fee)
            }
            ReimbursementType.TYPE_MULTI_CHOISE.value -> {
                showMultiChoiceDialog(fee)
            }
            ReimbursementType.TYPE_TIME_RANGE.value -> {
                showTimeRangeDialog(fee)
            }
        }
        val serviceLabel = SupplierServiceConfig.toServiceLabel(fee.id)
        val props = Bundle()
        props.putString(
            "supplier_id",
            App.getInstance().supplierId
        )
        AnalyticsTracker.track(
            "SubmitReim",
            serviceLabel,
            null,
            props
        )
    }

    private fun setupLearnMore() {
        // The link comes from the "url" field of the remote config object; when the field is
        // missing or blank, the button is hidden.
        val url = RemoteConfig.getJsonObject(with(RemoteConfig) { "supplier_reimbursement_config".asKey() })?.optString("url")
        if (url == null || url.isBlank()) {
            findViewById<AppCompatTextView>(R.id.learnMoreBtn).isVisible = false
        } else {
            findViewById<AppCompatTextView>(R.id.learnMoreBtn).isVisible = true
            findViewById<AppCompatTextView>(R.id.learnMoreBtn).setOnClickListener {
                WebViewActivity.start(this@ReimbursementFeeActivity, title = getString(R.string.title_reimbursement_fee), url = url)
            }
        }
    }

    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupLearnMore()
        findViewById<RecyclerView>(R.id.feeList).adapter = feeAdapter
        findViewById<AppCompatButton>(R.id.submitBtn).setOnClickListener {
            showSubmitConfirm()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_reimbursement_fee)

        intent?.let {
            orderId = it.getStringExtra("order_id")
            serviceId = it.getStringExtra("service_id")
        }
        setupViews()
        // Runs after setupViews so that the adapter is attached before submitList is called.
        loadFees()
        val ext = Bundle()
        ext.putString("supplier_id", App.getInstance().supplierId)
        AnalyticsTracker.track(
            "SubmitReim",
            "enter",
            null,
            ext
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun showInputDialog(fee: ReimbursementFee) {
        AmountFragment.newInstance(fee, requestMap[fee.id])
            .show(supportFragmentManager, "InputReimbursementDialog")
    }

    private fun showMultiChoiceDialog(fee: ReimbursementFee) {
        ReimbursementFeeDialog.newInstance(fee, requestMap[fee.id])
            .show(supportFragmentManager, "MultiChoiceReimbursementDialog")
    }

    /**
     * Stores the request under its id, replacing any earlier one. notifyDataSetChanged is needed
     * because requestMap lies outside the adapter's list, so DiffUtil sees no change and would not
     * rebind the rows.
     */
    override fun onRequestReady(request: ReimbursementRequest) {
        requestMap[request.getId()] = request
        feeAdapter.notifyDataSetChanged()
        updateTotal()
        updateSubmitButton()
    }

    /**
     * Two items count as the same item when their ids match, and as unchanged only when they are
     * equal as objects.
     */
    object FeeDiffCallback : DiffUtil.ItemCallback<ReimbursementFee>() {
        override fun areItemsTheSame(oldItem: ReimbursementFee, newItem: ReimbursementFee): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ReimbursementFee, newItem: ReimbursementFee): Boolean {
            return oldItem == newItem
        }
    }

    inner class FeeAdapter: ListAdapter<ReimbursementFee, FeeViewHolder>(FeeDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeeViewHolder {
            val holder = FeeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reimbursement_fee, parent, false))
            return holder
        }

        override fun onBindViewHolder(holder: FeeViewHolder, position: Int) {
            // Every row except the last gets the cell background and the last row is plain white.
            // With three fees, positions 0 and 1 get the cell background and position 2 is white.
            if (position < itemCount - 1) {
                holder.itemView.setBackgroundResource(R.drawable.reim_list_cell_bg)
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE)
            }
            holder.bind(getItem(position), position)
        }
    }

    inner class FeeViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(fee: ReimbursementFee, position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.nameTxt).text = fee.localizedName
            itemView.findViewById<AppCompatTextView>(R.id.descTxt).text = fee.localizedDescription

            val request = requestMap[fee.id]
            val amount = request?.getAmount() ?: 0
            itemView.findViewById<AppCompatTextView>(R.id.amountTxt).text = MoneyFormat.formatCurrency(this@ReimbursementFeeActivity, currencySymbol, amount)
            itemView.findViewById<AppCompatCheckBox>(R.id.checkBox).let {
                // The listener is cleared before the checked state is set, so a recycled row does
                // not fire the previous fee's listener.
                it.setOnCheckedChangeListener(null)
                it.isChecked = request != null
                // The box is reset to unchecked at once. Ticking it only opens the dialog, and the
                // box shows as ticked after a rebind finds a stored request. Unticking removes the
                // request.
                it.setOnCheckedChangeListener { it, isChecked ->
                    it.isChecked = false
                    if (isChecked) {
                        onFeeSelected(fee)
                    } else {
                        requestMap.remove(fee.id)
                        updateTotal()
                        updateSubmitButton()
                        // Uses the position captured when the row was bound.
                        bindingAdapter?.notifyItemChanged(position)
                        val props = bundleOf("type" to fee.type)
                        props.putString(
                            "supplier_id",
                            App.getInstance().supplierId
                        )
                        AnalyticsTracker.track(
                            "SubmitReim",
                            "fees",
                            "uncheck",
                            props
                        )
                    }
                }
            }
            // Tapping anywhere on the row behaves like ticking the box, so a stored request can be
            // edited.
            itemView.setOnClickListener { onFeeSelected(fee) }
        }

    }

    override fun onBackPressed() {
        val props = Bundle()
        props.putString(
            "supplier_id",
            App.getInstance().supplierId
        )
        AnalyticsTracker.track(
            "SubmitReim",
            "cancel",
            null,
            props
        )
        // The cancel event is tracked before the screen closes, also when Up is pressed, since
        // onSupportNavigateUp calls this method.
        super.onBackPressed()
    }
}
