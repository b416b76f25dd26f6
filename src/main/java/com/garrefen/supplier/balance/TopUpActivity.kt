/*
 * Lets the user choose a top-up amount and a payment method, then hands the payment to the chosen
 * provider. Three preset-amount buttons and a free-text amount field both write presetAmount or
 * customAmount and then call updateSummary. updateSummary shows the submit container only once a
 * method is selected, and enables it only when an amount is positive. loadPayments fills the list
 * through the inner PaymentAdapter, whose radio buttons set selectedPayment. Submitting routes by
 * the method's code to an in-app screen, an external deeplink, or a server request that returns a
 * deeplink or SDK token; ZaloPay results come back through onNewIntent.
 */
package com.garrefen.supplier.balance

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import com.garrefen.library.WebViewActivity
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import app.dialog.EnvironmentHolder
import data.DataController
import databinding.PaymentItemBinding
import app.binding.SearchFormBinding
import app.deeplink.DeepLinkRouter
import app.repository.Status
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.MoneyFormat
import app.util.ToastHelper
import vn.zalopay.sdk.ZaloPayError
import vn.zalopay.sdk.ZaloPaySDK
import vn.zalopay.sdk.listeners.PayOrderListener
import java.util.ArrayList
import java.util.Currency
import javax.inject.Inject

/**
 * Implements View.OnClickListener so this one instance serves as the click listener for all three
 * preset-amount buttons.
 */
class TopUpActivity : TopUpInjectedActivity(), View.OnClickListener {

    @Inject
    lateinit var dataController: DataController
    private lateinit var binding: SearchFormBinding

    /**
     * Null until a radio button in the list is tapped; while null, updateSummary hides the submit
     * container.
     */
    private var selectedPayment: Payment? = null
    /**
     * Holds only the methods whose enable flag is set; null before loading finishes, which makes
     * the adapter report zero rows.
     */
    private var payments: List<Payment>? = null
    /**
     * Set only by tapping a preset button. Most readers use customAmount unless it is exactly 0.0
     * and fall back to this value; openMomo and updateSummary instead test customAmount > 0.0.
     */
    private var presetAmount = 0.0
    private var customAmount = 0.0

