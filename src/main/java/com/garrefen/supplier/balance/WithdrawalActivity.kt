/*
 * Lets the user withdraw from their balance: they enter an amount, pick a payout method and
 * submit. The amount comes from three preset labels or a text field that reformats itself and
 * checks the value against a 50000 minimum and a maximum. That maximum comes from the intent
 * balance and the profile currency. Methods are a fetched list of enabled payments shown by the
 * inner adapter, and choosing a row sets selectedMethodIndex. That index, with amount and
 * maxBalance, enables the button. A wallet-identification error on submit offers to open that
 * wallet, and bank rows can add an account elsewhere or remove one through a confirm dialog and an
 * OTP dialog, after which the list reloads.
 */
package com.garrefen.supplier.balance

import app.analytics.AnalyticsTracker
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import paymemodel.PaymeLanguage
import app.api.GarrefenApi
import com.garrefen.library.BaseApplication
import com.garrefen.library.WebViewActivity
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.ErrorModel
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.supplier.R
import com.garrefen.supplier2.bank.BankActivity
import com.garrefen.supplier2.bank.BankOtpDialog
import com.garrefen.supplier2.bank.BankViewModel
import com.garrefen.supplier2.setting.ProfileViewModel
import com.bumptech.glide.Glide
import app.deeplink.DeepLinkRouter
import app.dialog.DialogUtils
import app.dialogs.AhaErrorDialog
import extensions.isNotNull
import app.util2.setDefaultSafeClickListener
import javax.inject.Inject
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import api.error.ApiException
import promo.PromoOpener
import app.repository.Status
import app.theme.AlertDialogBuilder
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.MoneyFormat
import app.util.PaymeLauncher
import app.util.ToastHelper
import app.util.visible
import app.util.visibleIf
import util.gone
import util.hide

/**
 * Each of these properties calls findViewById on every read, so nothing is cached, and a read
 * before setContentView in onCreate finds no view.
 */
private val WithdrawalActivity.value1Txt get() = findViewById<TextView>(R.id.value1Txt)
private val WithdrawalActivity.value2Txt get() = findViewById<TextView>(R.id.value2Txt)
private val WithdrawalActivity.value3Txt get() = findViewById<TextView>(R.id.value3Txt)
private val WithdrawalActivity.valueEdit get() = findViewById<EditText>(R.id.valueEdit)
private val WithdrawalActivity.errorTxt get() = findViewById<TextView>(R.id.errorTxt)
private val WithdrawalActivity.withdrawBtn get() = findViewById<View>(R.id.withdrawBtn)
private val WithdrawalActivity.guideTxt get() = findViewById<View>(R.id.guideTxt)
private val WithdrawalActivity.balanceTxt get() = findViewById<TextView>(R.id.balanceTxt)
private val WithdrawalActivity.methodList get() = findViewById<RecyclerView>(R.id.methodList)
/**
 * The row properties look up children of the holder's itemView on every read, so each bind repeats
 * the lookups.
 */
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.tvAdd get() = itemView.findViewById<TextView>(R.id.tvAdd)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.radioBtn get() = itemView.findViewById<RadioButton>(R.id.radioBtn)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.methodInsTxt get() = itemView.findViewById<TextView>(R.id.methodInsTxt)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.vgBankAccountInfo get() = itemView.findViewById<View>(R.id.vgBankAccountInfo)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.vgInformation get() = itemView.findViewById<View>(R.id.vgInformation)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.methodNameTxt get() = itemView.findViewById<TextView>(R.id.methodNameTxt)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.methodDesTxt get() = itemView.findViewById<TextView>(R.id.methodDesTxt)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.bgView get() = itemView.findViewById<View>(R.id.bgView)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.methodIconImg get() = itemView.findViewById<ImageView>(R.id.methodIconImg)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.tvBankAccountName get() = itemView.findViewById<TextView>(R.id.tvBankAccountName)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.tvBankAccountNumber get() = itemView.findViewById<TextView>(R.id.tvBankAccountNumber)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.tvBankName get() = itemView.findViewById<TextView>(R.id.tvBankName)
private val WithdrawalActivity.PaymentMethodAdapter.MethodViewHolder.tvDeleteBankAccount get() = itemView.findViewById<TextView>(R.id.tvDeleteBankAccount)

