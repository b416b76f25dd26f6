/*
 * Interprets a Gson status string: auto charge needs "confirmed", linked means "confirmed" or
 * "disabled", and null or other values are neither.
 */
package com.garrefen.library.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BindingInfo(
    @SerializedName("status")
    val status: String?
) : Parcelable {
    private fun isConfirmed() = status == "confirmed"
    private fun isDisabled() = status == "disabled"
    fun allowAutoCharge() = isConfirmed()
    fun isLinked() = isConfirmed() || isDisabled()
}