    /**
     * Every click registered here is forwarded as is; selectPresetAmount ignores views that are
     * not TextViews.
     */
    override fun onClick(v: View?) {
        selectPresetAmount(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.subtitleText.setOnClickListener(this)
        binding.captionText.setOnClickListener(this)
        binding.actionText.setOnClickListener(this)

        // Re-parses and reformats the field on every edit and keeps customAmount and the preset
        // highlight in step with the typed value.
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // setText below would fire this watcher again and recurse, so it is detached here
                // and re-attached at the end on both the success and the exception paths.
                binding.inputField.removeTextChangedListener(this)
                try {
                    // Typing overrides any tapped preset; an exact preset value re-selects it
                    // further down.
                    presetAmount = 0.0
                    // Grouping commas from the previous formatting are stripped before parsing,
                    // e.g. "150,000" becomes "150000", parses to 150000.0 and is written back
                    // through formatWholeNumber.
                    val normAmount = s.toString().replace(",", "")
                    // Throws on empty or non-numeric text, e.g. after deleting the last digit; the
                    // catch block then clears the field and customAmount.
                    val value = normAmount.toDouble()
                    binding.inputField.setText(MoneyFormat.formatWholeNumber(value))
                    binding.subtitleText.isSelected = false
                    binding.captionText.isSelected = false
                    binding.actionText.isSelected = false

                    binding.headerText.visibility = View.GONE

                    // Exact matches with a preset re-highlight that button through
                    // selectPresetAmount, which also restores presetAmount while the watcher is
                    // still detached.
                    when {
                        value == 100000.0 -> {
                            customAmount = value
                            selectPresetAmount(binding.subtitleText)
                        }

                        value == 200000.0 -> {
                            customAmount = value
                            selectPresetAmount(binding.captionText)
                        }

                        value == 500000.0 -> {
                            customAmount = value
                            selectPresetAmount(binding.actionText)
                        }

                        // Amounts under 10000 show the minimum-amount message and leave both
                        // amounts at zero, so updateSummary disables submit and shows the symbol
                        // followed by 0; e.g. 5000 hits this branch.
                        value < 10000 -> {
                            binding.headerText.text = getString(R.string.top_up_minimal_amount)
                            binding.headerText.visibility = View.VISIBLE
                            customAmount = 0.0
                        }

                        else -> {
                            // Any other value of at least 10000, e.g. 150000, becomes the custom
                            // amount with no preset highlighted.
                            customAmount = value
                        }
                    }

                    updateSummary()
                    // Puts the cursor back at the end of the reformatted text so typing continues
                    // after the last digit.
                    binding.inputField.setSelection(binding.inputField.text!!.length)
                } catch (e: Exception) {
                    binding.inputField.setText("")
                    customAmount = 0.0
                    updateSummary()
                }
                binding.inputField.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The form container acts as the submit button; updateSummary controls its visibility and
        // enabled state.
        binding.formContainer.setOnClickListener { view ->
            submitTopUp(view)
        }
        // Started last, after every listener is wired, so the list and summary state are ready for
        // the response.
        loadPayments()
    }

    /**
     * The toolbar's up arrow closes the screen instead of going to a parent activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The SDK is initialised with the server-supplied app id and the environment from
     * EnvironmentHolder before payOrder. Outcomes arrive in the listener below; cancelling does
     * nothing and leaves the screen open.
     */
    private fun launchZaloPaySdk(appId: Int, token: String) {
        ZaloPaySDK.init(appId, EnvironmentHolder.getEnvironment())
        ZaloPaySDK.getInstance().payOrder(this, token, "ahabalance://topup", object : PayOrderListener {
            override fun onPaymentCanceled(
                zpTransToken: String?,
                appTransId: String?
            ) {
            }

            override fun onPaymentError(
                e: ZaloPayError?,
                zpTransToken: String?,
                appTransId: String?
            ) {
                when (e) {
                    // If the payment app is missing, builds whose package name contains "stg" or
                    // "staging" open a web page in the browser. Every other build goes to the
                    // store listing.
                    ZaloPayError.PAYMENT_APP_NOT_FOUND -> {
                        Toast.makeText(
                            this@TopUpActivity,
                            getString(R.string.zalo_pay_missing),
                            Toast.LENGTH_LONG
                        )
                            .show()
                        if (packageName.contains("stg") || packageName.contains(
                                "staging"
                            )
                        ) {
                            val uri =
                                Uri.parse("https://dev.zalopay.com.vn/qrcode/public/app/android/merchant.html")
                            val browse = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(browse)
                        } else {
                            ZaloPaySDK.getInstance().navigateToZaloPayOnStore(this@TopUpActivity)
                        }
                    }

                    else -> {
                        // Any other SDK error, including a null one, gets a generic failure toast
                        // and the screen stays open.
                        Toast.makeText(
                            this@TopUpActivity,
                            R.string.add_money_fail,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            }

            // Only a successful payment closes the screen from inside the SDK flow.
            override fun onPaymentSucceeded(
                zpTranstoken: String?,
                appTransID: String?,
                appUser: String?
            ) {
                Toast.makeText(
                    this@TopUpActivity,
                    R.string.zalo_pay_done, Toast.LENGTH_LONG
                )
                    .show()
                finish()
            }

        })
    }

    /**
     * The payment app returns to this activity with a new intent, and it is handed to the SDK so
     * that the PayOrderListener callbacks can fire.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleSdkIntent(intent)
    }

    private fun handleSdkIntent(intent: Intent) {
        // Any exception from onResult is caught and discarded, so an intent the SDK cannot process
        // does not crash the screen.
        try {
            ZaloPaySDK.getInstance().onResult(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Dispatches on the selected method's code. A null selection or a code matching none of the
     * five branches starts no payment, but the analytics event below is still logged.
     */
    private fun submitTopUp(view: View) {
        Logger2.log("currentInstrucLink", VNPayActivity.instructionLink)
        val paymentCode = selectedPayment?.code
        when (paymentCode) {
            PaymentMethod.ZALOPAY.value -> {
                openZaloPay()
            }

            PaymentMethod.MOMO.value -> {
                openMomo()
            }

            PaymentMethod.VIETTELPAY.value -> {
                openViettelPay()
            }

            PaymentMethod.VNPAY.value -> {
                // instructionLink is shared static state on VNPayActivity; it is overwritten from
                // the selected method before that screen opens, and orEmpty turns a missing URL
                // into an empty string.
                VNPayActivity.instructionLink = ""
                VNPayActivity.instructionLink = selectedPayment?.instructionUrl.orEmpty()
                openVnPay()
            }

            PaymentMethod.MBBANK.value -> {
                VNPayActivity.instructionLink = ""
                VNPayActivity.instructionLink = selectedPayment?.instructionUrl.orEmpty()
                openMbBank()
            }
        }

        // Same amount rule as the open* methods: customAmount unless it is exactly 0.0.
        val amountLog = if (customAmount == 0.0) presetAmount else customAmount
        AnalyticsTracker.logEvent(
            category = "Balance",
            action = "topup_submit",
            label = null,
            bundle = Bundle().apply {
                putString("payment_method", selectedPayment?.code)
                putDouble("amount", amountLog)
            }
        )

    }

    /**
     * Requests a MoMo payment from the server with the amount truncated to a whole number, e.g.
     * 150000.0 becomes 150000. On success it opens the returned deeplink and closes this screen;
     * on error it shows a dialog and stays open.
     */
    private fun openMomo() {
        val amount = if (customAmount > 0.0) customAmount else presetAmount
        dataController.getPaymentStatus(
            amount.toInt(),
            PaymentProvider.MOMO.provider,
            "ahadriver://balance"
        ).observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    hideLoading()
                    val deeplink = it.data?.deeplink
                    DeepLinkRouter.open(this, deeplink.orEmpty())
                    finish()
                }

                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.show(this, it.message, R.string.err_unknown)
                }

                else -> {}
            }
        }
    }

