/*
 * Holds login identifiers and authentication settings, read by Gson through the SerializedName
 * keys and passed on as a Parcelable. The parcel carries the five constructor values in
 * declaration order, and Creator reads them back in that same order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoginInfo(
        @SerializedName("id")
        private val idLogin: String? = null,
        @SerializedName("_id")
        private val idRegister: String? = null,
        var accountKitEnabled : Boolean = false,
        @SerializedName("authenticate_type")
        var authenticateType: String? = "sms",
        @SerializedName("login_type")
        var loginType : String? = null
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(idLogin)
            writeString(idRegister)
            // Stored as an int, 1 or 0; createFromParcel treats any non-zero value as true.
            writeInt(if (accountKitEnabled) 1 else 0)
            writeString(authenticateType)
            writeString(loginType)
        }
    }

    /**
     * Prefers idLogin, but a null or empty idLogin falls back to idRegister; e.g. idLogin "" and
     * idRegister "a1" give "a1".
     */
    val id: String? get() = if (this.idLogin == null || this.idLogin.isEmpty()) this.idRegister else this.idLogin

    class Creator: Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo {
            with(parcel) {
                return LoginInfo(readString(), readString(), readInt() != 0, readString(), readString())
            }
        }

        override fun newArray(size: Int): Array<LoginInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfo> = Creator()

        const val TYPE_GARREFEN = "garrefen"
        const val TYPE_ACCOUNT_KIT = "account_kit"
        const val TYPE_FIREBASE = "firebase"
    }
}
