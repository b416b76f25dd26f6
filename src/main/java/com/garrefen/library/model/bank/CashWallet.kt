/*
 * Wraps optional PayMe details and reports whether they exist and are verified.
 */
package com.garrefen.library.model.bank

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CashWallet(
    @SerializedName("payme")
    val payme: PayMeInfo?
): Parcelable{
    fun hasPayMeInfo(): Boolean{
        return payme?.accountId?.isNotEmpty() ?: false
    }
    fun isActivatedPayMe(): Boolean{
        // Only the exact status "VERIFIED" counts; a null payme or status gives false.
        return ((payme?.status ?: "") == "VERIFIED")
    }
}