    /**
     * Launches the deeplink stored on the payment method itself, with no amount passed. A null or
     * blank deeplink does nothing, and a failure to start the intent shows an error toast.
     */
    private fun openViettelPay() {
        val deeplink = selectedPayment?.deeplink
        if (deeplink != null && !deeplink.isBlank()) {
            try {
                val metaUri = Uri.parse(selectedPayment!!.deeplink)
                val myAppLinks = Intent(Intent.ACTION_VIEW, metaUri)
                startActivity(myAppLinks)
            } catch (e: Exception) {
                ToastHelper.showError(this, getString(R.string.add_money_fail))
            }
        }
    }

    /**
     * Recomputes the submit container from selectedPayment and the two amounts. It is called after
     * every amount change and every method selection.
     */
    private fun updateSummary() {
        if (selectedPayment != null) {
            binding.formContainer.visibility = View.VISIBLE
            binding.emptyText.text = getString(R.string.top_up_hint)
            // This fallback stays in place if the currency lookup throws.
            var symbol = "đ"
            try {
                symbol = Currency.getInstance("VND").symbol
            } catch (e: Exception) {
            }
            // customAmount wins when positive; e.g. customAmount 0.0 and presetAmount 200000.0
            // enables submit and shows the symbol plus formatAmount(200000.0).
            if (customAmount > 0.0 || presetAmount > 0.0) {
                binding.formContainer.isEnabled = true
                if (customAmount > 0.0) {
                    binding.titleText.text = symbol + MoneyFormat.formatAmount(customAmount)
                } else {
                    binding.titleText.text = symbol + MoneyFormat.formatAmount(presetAmount)
                }
            } else {
                binding.formContainer.isEnabled = false
                binding.titleText.text = "${symbol}0"
            }
        } else {
            binding.formContainer.visibility = View.GONE
        }
    }

