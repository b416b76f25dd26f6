/*
 * Holds a device's activation details, which Gson maps to snake_case JSON keys; the constructor
 * takes mobile, code, IMEI, push token and a Firebase SMS flag, which defaults to false.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ActivationInfo(
    @SerializedName("mobile")
    var mobile: String?,

    @SerializedName("activation_code")
    var activationCode: String?,

    @SerializedName("imei")
    var imei: String?,

    @SerializedName("push")
    var pushToken: String?,

    @SerializedName("firebase_sms_auth")
    var isFirebaseSMSAuth: Boolean = false
) : Serializable {

    /**
     * These body properties start with fixed defaults, and callers can reassign them after
     * construction.
     */
    @SerializedName("type")
    var type: String = "android"

    @SerializedName("driver_account_kit")
    var isUseAccountKit: Boolean = true

    @SerializedName("fcm")
    var isUseFCM: Boolean = true

    // The getter always reports the fixed app name, whatever was set
    @SerializedName("app")
    var app: String = "Garrefen"
        get() = "Garrefen"
}
