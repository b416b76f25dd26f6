/*
 * Holds a user's bank account details, mapped from snake_case JSON by Gson, and checks whether
 * they are filled in. All six fields cross a Parcel in constructor order, and both writeToParcel
 * and createFromParcel must keep that order.
 */
package com.garrefen.library.model.bank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserBankAccount(
    @SerializedName("account_id") var accountId: String = "",
    @SerializedName("account_name") var accountName: String = "",
    var branch: String = "",
    var name: String = "",
    var token: String = "",
    @SerializedName("activation_code") var activationCode: String = ""
) : Parcelable {
    /**
     * True only when name, accountId and accountName are non-empty. Branch counts only when
     * isNeedBranch is true, so an empty branch passes by default but fails with true.
     */
    fun validAccount(isNeedBranch: Boolean = false): Boolean {
        return name.isNotEmpty() && accountId.isNotEmpty() && accountName.isNotEmpty() && (!isNeedBranch || branch.isNotEmpty())
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accountId)
        out.writeString(accountName)
        out.writeString(branch)
        out.writeString(name)
        out.writeString(token)
        out.writeString(activationCode)
    }

    companion object CREATOR : Parcelable.Creator<UserBankAccount> {
        /**
         * Each read is forced non-null, which matches writeToParcel because it only writes
         * non-null Strings.
         */
        override fun createFromParcel(parcel: Parcel): UserBankAccount {
            return UserBankAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserBankAccount?> {
            return arrayOfNulls(size)
        }
    }
}