    /**
     * Maps the three button ids to 100000, 200000 and 500000 and highlights only the tapped one.
     * Any other TextView id leaves presetAmount unchanged but still copies its text into the
     * field.
     */
    private fun selectPresetAmount(view: View?) {
        if (view is TextView) {
            binding.subtitleText.isSelected = false
            binding.captionText.isSelected = false
            binding.actionText.isSelected = false
            when (view.id) {
                R.id.searchFormSubtitleText -> {
                    presetAmount = 100000.0
                    binding.subtitleText.isSelected = true
                }

                R.id.searchFormCaptionText -> {
                    presetAmount = 200000.0
                    binding.captionText.isSelected = true
                }

                R.id.actionText -> {
                    presetAmount = 500000.0
                    binding.actionText.isSelected = true
                }
            }
            // When reached from a click, the watcher is attached, so this runs afterTextChanged.
            // It zeroes presetAmount and re-parses the text, and exact preset values loop back
            // here with the watcher detached to restore presetAmount.
            binding.inputField.setText(view.text)
            updateSummary()
        }
    }

    /**
     * The amount is passed as a Double extra; openMbBank opens the same screen and adds the MBBANK
     * code under "vnpay".
     */
    private fun openVnPay() {
        val amount = if (customAmount == 0.0) presetAmount else customAmount
        val intent = Intent(this, VNPayActivity::class.java)
        intent.putExtra("amount", amount)
        startActivity(intent)
    }

    private fun openMbBank() {
        val amount = if (customAmount == 0.0) presetAmount else customAmount
        val intent = Intent(this, VNPayActivity::class.java)
        intent.putExtra("amount", amount)
        intent.putExtra("vnpay", PaymentMethod.MBBANK.value)
        startActivity(intent)
    }

    /**
     * Asks the server for a ZaloPay order and passes an empty return string. The SDK launches only
     * when the response has an app id that parses as an Int and a non-null token; otherwise
     * success does nothing. Any error closes the screen.
     */
    private fun openZaloPay() {
        val amount = if (customAmount == 0.0) presetAmount else customAmount
        dataController.getPaymentStatus(amount.toInt(), PaymentProvider.ZALOPAY.provider, "")
            .observe(this
            ) {
                when (it.status) {
                    Status.LOADING -> {
                        showLoading()
                    }

                    Status.SUCCESS -> {
                        hideLoading()
                        it.data?.also { status ->
                            val appId = status.appId?.toIntOrNull()
                            val token = status.token
                            if (appId != null && token != null) {
                                launchZaloPaySdk(appId, token)
                            }
                        }
                    }

                    Status.ERROR -> {
                        hideLoading()
                        ErrorDialogs.show(this, it.message, R.string.add_money_fail)
                        finish()
                    }

                    else -> {}
                }
            }
    }

