/*
 * Wraps a Data payload with a success flag, false by default, and an empty default message.
 */
package com.garrefen.library.model.supplier

data class ReferralStatus(val data: Data, val success: Boolean = false, val message: String = "")
