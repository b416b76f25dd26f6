/*
 * Gson holder for a bank response's nullable account_name field.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class BankAccountName(
    @SerializedName("account_name")
    val accountName: String?
)
