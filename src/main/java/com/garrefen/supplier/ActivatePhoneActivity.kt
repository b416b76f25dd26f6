/*
 * Runs supplier phone activation: the user types a code, and when its length reaches the input's
 * numDigit the code either goes straight to the server or is first exchanged with Firebase for a
 * signed-in user whose ID token is sent instead. authType, verificationId, mobilePhone and
 * attemptCount are shared by the text watcher, the resend handler and the async callbacks, and
 * onCreate fills them from the intent before any code can be submitted. Two CountDownTimers show
 * the seconds left and reveal the resend button when they finish. A successful activation stores
 * the token, queues a unique background upload, opens the main screen and finishes, while back
 * navigation reopens the login screen with the phone number.
 */
package com.garrefen.supplier

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.AnalyticsTracker
import app.api.GarrefenApi
import app.dialog.DialogUtils
import app.network.ApiCallback
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.MoneyFormat.formatPhoneNumber
import api.error.ForbiddenException
import api.error.BadRequestException
import api.error.NotFoundException
import api.error.UnauthorizedException
import com.garrefen.library.model.LoginInfo
import com.garrefen.library.model.supplier.ActivationInfo
import com.garrefen.library.model.supplier.SupplierLoginInfo
import com.garrefen.library.widget.InputCodeView
import com.garrefen.supplier.widget.AppWidget
import com.garrefen.supplier.woker.UploadAndroidIdWorker
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import dialog2.ProgressDialog2
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import util.PhoneUtils

/**
 * Code entry screen with two modes: "firebase", which uses a 6-digit Firebase phone code, and
 * "garrefen", which uses a 4-digit code checked by the server. Firebase mode falls back to garrefen
 * on the third resend.
 */
class ActivatePhoneActivity : ActivatePhoneActivityBase(), View.OnClickListener {
    /**
     * Read from the "mobile_phone" extra; sent in the activation request and the resend request,
     * and handed back to the login screen on back navigation.
     */
    private var mobilePhone: String? = null
    private var loadingDialog: ProgressDialog2? = null
    /**
     * Either "firebase" or "garrefen"; a missing or blank extra becomes "garrefen" in onCreate,
     * and the third resend tap in Firebase mode switches it to "garrefen" for the rest of the
     * screen's life.
     */
    private var authType: String? = null
    /**
     * Starts from the "verification_id" extra and is replaced in onCodeSent; the text watcher
     * dereferences it with !!, so Firebase mode needs it set before a full code is typed.
     */
    private var verificationId: String? = null
    /**
     * Counts resend taps and is never reset, so the Firebase-to-server switch fires only when the
     * count is exactly 3.
     */
    private var attemptCount = 0
    /**
     * Set when the code arrived prefilled through the "otp" extra; it is only reported in the
     * analytics bundle.
     */
    private var socketOtp = false

    @Inject
    lateinit var dataController: GarrefenApi

    /**
     * Counts down 90 s in 1 s steps for Firebase mode. Both timers write the same countdown and
     * resend views, and starting one does not stop the other unless the code cancels it
     * explicitly.
     */
    private val firebaseCountDownTimer =
        object : CountDownTimer(FIREBASE_WAIT_FOR_SMS_TIMEOUT, 1000) {
            override fun onTick(time: Long) {
                // Integer division truncates, e.g. 45999 ms left shows as 45.
                val second = time / 1000
                (findViewCached(R.id.resendCountDownTxt) as AppCompatTextView).text =
                    HtmlCompat.fromHtml(
                        getString(
                            R.string.resend_code_description_second,
                            second.toString()
                        ), HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                (findViewCached(R.id.resendCountDownTxt) as AppCompatTextView).visibility =
                    View.VISIBLE
            }

            // When time runs out the resend button appears and the countdown text hides; the click
            // handler hides the button again.
            override fun onFinish() {
                (findViewCached(R.id.resendBtn) as AppCompatTextView).visibility = View.VISIBLE
                (findViewCached(R.id.resendCountDownTxt) as AppCompatTextView).visibility =
                    View.GONE
            }
        }

