/*
 * Turns the repository's bank-account calls and its OTP callback into flows that the supplier bank
 * screens collect. The load, submit, validate and remove calls each observe the LiveData the
 * repository returns and map its Status into an Outcome on a dedicated StateFlow. Load, submit and
 * validate show loading as Flag(true) and set Flag(false) before the final Success or Failure.
 * searchBanks filters the list that loadBankList stored, so it does nothing until that list has
 * loaded successfully. requestOtp turns the OTP expiry into a per-second countdown on a
 * SharedFlow, and resetStates clears the submit and remove results and stops that countdown.
 */
package com.garrefen.supplier2.bank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.toAsciiOrEmpty
import com.garrefen.library.model.supplier.BankResponseData
import com.garrefen.library.model.supplier.BankResponseDataItem
import com.garrefen.library.model.supplier.Otp
import com.garrefen.library.model.supplier.RemoveBankRequest
import com.garrefen.library.model.supplier.SubmitBankRequest
import api.error.ApiException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.network.ApiCallback
import app.util.Logger2
import app.repository.Status
import api.request.ValidatedBankAccountRequest
import app.result.Outcome
import app.data.SupplierRepository
import app.util2.isNotNull

/**
 * Coroutines started here run in viewModelScope, so the countdown and the error sends are
 * cancelled when the ViewModel is cleared.
 */