class WithdrawalActivity : WithdrawalInjectedActivity() {

    companion object

    // lateinit, so any access before injection throws; it serves the page data, payment list and
    // wallet token requests.
    @Inject
    lateinit var dataController: GarrefenApi

    // Validated amount in whole units; stays 0 whenever the field is empty, unparseable or outside
    // the allowed range, which keeps the button disabled.
    private var amount = 0
    // Enabled payment methods from the latest successful list load; null until then, which makes
    // submitWithdrawal do nothing and the adapter show no rows.
    private var payments: List<Payment>? = null
    // Upper bound for the amount, set only once the profile loads with a currency; while null the
    // maximum check is skipped and updateWithdrawButton leaves the button as it is.
    private var maxBalance: Double? = null
    // Position in payments of the chosen row; -1 means none chosen, and only a row's radio button
    // changes it.
    private var selectedMethodIndex = -1

    // Balance passed in through the intent; showBalance reads it, and loadBalance later combines
    // it with the profile currency to derive maxBalance.
    private var balance: UserBalance? = null

    private val profileViewModel: ProfileViewModel by viewModels()
    private val bankViewModel: BankViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Presets pass true so the label text is written into the field, which then runs the
        // watcher below to validate it.
        value1Txt.setOnClickListener {
            selectPresetAmount(it, true)
        }
        value2Txt.setOnClickListener {
            selectPresetAmount(it, true)
        }
        value3Txt.setOnClickListener {
            selectPresetAmount(it, true)
        }
        valueEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // The listener detaches first because setText below would otherwise re-enter
                // afterTextChanged; it is attached again at the end of both the success and the
                // failure path.
                valueEdit.removeTextChangedListener(this)
                try {
                    value1Txt.isSelected = false
                    value2Txt.isSelected = false
                    value3Txt.isSelected = false
                    errorTxt.visibility = View.GONE
                    // Example: "150,000" loses its comma, parses as 150000 and becomes 150000.0.
                    // Empty text, letters, or digits beyond the Int range make toInt throw, which
                    // lands in the catch block and clears the field.
                    val value: Double = s.toString().replace(",", "").toInt().toDouble()
                    val strValue = MoneyFormat.formatWholeNumber(value)
                    valueEdit.setText(strValue)
                    // Typing an amount equal to a preset highlights that preset; false keeps
                    // selectPresetAmount from writing into the field again.
                    when (value.toInt()) {
                        100000 -> selectPresetAmount(value1Txt, false)
                        200000 -> selectPresetAmount(value2Txt, false)
                        500000 -> selectPresetAmount(value3Txt, false)
                    }
                    // Checks run in order: minimum first, then the maximum only once maxBalance is
                    // known. Example with maxBalance 300000.0: 40000 shows the minimum error,
                    // 350000 the maximum error, and 200000 is stored as amount. Either error
                    // resets amount to 0.
                    maxBalance.let {
                        if (value < 50000) {
                            errorTxt.text = getString(R.string.withdrawal_error_min_amount)
                            errorTxt.visibility = View.VISIBLE
                            amount = 0
                        } else if (it != null && value > it) {
                            errorTxt.text = getString(R.string.withdrawal_error_max_amount)
                            errorTxt.visibility = View.VISIBLE
                            amount = 0
                        } else {
                            amount = value.toInt()
                        }
                    }
                    updateWithdrawButton()
                    // Writing the formatted text back replaces what was typed and may change its
                    // length, so the cursor is moved to the end of the new text.
                    valueEdit.setSelection(valueEdit.text!!.length)
                } catch (e: Exception) {
                    // Any parse failure empties the field and zeroes amount; the listener is still
                    // detached here, so this setText does not loop back into the watcher.
                    valueEdit.setText("")
                    amount = 0
                    updateWithdrawButton()
                }
                valueEdit.addTextChangedListener(this)
            }

        })
        withdrawBtn.setOnClickListener {
            submitWithdrawal()
        }
        guideTxt.setOnClickListener {
            openGuide()
        }

        // The balance text from the intent shows at once, then the profile load that sets
        // maxBalance and the payment list load both start; both drive the same loading indicator.
        showBalance()
        loadBalance()
        loadPayments()
    }

    // The up arrow finishes the activity; the item is still passed on to super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // Opens the withdrawal guide in the in-app web screen, titled with the withdraw string.
    private fun openGuide() {
        val title = getString(R.string.withdraw)
        val url = "https://company.example/huong-dan-nap-rut-tien"
        openWebPage(title, url)
    }

    // Only TextView senders are handled: all three highlights are cleared and the tapped one is
    // marked. With isUseInAmountEdit true, the label text minus its first character goes into the
    // field, and the watcher then derives amount from it.
    private fun selectPresetAmount(view: View, isUseInAmountEdit: Boolean) {
        if (view is TextView) {
            value1Txt.isSelected = false
            value2Txt.isSelected = false
            value3Txt.isSelected = false
            view.isSelected = true
            if (isUseInAmountEdit) {
                valueEdit.setText(view.text.drop(1))
            }
            updateWithdrawButton()
        }
    }

    // Does nothing until payments has loaded, and uses selectedMethodIndex directly as the index
    // into that list. Loading shows the indicator, and success shows a toast and closes the
    // screen. An API error with code IDENTIFY_WALLET_FAILED offers to open the wallet for the
    // chosen method instead of the generic error dialog.
    private fun submitWithdrawal() {
        payments?.let { payments ->
            val selectedPayment = payments[selectedMethodIndex]
            val data = dataController.getPageData(amount, "WITHDRAWAL", selectedPayment.code)
            data.observe(this) {
                when (it?.status) {
                    Status.ERROR -> {
                        hideLoading()
                        // The error code is read only when message is an ApiException; any other
                        // error gives null and takes the else branch.
                        when ((it?.message as? ApiException)?.errorCode) {
                            "IDENTIFY_WALLET_FAILED" -> {
                                showPaymentMethodPrompt(selectedPayment.code.orEmpty())
                            }

                            else -> {
                                ErrorDialogs.showError(this@WithdrawalActivity, it?.message, R.string.error_default)
                            }
                        }
                    }

                    Status.SUCCESS -> {
                        hideLoading()
                        ToastHelper.showSuccess(this, getString(R.string.withdrawal_success))
                        finish()
                    }

                    Status.LOADING -> {
                        showLoading()
                    }

                    null -> {}
                }
            }

            // The analytics event is logged as soon as the request starts, before any result
            // arrives, carrying the method code and amount.
            val bundle = bundleOf("payment_method" to selectedPayment.code, "amount" to amount)
            AnalyticsTracker.logEvent("Withdrawal", "withdrawal_btn", null, bundle)
        }
    }

    // Passes title and url under the extra_title and extra_url keys, the same keys the bank
    // instruction link in the adapter uses.
    private fun openWebPage(title: String, url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("extra_title", title)
        intent.putExtra("extra_url", url)
        startActivity(intent)
    }

    // Reads USER_BALANCE from the intent; if it is absent, balance stays null, which also leaves
    // maxBalance unset in loadBalance.
    private fun showBalance() {
        balance = intent.getParcelableExtra("USER_BALANCE")
        balanceTxt.text = HtmlCompat.fromHtml(
                getString(
                    R.string.balance_withdrwal_available_value,
                    balance?.getMainAccountString()
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
    }

    // The positive button branches on the code of the method the withdrawal failed with. Each of
    // three codes has its own action, and any other code triggers nothing further.
    private fun showPaymentMethodPrompt(methodCode: String) {
        DialogUtils.showStyledDialog(this,
            getString(R.string.payment_method_prompt_title),
            getString(R.string.payment_method_prompt_description),
            R.string.payment_method_prompt_continue,
            R.string.payment_method_prompt_okay,
            R.color.black,
            R.color.colorPrimary,
            object : AlertDialogBuilder.DialogListener() {
                override fun onPositive(builder: AlertDialogBuilder?) {
                    super.onPositive(builder)
                    when (methodCode) {
                        PaymentMethod.MOMO.value -> {
                            openMomoApp()
                        }
                        PaymentMethod.VIETTELPAY.value -> {
                            openViettelPayApp()
                        }
                        PaymentMethod.PAYME.value -> {
                            loadPaymeAccessToken()
                        }
                    }
                }
            })
    }

    // Requests withdrawal-type methods for the current session. Success keeps only enabled entries
    // and installs a new adapter, and an error shows a dialog and closes the screen. It runs on
    // create, on restart and after a bank account is removed.
    private fun loadPayments() {
        val data = dataController.getPaymentList(
            PaymentType.TYPE_WITHDRAWAL,
            null,
            BaseApplication.getInstance().sessionId,
        )
        data.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }
                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.showError(this, it.message, R.string.error_default)
                    finish()
                }
                Status.SUCCESS -> {
                    hideLoading()
                    // If the response carries no data, payments and the list stay as they were.
                    it.data?.data?.let {
                        this.payments = it.filter { payment -> payment.enable }
                        setupMethodList()
                    }
                }
            }
        }
    }

    // The observer is attached before loadProfile is called. On success, maxBalance becomes the
    // intent balance's total for the supplier's currency, and with no currency or no intent
    // balance it stays null. Errors close the screen.
    private fun loadBalance() {
        val data = profileViewModel.profileData
        data.observe(this) {
            when (it.status){
                Status.LOADING -> {
                    showLoading()
                }
                Status.ERROR -> {
                    it.message?.printStackTrace()
                    hideLoading()
                    ErrorDialogs.showError(this, it.message, R.string.error_default)
                    finish()
                }
                Status.SUCCESS -> {
                    hideLoading()
                    it.data?.let { profileResponseV2 ->
                        profileResponseV2.supplier?.currency?.let { currency ->
                            this.maxBalance = balance?.getTotalMainAccount(currency)
                        }
                    }
                }
            }
        }
        profileViewModel.loadProfile()
    }

    // Fetches a connect token for the PaymentMethod.PAYME code, then starts a session in
    // Vietnamese and shows its KYC dialog. Session and KYC failures go through
    // PaymeLauncher.getErrorMessage on the response id, and a toast appears only when a message
    // comes back. A missing token does nothing.
    private fun loadPaymeAccessToken() {
        val res = dataController.getPaymentAccessToken(PaymentMethod.PAYME.value)
        res.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }
                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.showError(
                        this,
                        it.message,
                        R.string.error_default
                    )
                }
                Status.SUCCESS -> {
                    hideLoading()
                    it.data?.result?.accessToken?.let { accessToken ->
                        val context = this
                        PaymeLauncher.createPaymeSession(
                            context = this,
                            connectToken = accessToken,
                            languages = PaymeLanguage.VI,
                            onSuccess = { _, payme ->
                                payme.showKycDialog(
                                    supportFragmentManager,
                                    { },
                                    { data, responseId, errorMessage ->
                                        PaymeLauncher.getErrorMessage(
                                            context,
                                            responseId
                                        )?.let { errorMsg ->
                                            ToastHelper.showError(this, errorMsg)
                                        }
                                    })
                            },
                            onError = { data, responseId, errorMessage ->
                                PaymeLauncher.getErrorMessage(
                                    context,
                                    responseId
                                )?.let { errorMsg ->
                                    ToastHelper.showError(this, errorMsg)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    // Used by the wallet prompt; routes the fixed scheme link through DeepLinkRouter.
    private fun openMomoApp() {
        DeepLinkRouter.open(this, "momo://")
    }

    // Used by the wallet prompt for its second code; it delegates to PromoOpener.openPromoLink
    // with this activity.
    private fun openViettelPayApp() {
        PromoOpener.openPromoLink(this)
    }


    // A fresh adapter is set on every load; it reads payments and selectedMethodIndex from the
    // activity, so no data is copied into it.
    private fun setupMethodList() {
        methodList.adapter = PaymentMethodAdapter()
    }


    // Enables the button only when amount is positive, within maxBalance and a method is chosen.
    // Example: amount 200000, maxBalance 150000.0 and index 0 leave it disabled. Until maxBalance
    // is known, this call changes nothing.
    private fun updateWithdrawButton() {
        maxBalance?.let {
            withdrawBtn.isEnabled = amount > 0 && amount <= it && selectedMethodIndex >= 0
        }
    }

    // Only the bank code gets special row handling in the adapter, matched against Payment.code.
    enum class PaymentCodeType(val code: String) {
        BANK("bank")
    }

    // Inner, so it reads payments and selectedMethodIndex straight from the activity; a reload
    // that replaces payments shows up only through a new adapter or a notify call.
    inner class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.MethodViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodViewHolder {
            return MethodViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payment_method, parent, false)
            )
        }

        /**
         * Zero rows until payments has loaded.
         */
        override fun getItemCount(): Int {
            return payments?.size ?: 0
        }

        override fun onBindViewHolder(holder: MethodViewHolder, position: Int) {
            val payment = payments?.get(position)
            payment?.let {
                with(holder) {
                    // Rows are recycled, so every bind first resets visibility to the plain method
                    // layout before the bank branch changes it.
                    tvAdd.hide()
                    radioBtn.visible()
                    methodInsTxt.hide()
                    vgBankAccountInfo.hide()
                    vgInformation.visible()

                    // render UI
                    radioBtn.isChecked = position == selectedMethodIndex
                    methodNameTxt.text = payment.nameVi
                    methodDesTxt.text = payment.descriptionVi
                    // Takes adapterPosition at click time rather than the bound position, and
                    // rebinding the old and new rows leaves only the new radio checked.
                    radioBtn.setOnClickListener {
                        val oldIdx = selectedMethodIndex
                        selectedMethodIndex = holder.adapterPosition
                        updateWithdrawButton()
                        notifyItemChanged(oldIdx)
                        notifyItemChanged(selectedMethodIndex)
                    }
                    // The last row gets a transparent background, others the item drawable.
                    if (position == itemCount - 1) {
                        bgView.setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        bgView.setBackgroundResource(R.drawable.bg_item_payment_method)
                    }

                    // render icon
                    if (payment.iconUrl.isNotEmpty()) {
                        methodIconImg.visible()
                        Glide.with(this@WithdrawalActivity)
                            .load(payment.iconUrl)
                            .into(methodIconImg)

                    } else {
                        methodIconImg.gone()
                    }

                    // handle bank account
                    if (payment.code == PaymentCodeType.BANK.code) {

                        radioBtn.hide()
                        tvAdd.visible()

                        methodInsTxt.visibleIf(payment.instructionUrl.isNotEmpty())

                        // Opens the bank screen; coming back triggers onRestart, which reloads the
                        // list.
                        tvAdd.setDefaultSafeClickListener {
                            Intent(this@WithdrawalActivity, BankActivity::class.java).also {
                                startActivity(it)
                            }
                        }

                        methodInsTxt.setDefaultSafeClickListener {
                            Intent(this@WithdrawalActivity, WebViewActivity::class.java).also { intent ->
                                intent.putExtra("extra_title", payment.name())
                                intent.putExtra("extra_url", payment.instructionUrl)
                                startActivity(intent)
                            }
                        }

                        // With account data present, the row shows the account details and its
                        // radio becomes selectable again.
                        if (payment.extraData.isNotNull()) {
                            vgBankAccountInfo.visible()
                            vgInformation.hide()
                            tvAdd.hide()
                            radioBtn.visible()

                            tvBankAccountName.text = payment.extraData?.accountName
                            tvBankAccountNumber.text = payment.extraData?.accountNumber
                            tvBankName.text = payment.extraData?.bankNameViVn

                            // Delete shows only when account name, number and record id are all
                            // non-empty, the values later handed to the OTP dialog.
                            val isShowDeleteAccountBtn =
                                payment.extraData?.accountName.isNotEmpty() && payment.extraData?.accountNumber.isNotEmpty() && payment.extraData?._id.isNotEmpty()
                            tvDeleteBankAccount.visibleIf(isShowDeleteAccountBtn)

                            tvDeleteBankAccount.setDefaultSafeClickListener {
                                confirmBankRemoval(
                                    payment.extraData?.bankId.orEmpty(),
                                    payment.extraData?.accountNumber.orEmpty(),
                                    payment.extraData?.accountName.orEmpty(),
                                    payment.extraData?._id.orEmpty()
                                )
                            }
                        }
                    }
                }
            }
        }

        inner class MethodViewHolder(val containerView: View?) :
            RecyclerView.ViewHolder(containerView!!)

    }

    // The dialog cannot be dismissed by tapping outside it, so the user must press remove or
    // cancel. Cancel does nothing, and remove forwards all four values to removeBankAccount.
    private fun confirmBankRemoval(
        bankId: String,
        accountNumber: String,
        accountName: String,
        recordId: String
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.bank_account_remove_confirm_title))
        builder.setMessage(getString(R.string.bank_account_remove_confirm_description))
        builder.setPositiveButton(getString(R.string.text_btn_remove)) { dialog, id ->
            removeBankAccount(bankId, accountNumber, accountName, recordId)
        }

        builder.setNegativeButton(getString(R.string.text_btn_cancel)) { dialog, id ->
            // User cancelled the dialog
        }
        //Creating dialog box
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
    }

    // Removal goes through BankOtpDialog with the account fields, the number 2 and the record id.
    // On success a toast is shown and the method list reloads, and errors go to showErrorDialog.
    private fun removeBankAccount(
        bankId: String,
        accountNumber: String,
        accountName: String,
        recordId: String
    ) {
        val callback = object : BankOtpDialog.OtpCallback {
            override fun onSuccess() {
                ToastHelper.showSuccess(
                    this@WithdrawalActivity,
                    getString(R.string.text_removed_bank_account)
                )
                loadPayments()
            }

            override fun onError(error: ErrorModel) {
                showErrorDialog(error)
            }
        }
        BankOtpDialog.create(
            accountNumber,
            bankId,
            accountName,
            2,
            recordId,
            callback
        ).show(supportFragmentManager, "BankOtpDialog")
    }

    // Builds the bundle passed to AhaErrorDialog.show: the error's title and description plus a
    // report button label.
    private fun showErrorDialog(model: ErrorModel) {
        val fragmentManager = supportFragmentManager
        val bundle = Bundle()
        bundle.putString("error_title", model.title)
        bundle.putString("error_msg", model.description)
        bundle.putString(
            "error_positive_button_title",
            getString(R.string.btnReportError)
        )
        AhaErrorDialog.show(fragmentManager, bundle, null)
    }

    // Reloads methods whenever the stopped activity comes back, such as after returning from the
    // bank screen opened from a row.
    override fun onRestart() {
        Logger2.log("WithdrawalActivity", "onReStart call")
        loadPayments()
        super.onRestart()
    }
}
