/*
 * Bundles a bank list with its metadata entries into one Parcelable value.
 */
package com.garrefen.library.model.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BankCache(
    val banks: List<Bank>,
    val metadata: MutableList<Metadata>
) :Parcelable