    /**
     * Counts down 180 s; used for server mode and restarted after a Firebase code is sent or a
     * server resend succeeds.
     */
    private val socketCountDownTimer =
        object : CountDownTimer(SOCKET_WAIT_FOR_SMS_TIMEOUT, 1000) {
            override fun onTick(time: Long) {
                val second = time / 1000
                (findViewCached(R.id.resendCountDownTxt) as AppCompatTextView).text =
                    HtmlCompat.fromHtml(
                        getString(
                            R.string.resend_code_description_second,
                            second.toString()
                        ), HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                (findViewCached(R.id.resendCountDownTxt) as AppCompatTextView).visibility =
                    View.VISIBLE
            }

            override fun onFinish() {
                (findViewCached(R.id.resendBtn) as AppCompatTextView).visibility = View.VISIBLE
                (findViewCached(R.id.resendCountDownTxt) as AppCompatTextView).visibility =
                    View.GONE
            }
        }

    /**
     * Sends the phone number, the code (either the typed server code or a Firebase ID token), the
     * access token from App in the imei slot and the isFirebase flag. Only a NotFoundException
     * thrown synchronously inside the try is caught, and it is only logged; failures of the
     * request itself reach onError.
     */
    private fun activate(activateCode: String?, isFirebase: Boolean) {
        try {
            val imei = App.instance.getAccessToken()
            // Keeps the returned dialog so the callbacks can dismiss it.
            loadingDialog = DialogUtils.showDialogIfNeeded(this, loadingDialog)
            dataController.activateSupplier(
                ActivationInfo(mobilePhone, activateCode, imei, null, isFirebase),
                object : ApiCallback<SupplierLoginInfo?>() {
                    override fun onStart() {
                        DialogUtils.dismissSafely(loadingDialog)
                    }

                    override fun onSuccess(loginInfo: SupplierLoginInfo?) {
                        // The response must carry a token; the !! throws if the body or its token
                        // is null.
                        App.instance.setToken(loginInfo?.token!!)
                        // A unique work name with REPLACE means a pending upload of the same name
                        // is replaced rather than queued a second time.
                        val work =
                            OneTimeWorkRequest.Builder(UploadAndroidIdWorker::class.java).build()
                        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                            "UploadAndroidIdWorker",
                            ExistingWorkPolicy.REPLACE, work
                        )

                        val intent =
                            Intent(this@ActivatePhoneActivity, SupplierMainActivity::class.java)
                        intent.putExtra("ask_for_avatar", true)
                        startActivity(intent)
                        AnalyticsTracker.logEvent(
                            category = "Login",
                            action = "firebase_activated",
                            label = null
                        )
                        // The widget is refreshed for the new login, and finish removes this
                        // screen so back does not return to it.
                        AppWidget.sendUpdateBroadcast(this@ActivatePhoneActivity)
                        finish()
                    }

                    // Branches on the exception type: a 403 titled exactly "IMEI is locked" shows
                    // an info dialog and stays here; any other 403 and any 400 show an error
                    // dialog and return to login; a 401 and all other errors clear the input so
                    // the user can type again. Clearing sets the length to 0, so the watcher does
                    // not resubmit.
                    override fun onError(error: Throwable): Boolean {
                        super.onError(error)

                        if (error is ForbiddenException) { // error code 403
                            if ("IMEI is locked" == error.title) {
                                DialogUtils.showTextDialog(
                                    this@ActivatePhoneActivity, "", getString(
                                        R.string.imei_locked_description
                                    ), 0, R.string.label_got_it, null
                                )
                            } else {
                                (findViewCached(R.id.errorTxt) as AppCompatTextView).visibility =
                                    View.VISIBLE
                                // The server description replaces the error text only when it is
                                // non-blank; otherwise the layout's own text stays.
                                if (!error.description.isNullOrBlank()) (findViewCached(R.id.errorTxt) as AppCompatTextView).text =
                                    error.description
                                ErrorDialogs.showError(
                                    this@ActivatePhoneActivity,
                                    error,
                                    R.string.error_unknown_title
                                )
                                // onBackPressed is overridden to open LoginActivity with the phone
                                // number and then close this screen.
                                onBackPressed()
                            }
                        } else if (error is UnauthorizedException) {
                            (findViewCached(R.id.errorTxt) as AppCompatTextView).visibility =
                                View.VISIBLE
                            if (!error.description.isNullOrBlank()) (findViewCached(R.id.errorTxt) as AppCompatTextView).text =
                                error.description;
                            (findViewCached(R.id.codeEdit) as InputCodeView).setText("")
                        } else if (error is BadRequestException) {
                            ErrorDialogs.showError(this@ActivatePhoneActivity, error, R.string.error_unknown_title)
                            onBackPressed()
                        } else {
                            (findViewCached(R.id.errorTxt) as AppCompatTextView).visibility =
                                View.VISIBLE
                            (findViewCached(R.id.codeEdit) as InputCodeView).setText("")
                            ErrorDialogs.showError(this@ActivatePhoneActivity, error, R.string.error_unknown_title)
                        }

                        // Every branch returns true here, whereas resendCode's handler returns
                        // false.
                        return true
                    }
                }
            )
        } catch (e: NotFoundException) {
            Logger2.log("IMEI", "null")
        }
    }

