/*
 * Resolves a payment method from text, returning null for null, empty or unmatched input.
 */
package com.garrefen.library.model.payment

import java.util.Locale

object PaymentMethodUtil{

    fun getPaymentByName(string: String?): PaymentMethod? {
        return try {
            if (string?.isNotEmpty() == true) {
                // Uppercasing lets "momo" resolve to MOMO and "cash_by_recipient" resolve to
                // CASH_BY_RECIPIENT.
                PaymentMethod.valueOf(string.uppercase(Locale.getDefault()))
            }else{
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
