// Stand-in for the model types of the PayME wallet SDK, which is not served (called members only).
package paymemodel

enum class AccountStatus { NOT_ACTIVATED, NOT_KYC, KYC_REVIEW, KYC_REJECTED, KYC_APPROVED }

enum class Env { SANDBOX, PRODUCTION }

enum class PaymeLanguage { VI, EN }

/** The SDK's error codes, as the wallet reports them to onError. */
object ErrorCode {
    const val EXPIRED = 401
    const val NETWORK = -1
    const val SYSTEM = -2
    const val LIMIT = -3
    const val ACCOUNT_NOT_ACTIVATED = -4
    const val ACCOUNT_NOT_KYC = -5
    const val PAYMENT_ERROR = -6
    const val PAYMENT_PENDING = -7
    const val KEY_ENCODE = -8
    const val ACCOUNT_NOT_LOGIN = -9
    const val BALANCE = -10
    const val ACCOUNT = -11
}
