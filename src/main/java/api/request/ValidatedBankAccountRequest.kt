/*
 * Carries a bank account's type, number and bank id, which Gson serialises under snake_case keys.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class ValidatedBankAccountRequest(
    @SerializedName("account_type")
    private val accountType: String?,

    @SerializedName("account_number")
    private val accountNumber: String?,

    @SerializedName("bank_id")
    private val bankId: String?
)
