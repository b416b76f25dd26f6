/*
 * Screen for adding a bank account, where the number typed in thirdInput is validated when that
 * field loses focus and the returned account name is shown in the disabled firstInput. The
 * activity-scoped view model carries the request, and its accountValidationFlow feeds the
 * collector started in setupEvent. The submit button is enabled only while both the name and the
 * number are non-empty. Submitting opens an OTP dialog whose success, or closed error dialog,
 * finishes the host activity. The view model outlives this fragment, so its validation state is
 * reset in onDestroy.
 */
package com.garrefen.supplier2.bank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import api.error.ApiException
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.model.ErrorModel
import com.garrefen.library.model.supplier.ValidatedBankAccountResponse
import com.garrefen.supplier2.R
import app.binding.PinEntryBinding
import app.dialogs.AhaErrorDialog
import kotlinx.coroutines.launch
import app.util.Logger2 as Logging
import app.result.Outcome
import app.util.AndroidUtils
import app.util2.setDefaultSafeClickListener
import app.util.ToastHelper

class BankAccountBuildingFragment : BankAccountBuildingFragmentBase() {
    /**
     * Scoped to the host activity rather than this fragment, so validation state persists across
     * fragment recreation within the activity.
     */
    private val viewModel by activityViewModels<BankViewModel>()

    companion object

    /**
     * Sent with every validation and OTP request; it stays empty without arguments and becomes a
     * single space when arguments exist but lack "bank_id".
     */
    private var bankId: String = ""

    private var _binding: PinEntryBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Runs after setupEvent, so clearing the fields here also leaves the submit button disabled;
     * nothing is changed when arguments are null.
     */
    private fun initArguments() {
        arguments?.let {
            bankId = it.getString("bank_id", " ")
            it.getString("name_vi", "")?.let { tempNameVi ->
                binding.secondInput.setText(tempNameVi)
            }
            // The name field is never typed into; only a successful validation fills it.
            binding.firstInput.isEnabled = false
            binding.thirdInput.setText("")
            binding.firstInput.setText("")
            binding.submitButton.setEnabledAndResetType(false, 0)
        }
    }

    private fun setupEvent() {
        lifecycleScope.launch {
            viewModel.accountValidationFlow.collect { outcome ->
                when (outcome) {
                    is Outcome.Failure -> {
                        val error = outcome.cause as? ApiException
                        if (error != null) {
                            showErrorMessage(
                                error.description, error.title
                            )
                        }
                        binding.firstInput.setText("")
                        updateConfirmButton()
                        Logging.d("validatedBankAccountFlow", "collected error state")
                    }
                    is Outcome.Success<*> -> {
                        val validatedBankAccountResponse =
                            outcome.value as? ValidatedBankAccountResponse

                        if (validatedBankAccountResponse != null) {
                            // A success without a non-empty account name is shown as an error and
                            // clears the name, so the name field only ever holds a returned name.
                            if (isNotEmpty(validatedBankAccountResponse.data?.accountName)) {
                                binding.firstInput.setText(
                                    validatedBankAccountResponse.data?.accountName
                                )
                            } else {
                                showErrorMessage(
                                    getString(R.string.text_oop_something_went_wrong),
                                    getString(R.string.text_error)
                                )
                                binding.firstInput.setText("")
                            }
                            updateConfirmButton()
                        }
                        Logging.d("validatedBankAccountFlow", "collected date state")
                    }
                    is Outcome.Flag -> {
                        setLoading(outcome.flag)
                    }
                    else -> {}
                }
            }
        }

        binding.thirdInput.bindEditorAction()
        // Gaining focus clears the name, so any edit to the number disables submit until
        // validation succeeds again. Losing focus with a non-empty number hides the keyboard and
        // requests validation; an empty number sends nothing.
        binding.thirdInput.setOnFocusChange { isFocus ->
            if (isFocus) {
                binding.firstInput.setText("")
                updateConfirmButton()
            }
            if (!isFocus && binding.thirdInput.text.isNotEmpty()) {
                AndroidUtils.hideKeyboardForView(
                    requireContext(), requireView()
                )
                viewModel.validateBankAccount(
                    accountType = "ACCOUNT",
                    bankAccountNumber = binding.thirdInput.text.toString(),
                    bankId = bankId
                )
            }
        }

        binding.submitButton.setDefaultSafeClickListener {
            // Repeats the enabled-state check at click time, so a click cannot submit while either
            // field is empty.
            if (isInputValid()) {
                submitAccount()
            }
        }

        // Tapping the field that shows the bank name returns to the previous destination.
        binding.secondInput.setDefaultSafeClickListener {
            findNavController().navigateUp()
        }
    }

    private fun submitAccount() {
        // Passes the typed number, bankId and validated name with action type 1 and an empty id.
        // Success finishes the activity at once; an error finishes it only after the user closes
        // the error dialog.
        val dialog = BankOtpDialog.create(binding.thirdInput.text,
            bankId,
            binding.firstInput.text,
            actionType = 1,
            _id = "",
            object : BankOtpDialog.OtpCallback {
                override fun onError(error: ErrorModel) {
                    showErrorDialog(error)
                }

                override fun onSuccess() {
                    ToastHelper.showSuccess(
                        requireContext(), getString(R.string.add_bank_account_success)
                    )
                    requireActivity().finish()
                }
            })
        dialog.show(childFragmentManager, "BankOtpDialog")
    }

    private fun showErrorDialog(model: ErrorModel) {
        val bundle = Bundle().apply {
            putString("error_title", model.title)
            putString("error_msg", model.description)
            putString(
                "error_positive_button_title", requireContext().getString(R.string.extra_close_text)
            )
        }
        AhaErrorDialog.show(childFragmentManager, bundle, object : AhaErrorDialog.ErrorActionListener {
            override fun onPositiveClick() {
                ToastHelper.showError(
                    requireContext(), getString(R.string.text_add_bank_account_fail_pls_try_again)
                )
                requireActivity().finish()
            }

            // Dismissing by the negative action leaves the user on this screen.
            override fun onNegativeClick() {
            }
        })
    }

    /**
     * Uses the same keys as showErrorDialog but no listener, so closing it keeps the user here to
     * correct the number.
     */
    private fun showErrorMessage(description: String, title: String) {
        val bundle = Bundle().apply {
            putString("error_title", title)
            putString("error_msg", description)
            putString(
                "error_positive_button_title", requireContext().getString(R.string.extra_close_text)
            )
        }
        AhaErrorDialog.show(childFragmentManager, bundle, null)
    }


    private fun updateConfirmButton() {
        // For example, number "0123" with an empty name gives false, keeping submit disabled until
        // validation fills the name.
        val enabled = binding.firstInput.text.isNotEmpty() && binding.thirdInput.text.isNotEmpty()
        Logging.d("addBankTrack", enabled.toString())
        binding.submitButton.setEnabledAndResetType(enabled, 0)
    }

    private fun isInputValid(): Boolean {
        val validBank = binding.firstInput.text.isNotEmpty()
        val validAddress = binding.thirdInput.text.isNotEmpty()
        return validBank && validAddress
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PinEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        Logging.d("BankAccountBuildingFragment", "onDestroy")
        // Clears the activity-scoped result so a later instance of this screen does not start from
        // it.
        viewModel.resetAccountValidation()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is registered before initArguments resets the fields.
        setupEvent()
        initArguments()
    }
}