    /**
     * Requests top-up methods for the current session and keeps only the enabled ones. A new
     * PaymentAdapter is attached on each successful response, and an error closes the screen.
     */
    private fun loadPayments() {
        dataController.getPaymentList(PaymentType.TYPE_TOP_UP, null, App.instance.sessionId).observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    hideLoading()
                    it.data?.also { response ->
                        response.data?.also { paymentList ->
                            val enablePayments = ArrayList<Payment>()
                            for (payment in paymentList) {
                                if (payment.enable) {
                                    enablePayments.add(payment)
                                }
                            }
                            payments = enablePayments
                            binding.recyclerView.adapter = PaymentAdapter()
                        }
                    }
                }

                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.show(this, it.message, R.string.err_unknown)
                    finish()
                }

                else -> {}
            }
        }
    }

    /**
     * The shared flag lets other code, through setFinishOnRestart, ask this screen to close when
     * the user comes back to it.
     */
    override fun onRestart() {
        super.onRestart()
        if (shouldFinishOnRestart) {
            finish()
        }
    }

    override fun onDestroy() {
        // Cleared on destroy so the next instance of the screen is not closed as soon as it
        // restarts.
        shouldFinishOnRestart = false
        super.onDestroy()
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance rather than stored per
         * activity.
         */
        private var shouldFinishOnRestart = false

        fun setFinishOnRestart(shouldFinish: Boolean) {
            shouldFinishOnRestart = shouldFinish
        }
    }

    /**
     * Inner class so it reads and writes the activity's payments and selectedPayment directly.
     */
    inner class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {

        override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
            payments?.also { paymentList ->
                val payment = paymentList[position]
                if (payment != null) {
                    // Row position is stored as a tag on the instruction link and radio button.
                    holder.binding.methodInsTxt.tag = position
                    holder.binding.selectRadio.tag = position

                    val instructionUrl = payment.instructionUrl
                    // The instruction link is shown only for methods with a non-blank instruction
                    // URL.
                    if (instructionUrl != null && !instructionUrl.isBlank()) {
                        holder.binding.methodInsTxt.visibility = View.VISIBLE
                        holder.binding.methodInsTxt.setOnClickListener {
                            openInstructions(payment, it)
                        }
                    } else {
                        holder.binding.methodInsTxt.visibility = View.GONE
                    }

                    // Compares with selectedPayment on every bind; a full rebind after selection
                    // therefore unchecks the previously chosen row.
                    holder.binding.selectRadio.isChecked = payment == selectedPayment
                    holder.binding.selectRadio.setOnClickListener {
                        selectPaymentMethod(payment, it)
                    }

                    holder.binding.nameText.text = payment.name()
                    holder.binding.descriptionText.text = payment.description()

                    val iconUrl = payment.iconUrl
                    // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned
                    // across rows.
                    if (iconUrl == null || iconUrl.isBlank()) {
                        holder.binding.methodIconImg.visibility = View.INVISIBLE
                    } else {
                        holder.binding.methodIconImg.visibility = View.VISIBLE
                        Picasso.get().load(payment.iconUrl).into(holder.binding.methodIconImg)
                    }

                    val promoDescription = payment.promoDescription()
                    if (promoDescription != null && !promoDescription.isBlank()) {
                        holder.binding.promoText.text = payment.promoDescription()
                        holder.binding.promoText.visibility = View.VISIBLE
                        holder.binding.nameText.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_promo,
                            0
                        )
                    } else {
                        holder.binding.promoText.visibility = View.GONE
                        // Rows are recycled, so the promo icon must be cleared explicitly or it
                        // would carry over from an earlier bound row.
                        holder.binding.nameText.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0
                        )
                    }

                    // The last row gets transparent dividers; every other row gets the line
                    // drawable, which also resets recycled rows.
                    if (position == itemCount - 1) {
                        holder.binding.divider.setBackgroundColor(Color.TRANSPARENT)
                        holder.binding.divider2.setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        holder.binding.divider.setBackgroundResource(R.drawable.line)
                        holder.binding.divider2.setBackgroundResource(R.drawable.line)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
            val binding = PaymentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PaymentViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // Zero until loadPayments stores a list.
            return payments?.size ?: 0
        }

        private fun selectPaymentMethod(payment: Payment, view: View) {
            selectedPayment = payment // Store the selected payment
            updateSummary() // Update UI with the new summary after selection
            notifyDataSetChanged() // Notify adapter to update the list
        }

        /**
         * Opens the method's instruction URL in WebViewActivity with the method name as the title.
         */
        private fun openInstructions(payment: Payment, view: View) {
            val i = Intent(this@TopUpActivity, WebViewActivity::class.java)
            i.putExtra("extra_title", payment.name())
            i.putExtra("extra_url", payment.instructionUrl)
            startActivity(i)
        }

        inner class PaymentViewHolder(val binding: PaymentItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

}
