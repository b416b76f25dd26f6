/*
 * Pairs an optional data payload with an optional status string.
 */
package com.garrefen.library.model.supplier

data class ValidatedBankAccountResponse(
    val data: BankAccountName?,
    val status: String?
)