    /**
     * Signs in to Firebase with a credential built from the typed code or delivered by
     * auto-verification. The listener is bound to the activity, so it is dropped when the activity
     * stops. Success continues to fetchIdToken; an invalid code shows the error and clears the
     * input, and other failures only dismiss the dialog.
     */
    private fun signInWithCredential(credential: PhoneAuthCredential) {
        loadingDialog = DialogUtils.showDialogIfNeeded(this, loadingDialog)
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(
            this
        ) { task ->
            DialogUtils.dismissSafely(loadingDialog)
            if (task.isSuccessful) {
                // A successful task is expected to hold a result; !! throws otherwise.
                val result = task.result!!
                fetchIdToken(result.user)
            } else {
                if (task.exception is FirebaseAuthInvalidCredentialsException) {
                    (findViewCached(R.id.errorTxt) as AppCompatTextView).visibility = View.VISIBLE
                    (findViewCached(R.id.codeEdit) as InputCodeView).setText("")
                    Toast.makeText(this@ActivatePhoneActivity, R.string.sms_code_not_match, Toast.LENGTH_LONG)
                            .show()
                }
            }
        }
    }

    /**
     * getIdToken(true) forces a fresh token from Firebase, and that token string, not the SMS
     * code, is what the server receives with isFirebase set to true.
     */
    private fun fetchIdToken(user: FirebaseUser?) {
        user!!.getIdToken(true).addOnCompleteListener { tokenTask ->
            if (tokenTask.isSuccessful) {
                activate(tokenTask.result!!.token, true)
            } else {
                Toast.makeText(
                    this@ActivatePhoneActivity,
                    R.string.error_unknown,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Asks Firebase to send an SMS in Vietnamese to "+" followed by the number with its national
     * code, allowing 60 seconds for automatic code retrieval. The callbacks are tied to this
     * activity.
     */
    private fun sendVerificationCode(loginInfo: LoginInfo) {
        val auth = FirebaseAuth.getInstance()
        auth.setLanguageCode("vi")
        val callbacks =
            object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onCodeSent(
                    verificationId2: String,
                    forceResendingToken: PhoneAuthProvider.ForceResendingToken
                ) {
                    // Later credentials must pair the new SMS code with this new id.
                    verificationId = verificationId2
                    (findViewCached(R.id.errorTxt) as AppCompatTextView).visibility = View.GONE;
                    firebaseCountDownTimer.cancel()
                    // Once Firebase reports the code sent, the 90 s timer is cancelled and the 180
                    // s timer runs instead.
                    socketCountDownTimer.start()
                }

                // Firebase can verify without typing, through instant verification or
                // auto-retrieval, and the sign-in then proceeds directly.
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    signInWithCredential(credential);
                }

                // Only invalid-request and rate-limit failures get a toast; every failure is
                // printed.
                override fun onVerificationFailed(e: FirebaseException) {
                    if (e is FirebaseAuthInvalidCredentialsException) {
                        // Invalid request
                        Toast.makeText(this@ActivatePhoneActivity, R.string.sms_code_not_match, Toast.LENGTH_LONG)
                            .show()
                    } else if (e is FirebaseTooManyRequestsException) {
                        Toast.makeText(this@ActivatePhoneActivity, R.string.message_too_many_request, Toast.LENGTH_LONG)
                            .show()
                    }
                    e.printStackTrace()
                }
            }
        val formattedNumber =
            "+" + PhoneUtils.getPhoneNumberWithNationalCode(loginInfo.id)
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            formattedNumber,
            SMS_WAIT_FOR_SMS_TIMEOUT,
            TimeUnit.SECONDS,
            this,
            callbacks
        )
    }

    /**
     * Requests a new code from the server with country "VN" and the current mode as the Firebase
     * flag; after the third-tap switch that flag is false. Success restarts the 180 s timer and
     * keeps resend hidden, and an error shows its localized message in a dialog.
     */
    private fun resendCode() {
        val useFirebase = "firebase" == authType
        dataController.login(mobilePhone!!, "VN", useFirebase, object : ApiCallback<LoginInfo?>(this) {
            override fun onStart() {
            }

            override fun onSuccess(info: LoginInfo?) {
                firebaseCountDownTimer.cancel()
                socketCountDownTimer.start()
                (findViewCached(R.id.resendBtn) as AppCompatTextView).visibility = View.GONE
            }

            override fun onError(error: Throwable): Boolean {
                super.onError(error)
                DialogUtils.showTextDialog(
                    this@ActivatePhoneActivity,
                    null,
                    error.localizedMessage,
                    -1,
                    R.string.label_got_it,
                    null
                )
                return false
            }
        })
    }

    /**
     * Always reopens the login screen with the phone number prefilled before finishing this one,
     * both for the system back action and for the Up button.
     */
    override fun onBackPressed() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(LoginActivity.PHONE_NUMBER_EXTRA, mobilePhone)
        startActivity(intent)
        super.onBackPressed()
    }

