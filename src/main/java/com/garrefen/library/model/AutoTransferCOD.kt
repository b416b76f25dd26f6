/*
 * Gson-mapped, Parcelable auto COD transfer setting: a mutable enable flag and an optional payment
 * provider.
 */
package com.garrefen.library.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AutoTransferCOD(
    @SerializedName("enable")
    var enable: Boolean,
    @SerializedName("payment_provider")
    var paymentProvider: String?
) : Parcelable
