/*
 * Holds one account's bank details, parsed by Gson from snake_case keys, with a Double last-update
 * value and an optional virtual account. Parcelize generates its parceling.
 */
package com.garrefen.library.model.bank

import android.os.Parcelable
import com.garrefen.library.model.user.VirtualAccount
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BankInfo(
    @SerializedName("account_id")
    val accountId: String? = "",
    @SerializedName("account_name")
    val accountName: String?,
    @SerializedName("branch")
    val branch: String? = "",
    @SerializedName("name")
    val name: String?,
    @SerializedName("last_update")
    val lastUpdate: Double? = 0.0,
    @SerializedName("virtual_account")
    val virtualAccount: VirtualAccount?
) : Parcelable
