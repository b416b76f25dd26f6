/*
 * Pairs a retry permission flag with a retryTime for bank submission.
 */
package com.garrefen.library.model.supplier

data class SubmitBankErrorModel(val canRetry: Boolean, val retryTime: Int)
