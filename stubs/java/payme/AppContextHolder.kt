// Stand-in for the PayME wallet SDK's session (the wallet service is not served here): login never
// succeeds; it answers onError with ErrorCode.NETWORK, so no wallet screen opens and no payment is
// taken.
package payme

import android.content.Context
import androidx.fragment.app.FragmentManager
import org.json.JSONObject
import paymemodel.AccountStatus
import paymemodel.Env
import paymemodel.ErrorCode
import paymemodel.PaymeLanguage

class AppContextHolder(
    val appContext: Context,
    val appId: String,
    val appToken: String,
    val connectToken: String,
    val paymentServer: String,
    val colors: Array<String>,
    val languages: PaymeLanguage,
    val isEnvironment: Env,
    val theme: Boolean,
) {
    fun login(onSuccess: (AccountStatus) -> Unit, onError: (JSONObject, Int, String) -> Unit) {
        onError(JSONObject(), ErrorCode.NETWORK, "The wallet service is not available")
    }

    fun openService(
        fragmentManager: FragmentManager,
        service: Any,
        onSuccess: (JSONObject?) -> Unit,
        onError: (JSONObject?, Int, String?) -> Unit,
    ) {
        onError(null, ErrorCode.ACCOUNT_NOT_LOGIN, "Not logged in")
    }

    fun showWithdrawDialog(
        fragmentManager: FragmentManager,
        onSuccess: (JSONObject?) -> Unit,
        onError: (JSONObject?, Int, String?) -> Unit,
    ) {
        onError(null, ErrorCode.ACCOUNT_NOT_LOGIN, "Not logged in")
    }

    fun showKycDialog(
        fragmentManager: FragmentManager,
        onSuccess: (JSONObject?) -> Unit,
        onError: (JSONObject?, Int, String?) -> Unit,
    ) {
        onError(null, ErrorCode.ACCOUNT_NOT_LOGIN, "Not logged in")
    }
}
