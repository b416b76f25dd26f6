/*
 * Describes a bank whose branches are nested Bank values; Parcelize generates its parceling.
 */
package com.garrefen.library.model.bank

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Bank(
    val code: String? = "",
    val name: String? = ""
    , var branch : ArrayList<Bank>? = null,
    @SerializedName("short_name")
    var shortName: String? = null,
    var icon: String? = null
):Parcelable{
    fun getBankName(): String? {
        // Prefers shortName and falls back to name when shortName is null or empty. For example,
        // shortName "" returns name.
        return if (shortName.isNullOrEmpty()) {
            name
        } else {
            shortName
        }
    }

    fun getRealName() : String?{
        return name
    }
}
