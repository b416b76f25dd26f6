package api.request

import com.google.gson.annotations.SerializedName

/**
 * Body of an OTP request; [iResend] marks whether the OTP is being resent.
 */
data class OtpRequestBody(
    @SerializedName("is_resend")
    private val iResend: Boolean
)
