/*
 * A dialog that asks for a one-time code and, once the code field is full, sends it through the
 * activity-scoped BankViewModel to add a bank account (action 1) or remove one (action 2).
 * Factory.create puts the account data in the arguments and sets the callback, and onCreate reads
 * them back. onViewCreated wires the views, starts collectors on the view model's flows, then
 * requests a code. Those flows drive the countdown, the resend link, inline errors and the final
 * callback, and onDestroy resets the view model's states.
 */
package com.garrefen.supplier2.bank

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.VerifyCodeBinding
import app.result.Outcome
import app.util.DateFormatter
import util.gone
import util.hide
import util.show
import app.util2.setDefaultSafeClickListener
import api.error.ApiException
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.ErrorModel
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import kotlinx.coroutines.launch

class BankOtpDialog() : BankFragmentBase() {
  private val viewModel by activityViewModels<BankViewModel>()
  private lateinit var accountNumber: String
  private lateinit var bankId: String
  private lateinit var accountName: String
  /**
   * Sent only with removeBank; the emptiness check in readArguments does not cover it.
   */
  private lateinit var _id: String
  /**
   * Picks the action once the code is complete: 1 submits the account, 2 removes it, and any other
   * value closes the dialog.
   */
  private var actionType: Int = 0
  /**
   * Held only in memory through setCallBack, and every call uses ?., so a missing callback just
   * skips the notification.
   */
  private var callback: OtpCallback? = null
  lateinit var binding: VerifyCodeBinding

  private fun readArguments() {
    arguments?.let {
      accountNumber = it.getString("account_number", "")
      _id = it.getString("ARG_ID", "")
      bankId = it.getString("bank_id", "")
      accountName = it.getString("account_name", "")
      actionType = it.getInt("ACTION_TYPE", 0)
    }
    // Missing account data makes the dialog close in onCreate, before any view is built or code is
    // requested.
    if (accountNumber.isEmpty() || bankId.isEmpty() || accountName.isEmpty()) {
      dismiss()
    }
  }

  private fun requestOtp() {
    viewModel.requestOtp()
  }

  private fun showError(model: ErrorModel) {
    // The lockout code goes to the caller and closes the dialog. Any other error is shown under
    // the field, and the field is cleared so the user can type again.
    when (model.errCode) {
      "EXCEED_WRONG_OTP_ENTER" -> {
        callback?.onError(model)
        dismissAllowingStateLoss()
      }
      else -> {
        binding.secondText.text = model.description
        binding.secondText.show()
        binding.codeInput.setText("")
      }
    }
  }

  private fun initEvents() {
    lifecycleScope.launch {
      viewModel.errorFlow.collect { error ->
        val model = ErrorModel("", "", "")
        if (error is ApiException) {
          model.title = error.title
          model.description = error.description
          model.errCode = error.errorCode
        }
        showError(model)
      }
    }
    lifecycleScope.launch {
      // This collector pauses while the dialog is below STARTED and resumes after. The other
      // collectors keep running for as long as lifecycleScope is active.
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.countdownSecondsFlow.collect {
          if (it > 0) {
            binding.bodyContainer.show()
            // Seconds become milliseconds for the formatter, so 45 becomes 45000.
            binding.firstText.text = DateFormatter.formatCountdown(it * 1000L)
            binding.thirdText.hide()
          } else {
            binding.bodyContainer.hide()
            binding.thirdText.show()
          }
        }
      }
    }
    lifecycleScope.launch {
      viewModel.submitBankFlow.collect { outcome ->
        when (outcome) {
          is Outcome.Flag -> {
          }
          is Outcome.Failure -> {
            // Uses the same ApiException-to-ErrorModel mapping as errorFlow, so failures from
            // either source show the same way.
            val model = ErrorModel("", "", "")
            val cause = outcome.cause as? ApiException
            if (cause != null) {
              model.title = cause.title
              model.description = cause.description
              model.errCode = cause.errorCode
            }
            showError(model)
          }
          is Outcome.Success<*> -> {
            callback?.onSuccess()
            dismissAllowingStateLoss()
          }
          else -> {}
        }
      }
    }

    lifecycleScope.launch {
      viewModel.removeBankFlow.collect { outcome ->
        when (outcome) {
          is Outcome.Flag -> {
          }
          is Outcome.Failure -> {
            val model = ErrorModel("", "", "")
            val cause = outcome.cause as? ApiException
            if (cause != null) {
              model.title = cause.title
              model.description = cause.description
              model.errCode = cause.errorCode
            }
            showError(model)
          }
          is Outcome.Success<*> -> {
            callback?.onSuccess()
            dismissAllowingStateLoss()
          }
          else -> {}
        }
      }
    }

    // A resend asks for a fresh code, hides the old error and clears any partial input.
    binding.thirdText.setDefaultSafeClickListener {
      requestOtp()
      binding.secondText.hide()
      binding.codeInput.setText("")
    }

    binding.codeInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        // Once the whole code is entered, send it for the requested action
        if (binding.codeInput.isLastIndex(s?.length.orZero())) {
          when (actionType) {
            1 -> viewModel.submitBank("ACCOUNT", accountNumber, bankId, accountName, s.toString())
            2 -> viewModel.removeBank(accountNumber, _id, s.toString())
            else -> dismiss()
          }
        }
      }
    })
  }

  private fun setupViews() {
    binding.iconView.setOnClickListener {
      dismiss()
    }
    // A phone such as 12345 is shown as +12345 in the resend text. Without a phone, gone() removes
    // the line from the layout.
    val phone = App.instance.getPhoneNumber()
    if (phone != null) {
      binding.htmlBody.text = getString(R.string.resend_body_desc, "+$phone")
      binding.htmlBody.show()
    } else {
      binding.htmlBody.gone()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Back presses and outside taps do not close the dialog. Only the icon, an invalid action or a
    // result does.
    setStyle(STYLE_NORMAL, com.appsflyer.R.style.ThemeOverlay_AppCompat_Dialog_Alert)
    isCancelable = false
    readArguments()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = VerifyCodeBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    // The view model is scoped to the activity and outlives this dialog, so its states are reset
    // when the dialog is destroyed.
    viewModel.resetStates()
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A copy that the system re-creates (rotation, process restore) has no callback to tell the
    // caller of success or lockout, so it closes.
    if (savedInstanceState != null) {
      dismiss()
      return
    }
    setupViews()
    initEvents()
    // The first code is requested only after the collectors are launched.
    requestOtp()
  }

  fun setCallBack(callBack: OtpCallback) {
    callback = callBack
  }

  companion object Factory {

    /**
     * The callback is set on the instance and not put in the Bundle, so only the dialog built here
     * has it.
     */
    fun create(
      accountNumber: String,
      bankId: String,
      accountName: String,
      actionType: Int,
      _id: String,
      callback: OtpCallback
    ): BankOtpDialog {
      return BankOtpDialog().apply {
        arguments = Bundle().apply {
          putString("account_number", accountNumber)
          putString("bank_id", bankId)
          putString("account_name", accountName)
          putString("ARG_ID", _id)
          putInt("ACTION_TYPE", actionType)
        }
        setCallBack(callback)
      }
    }
  }

  /**
   * onSuccess follows a successful submit or remove. onError is called only for the wrong-code
   * lockout.
   */
  interface OtpCallback {
    fun onSuccess()
    fun onError(error: ErrorModel)
  }
}
