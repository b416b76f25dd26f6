/*
 * Plain holder pairing referalNumber with supplierId; both default to zero or empty.
 */
package com.garrefen.library.model.supplier

data class Data(
        val referalNumber: Int = 0,
        val supplierId: String = ""
)
