/*
 * Carries bank account fields and an OTP code under snake_case property names.
 */
package com.garrefen.library.model.supplier

data class SubmitBankRequest(
    val account_name: String,
    val account_number: String,
    val account_type: String,
    val bank_id: String,
    val otp_code: String)
