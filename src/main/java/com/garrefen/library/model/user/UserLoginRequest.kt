/*
 * Login request body whose property names are the JSON keys; Gson omits null optionals by default.
 */
package com.garrefen.library.model.user

data class UserLoginRequest (
    val mobile: String,
    val country_code: String,
    val firebase_sms_auth: Boolean,
    val type: String = "android",
    val source: String? = null,
    val campaign: String? = null,
    val resend : Boolean? = null
)
