/*
 * Opens a Payme service screen for card payment or top-up. A session is created and logged in with
 * the connect token, and on success the service opens with a tag that selects the flow. Errors
 * from login or from the opened service are mapped to localized text and shown as an error toast;
 * codes with no mapping show nothing. App id, app token and server are read from the AppConfig
 * singleton on each session.
 */
package app.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import checkout.StatusMessage
import com.garrefen.library.R
import config.AppConfig
import org.json.JSONObject
import payme.AppContextHolder
import paymemodel.AccountStatus
import paymemodel.Env
import paymemodel.ErrorCode
import paymemodel.PaymeLanguage
import app.util.ToastHelper

object PaymeLauncher {

    fun startCardPayment(
        context: Context,
        fragmentManager: FragmentManager,
        token: String,
        language: PaymeLanguage,
    ) = launchPayme(context, fragmentManager, token, language, "MOBILE_CARD")

    fun startTopup(
        context: Context,
        fragmentManager: FragmentManager,
        token: String,
        language: PaymeLanguage,
    ) = launchPayme(context, fragmentManager, token, language, "MOBILE_TOPUP")

    /**
     * The two public entry points differ only in tag, which is sent as the first StatusMessage
     * value; the service's success callback does nothing.
     */
    private fun launchPayme(
        context: Context,
        fragmentManager: FragmentManager,
        token: String,
        language: PaymeLanguage,
        tag: String,
    ) {
        createPaymeSession(
            context = context,
            connectToken = token,
            languages = language,
            onSuccess = { _, payme ->
                payme.openService(
                    fragmentManager,
                    StatusMessage(tag, ""),
                    { _ -> },
                    { _, errorCode, _ ->
                        val result =
                            getErrorMessage(context, errorCode)
                        result?.let { ToastHelper.showError(context, it) }
                    },
                )
            },
            onError = { _, errorCode, _ ->
                val result = getErrorMessage(context, errorCode)
                result?.let { ToastHelper.showError(context, it) }
            },
        )
    }

    /**
     * 0 serves as the no-match value, so any code outside the listed ErrorCode constants yields
     * null rather than a string.
     */
    fun getErrorMessage(
        context: Context,
        errorCode: Int,
    ): String? {
        val result: String?

        val pass =
            ErrorCode
        // Branches are tried top to bottom, so if two constants shared a value, the earlier
        // message would win.
        val resId = when (errorCode) {
            pass.EXPIRED -> R.string.payme_error_expired
            pass.NETWORK ->
                R.string.payme_error_network
            pass.SYSTEM ->
                R.string.payme_error_system
            pass.LIMIT ->
                R.string.payme_error_limit
            pass.ACCOUNT_NOT_ACTIVATED ->
                R.string.payme_error_account_not_activated
            pass.ACCOUNT_NOT_KYC ->
                R.string.payme_error_account_not_kyc
            pass.PAYMENT_ERROR ->
                R.string.payme_error_payment_error
            pass.PAYMENT_PENDING ->
                R.string.payme_error_payment_pending
            pass.KEY_ENCODE ->
                R.string.payme_error_key_encode

            pass.ACCOUNT_NOT_LOGIN ->
                R.string.payme_error_account_not_login
            pass.BALANCE ->
                R.string.payme_error_balance
            pass.ACCOUNT -> R.string.payme_error_account
            else -> 0
        }

        // Strings are resolved through the given context, so they follow its current locale.
        result = if (resId != 0) context.getString(resId) else null

        return result
    }

    /**
     * Builds the session, starts login and returns the same holder that onSuccess is given;
     * onError receives login errors unchanged.
     */
    fun createPaymeSession(
        context: Context,
        connectToken: String,
        languages: PaymeLanguage,
        onSuccess: (AccountStatus, AppContextHolder) -> Unit,
        onError: (JSONObject, Int, String) -> Unit,
    ): AppContextHolder {
        val gradient =
            arrayOf(
                "#003366",
                "#001A4D",
            )

        val payme =
            AppContextHolder(
                appContext = context,
                appId = AppConfig.getInstance().paymeAppId,
                appToken = AppConfig.getInstance().paymeAppToken,
                connectToken = connectToken,
                paymentServer = AppConfig.getInstance().paymeServer,
                colors = gradient,
                languages = languages,
                isEnvironment = Env.valueOf("PRODUCTION"),
                theme = false,
            )

        // onSuccess is wrapped so callers get the holder together with the account status.
        payme.login(onSuccess = { onSuccess(it, payme) }, onError = onError)

        return payme
    }
}
