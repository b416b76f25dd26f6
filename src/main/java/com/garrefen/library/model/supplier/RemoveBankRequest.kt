/*
 * Holds three immutable strings, an account number, an _id and an OTP code, under snake_case
 * names.
 */
package com.garrefen.library.model.supplier

data class RemoveBankRequest(
val account_number: String,
val _id: String,
val otp_code: String)