    /**
     * Each resend tap clears the input and increments the count. Example in Firebase mode: taps 1
     * and 2 resend through Firebase, tap 3 switches to server mode with 4 digits and calls
     * resendCode, and every later tap also uses resendCode. The button is hidden at once and
     * reappears only when a timer finishes.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.resendBtn) {
            (findViewCached(R.id.codeEdit) as InputCodeView).setText("")
            attemptCount++
            if ("firebase" == authType && attemptCount == 3) {
                // The digit count drops to 4 so the watcher submits at the server code's length.
                authType = "garrefen"
                (findViewCached(R.id.codeEdit) as InputCodeView).numDigit = 4
            }
            if ("firebase" == authType) {
                sendVerificationCode(LoginInfo(mobilePhone, mobilePhone, false, "firebase"))
            } else {
                resendCode()
            }
            (findViewCached(R.id.resendBtn) as AppCompatTextView).visibility = View.GONE
            AnalyticsTracker.logEvent(category = "ActivatePhone", action = "resend_btn", label = null)
        }
    }

    /**
     * The watcher is attached before authType and numDigit are read from the intent, and the "otp"
     * prefill comes last, so setting that text runs the watcher with mode and length already set;
     * e.g. a 4-digit otp in server mode calls activate right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.updateLanguageApp()
        setContentView(R.layout.activity_activate_phone)
        val ab = supportActionBar!!

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true)
        // Reading the property runs findViewCached and stores the action bar layout in the cache;
        // the value itself is discarded.
        actionBarLayout

        // Set the logo
        ab.setLogo(R.drawable.ic_back)
        // The title is rendered red through an HTML font tag.
        ab.title = HtmlCompat.fromHtml(
            "<font color=\"#FF3B30\">" + getString(R.string.register) + "</font>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        actionBarLayout
        (findViewCached(R.id.codeEdit) as InputCodeView).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Submission happens only when the length equals numDigit exactly, e.g. 6
                // characters in Firebase mode or 4 in server mode; shorter or longer text does
                // nothing.
                if (editable!!.length == (findViewCached(R.id.codeEdit) as InputCodeView).numDigit) {
                    if (authType == "garrefen") {
                        activate(editable.toString(), false)
                    } else if (authType == "firebase") {
                        // Pairs the current verificationId, from the intent or the latest
                        // onCodeSent, with the typed code.
                        val credential: PhoneAuthCredential = PhoneAuthProvider.getCredential(
                            verificationId!!, (findViewCached(R.id.codeEdit) as InputCodeView).text.toString());
                        signInWithCredential(credential);
                    }
                    // Each complete entry is logged with the code and whether it was prefilled.
                    val bundle = bundleOf(
                            "activate_code" to editable.toString(),
                            "socket_otp" to socketOtp
                    )
                    AnalyticsTracker.logEventWithParams(
                            category = "ActivatePhone",
                            action = "activate_btn",
                            label = null,
                            bundle = bundle
                    )
                }
            }
        })
        mobilePhone = intent.getStringExtra("mobile_phone")
        verificationId = intent.getStringExtra("verification_id")
        authType = intent.getStringExtra("auth_type")
        if (authType.isNullOrBlank()) authType = "garrefen"
        // Firebase codes are 6 digits and server codes 4.
        if ("firebase" == authType) (findViewCached(R.id.codeEdit) as InputCodeView).numDigit = 6 else (findViewCached(R.id.codeEdit) as InputCodeView).numDigit =
            4

        // no phone number
        if (mobilePhone.isNullOrEmpty()) {
            Toast.makeText(this, R.string.invalid_phone_number, Toast.LENGTH_LONG).show()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        (findViewCached(R.id.tvPhone) as AppCompatTextView).text = HtmlCompat.fromHtml(
            getString(
                R.string.activation_description,
                formatPhoneNumber(this@ActivatePhoneActivity, mobilePhone)
            ), HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // The initial countdown matches the mode: 90 s for Firebase, 180 s otherwise.
        if (authType == "firebase") {
            firebaseCountDownTimer.start()
        } else {
            socketCountDownTimer.start()
        }
        (findViewCached(R.id.resendBtn) as AppCompatTextView).setOnClickListener(this)
        val otp = intent.getStringExtra("otp")
        if (otp != null) {
            socketOtp = true
            (findViewCached(R.id.codeEdit) as InputCodeView).setText(otp)
        }
        AnalyticsTracker.trackScreen("ActivatePhone")
    }

    /**
     * Cancelling stops pending ticks from updating views of a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        firebaseCountDownTimer.cancel()
        socketCountDownTimer.cancel()
    }

    /**
     * Returns true without inflating anything, so the menu stays empty; only the Up button is
     * handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // android.R.id.home is the Up button enabled in onCreate, routed to the same login
        // navigation as back.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * In milliseconds, as CountDownTimer expects.
         */
        private const val FIREBASE_WAIT_FOR_SMS_TIMEOUT = 90000L
        private const val SOCKET_WAIT_FOR_SMS_TIMEOUT = 180000L
        /**
         * In seconds, because verifyPhoneNumber is called with TimeUnit.SECONDS.
         */
        private const val SMS_WAIT_FOR_SMS_TIMEOUT = 60L
    }

    /**
     * Maps view ids to found views; only non-null lookups are stored, so an id missing from the
     * layout is searched again on every call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val actionBarLayout: View? get() = findViewCached(R.id.actionBarLayout)

    /*
     *   Looks up a view by id, caching the views that were found
     */
    fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}