class BankViewModel @Inject constructor(private val mSupplierRepository: SupplierRepository) :
    ViewModel() {

    // region bank info
    private val _bankListFlow = MutableStateFlow<Outcome>(Outcome.Empty)
    /**
     * searchBanks reads the current value of this flow, so a search only has data once this holds
     * a Success.
     */
    val bankListFlow = _bankListFlow as StateFlow<Outcome>

    private val _bankSearchFlow = MutableStateFlow<Outcome>(Outcome.Empty)
    /**
     * Only searchBanks writes this flow, and always with a Success, which holds an empty list when
     * nothing matches.
     */
    val searchResultFlow = _bankSearchFlow as StateFlow<Outcome>
    // endregion

    private val _countdownSecondsFlow = MutableSharedFlow<Int>()
    /**
     * A MutableSharedFlow built with default arguments has no replay, so a collector only sees
     * ticks emitted after it subscribes.
     */
    val countdownSecondsFlow = _countdownSecondsFlow as SharedFlow<Int>

    private val _accountValidationFlow = MutableStateFlow<Outcome>(Outcome.Empty)
    val accountValidationFlow = _accountValidationFlow

    private val _submitBankFlow = MutableStateFlow<Outcome>(Outcome.Empty)
    val submitBankFlow = _submitBankFlow

    private val _removeBankFlow = MutableStateFlow<Outcome>(Outcome.Empty)
    val removeBankFlow = _removeBankFlow

    /**
     * receiveAsFlow hands each error to a single collector rather than broadcasting it, and send
     * suspends once the buffer is full.
     */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errorFlow = errorChannel.receiveAsFlow()

    /**
     * Function for Getting bank info ; start calling API flow immediately if needed
     */
    fun loadBankList() {
        // Each call registers a new observer on the LiveData that the repository returns.
        val liveBankList = mSupplierRepository.getBankInfo()
        liveBankList.observeForever {
            when (it.status) {
                Status.LOADING -> {
                    _bankListFlow.value = Outcome.Flag(true)
                }
                Status.SUCCESS -> {
                    // Flag(false) is set before the result so collectors see loading end, but
                    // StateFlow conflates, so a slow collector may only see the final value.
                    _bankListFlow.value = Outcome.Flag(false)
                    // A null or empty list is reported as Failure carrying it.message (a bare Throwable when
                    // it is null).
                    if (it.data?.isNotEmpty() == true) {
                        _bankListFlow.value = Outcome.Success(it.data)
                    } else {
                        _bankListFlow.value = Outcome.Failure(it.message ?: Throwable())
                    }
                }
                // Only an ApiException becomes a Failure, with the description as its message and
                // the title as the message of its cause; any other error leaves Flag(false) as the
                // last value.
                Status.ERROR -> {
                    _bankListFlow.value = Outcome.Flag(false)
                    val throwable = it.message
                    if (throwable is ApiException) {
                        _bankListFlow.value =
                            Outcome.Failure(
                                Throwable(
                                    throwable.description.orEmpty(),
                                    Throwable(throwable.title)
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * Function for Getting OTP first and init countdown function from it
     */
    fun requestOtp() {
        mSupplierRepository.fetchOtp(object : ApiCallback<Otp>() {
            override fun onError(error: Throwable): Boolean {
                // send suspends, so it runs in a coroutine, and errors that are not ApiException
                // are not forwarded.
                viewModelScope.launch {
                    if (error is ApiException) {
                        errorChannel.send(error)
                    }
                }
                return true
            }

            override fun onStart() {

            }

            override fun onSuccess(response: Otp?) {
                // expireTime is compared with the current epoch time in seconds; for example, an
                // expiry of 1000120 at now 1000000 gives 120. A null response or expireTime gives
                // 0.
                val diff =
                    response?.expireTime?.toLong()?.minus(System.currentTimeMillis().div(1000)) ?: 0
                // A negative remainder, meaning the code has already expired, is clamped to 0,
                // which makes the countdown emit a single 0.
                startExpiredTimeCountDown(if (diff >= 0) diff.toInt() else 0)
            }

        })
    }

    /**
     * Function for searching bank with default list
     * @param key bank key word
     */
    fun searchBanks(key: String) {
        // Matching is a case-insensitive substring test on name_vi (with both sides passed through
        // toAsciiOrEmpty), code, short_name or name_en. For example, key "vcb" matches an item
        // whose short_name is "VCB".
        val result = mutableListOf<BankResponseDataItem>()
        // When the list has not loaded successfully, nothing is emitted and searchResultFlow keeps
        // its previous value.
        if (_bankListFlow.value is Outcome.Success<*>) {
            // If the stored value is not a BankResponseData, the safe cast yields null and an
            // empty Success is emitted.
            val data = (_bankListFlow.value as Outcome.Success<*>).value as? BankResponseData
            data?.apply {
                // An empty key returns every non-null item in the list.
                if (key.isEmpty()) result.addAll(this.filterNotNull()) else {
                    val keyword = key.lowercase()
                    this.forEach { item ->
                        val shouldAdd = item?.name_vi?.toAsciiOrEmpty()?.lowercase()?.contains(key.toAsciiOrEmpty().lowercase()).orFalse() ||
                                item?.code?.lowercase()?.contains(keyword).orFalse() ||
                                item?.short_name?.lowercase()?.contains(keyword).orFalse() ||
                                item?.name_en?.lowercase()?.contains(keyword).orFalse()
                        if (shouldAdd) item?.let { result.add(it) }
                    }
                }
            }
            val resultData = BankResponseData()
            resultData.addAll(result)
            _bankSearchFlow.value = Outcome.Success(resultData)
        }
    }

    /**
     * Function for removing bank
     * @param accountNumber bank account number
     * @param _id bank id from server
     * @param otpCode OTP code
     * */
    fun removeBank(accountNumber: String, _id: String, otpCode: String) {
        // There is no LOADING branch here, so this flow never shows Flag(true) and goes straight
        // to Success or Failure.
        val removeBankRequest = RemoveBankRequest(accountNumber, _id, otpCode)
        val liveRemoveBank = mSupplierRepository.removeBank(removeBankRequest)
        liveRemoveBank.observeForever {
            when (it.status) {
                Status.SUCCESS -> {
                    // it.data is passed through as is, even when it is null.
                    _removeBankFlow.value = Outcome.Success(it.data)
                }
                Status.ERROR -> {
                    _removeBankFlow.value = Outcome.Flag(false)
                    val throwable = it.message
                    if (throwable is ApiException) {
                        _removeBankFlow.value = Outcome.Failure(throwable)
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Function to reset loading delete bank and submit bank loading state
     */
    fun resetStates() {
        // A StateFlow replays its latest value to new collectors, so clearing to Empty keeps an
        // old result from being shown again.
        _submitBankFlow.value = Outcome.Empty
        _removeBankFlow.value = Outcome.Empty

        countDownJob?.cancel()
    }

    /**
     * Function for reset account validation state
     */
    fun resetAccountValidation() {
        _accountValidationFlow.value = Outcome.Empty
    }

    /**
     * Each start cancels the job held here before launching a new one, so only one countdown
     * started through this method runs at a time.
     */
    private var countDownJob: Job? = null
    /**
     * Start OTP countdown when setting up new bank after receiving valid OTP
     */
    fun startExpiredTimeCountDown(countdownTimer: Int) {
        countDownJob?.cancel()
        // For zero or negative input, a single 0 is emitted and no job is kept.
        if (countdownTimer <= 0) {
            viewModelScope.launch {
                _countdownSecondsFlow.emit(0)
            }
            return
        }

        countDownJob = viewModelScope.launch {
            // For example, an input of 3 emits 3, 2 and 1 one second apart, then 0 about three
            // seconds after starting.
            var remainSeconds = countdownTimer
            while (remainSeconds > 0) {
                Logger2.d("CaseyLog", "startExpiredTimeCountDown remainSeconds: $remainSeconds")
                // emit suspends until the current subscribers have taken the value, and the value
                // is dropped when there are none.
                _countdownSecondsFlow.emit(remainSeconds)
                delay(1000)
                remainSeconds--
            }
            _countdownSecondsFlow.emit(0)
        }
    }

    /**
     * Function for submitting bank
     * @param accountType bank account type
     * @param accountNumber bank account number
     * @param accountName bank account name
     * @param otpCode OTP code
     * */
    fun submitBank(
        accountType: String,
        accountNumber: String,
        bankId: String,
        accountName: String,
        otpCode: String
    ) {
        // The named arguments map each parameter onto the request's snake_case fields.
        val submitBankRequest = SubmitBankRequest(
            account_name = accountName,
            account_number = accountNumber,
            account_type = accountType,
            bank_id = bankId,
            otp_code = otpCode
        )

        val liveSubmitBank = mSupplierRepository.submitBank(submitBankRequest)
        liveSubmitBank.observeForever {
            when (it.status) {
                Status.LOADING -> {
                    _submitBankFlow.value = Outcome.Flag(true)
                }
                Status.SUCCESS -> {
                    _submitBankFlow.value = Outcome.Flag(false)
                    // Success carries it.data unchecked, unlike validation, which requires the
                    // inner data to be non-null.
                    _submitBankFlow.value = Outcome.Success(it.data)
                }
                Status.ERROR -> {

                    _submitBankFlow.value = Outcome.Flag(false)
                    val throwable = it.message
                    if (throwable is ApiException) {
                        _submitBankFlow.value =
                            Outcome.Failure(throwable)
                    }
                }
            }
        }
    }

    /**
     * Function for validating bank account
     * @param accountType bank account type
     * @param bankAccountNumber bank account number
     * */
    fun validateBankAccount(accountType: String, bankAccountNumber: String, bankId: String) {
        val request = ValidatedBankAccountRequest(
            accountType = accountType,
            accountNumber = bankAccountNumber,
            bankId = bankId
        )
        val liveValidation = mSupplierRepository.validateBankAccount(request)
        liveValidation.observeForever {
            when (it.status) {
                Status.LOADING -> {
                    _accountValidationFlow.value = Outcome.Flag(true)
                }
                Status.SUCCESS -> {
                    _accountValidationFlow.value = Outcome.Flag(false)
                    // Only a response whose inner data is non-null counts as valid; otherwise the
                    // outcome is a Failure with it.message or a bare Throwable.
                    if (it.data?.data.isNotNull()) {
                        _accountValidationFlow.value = Outcome.Success(it.data)
                    } else {
                        _accountValidationFlow.value = Outcome.Failure(it.message ?: Throwable())
                    }
                }
                Status.ERROR -> {
                    _accountValidationFlow.value = Outcome.Flag(false)
                    _accountValidationFlow.value = Outcome.Flag(false)
                    val throwable = it.message
                    // As in the other handlers, an error that is not an ApiException leaves
                    // Flag(false) as the final state.
                    if (throwable is ApiException) {
                        _accountValidationFlow.value =
                            Outcome.Failure(throwable)
                    }
                }
            }
        }
    }
}
