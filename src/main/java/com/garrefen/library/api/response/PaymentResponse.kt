/*
 * Holds the result of a payment request, parsed from JSON with Gson and made Parcelable so it can
 * be written to and rebuilt from a Parcel. fromJson turns an org.json object into an instance by
 * converting it back to text and parsing that with Gson, returning null if parsing fails.
 * writeToParcel and CREATOR must handle the fields in the same order, or values land in the wrong
 * properties.
 */
package com.garrefen.library.api.response

import android.os.Parcel
import android.os.Parcelable
import app.util.Logger2
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class PaymentResponse(@SerializedName("data") val data: String?,
                           @SerializedName("payment_provider_log_id") val paymentProviderLogId: String?,
                           @SerializedName("token") val token: String?,
                           @SerializedName("app_id") val appId: String?,
                           @SerializedName("message") val message: String?,
                           @SerializedName("deeplink") val deeplink: String?,
                           @SerializedName("qr_code_url") val qrCodeUrl: String?,
                           @SerializedName("expired_time") val expiredTime: Double?) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(data)
        out.writeString(paymentProviderLogId)
        out.writeString(token)
        out.writeString(appId)
        out.writeString(message)
        out.writeString(deeplink)
        out.writeString(qrCodeUrl)
        // Parcel has no nullable double, so an int flag comes first: 0 means null and no value
        // follows, 1 means a double follows.
        if (expiredTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(expiredTime)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentResponse> = object : Parcelable.Creator<PaymentResponse> {
            override fun createFromParcel(parcel: Parcel): PaymentResponse {
                // Reads the fields in the same order writeToParcel wrote them; for the last one,
                // any flag other than 0 reads the following double.
                return PaymentResponse(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().let { if (it == 0) null else parcel.readDouble() })
            }

            override fun newArray(size: Int): Array<PaymentResponse?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(jsonObject: JSONObject): PaymentResponse? {
            var paymentResponse: PaymentResponse? = null
            try {
                paymentResponse = Gson().fromJson(jsonObject.toString(), PaymentResponse::class.java)
            } catch (e: Exception) {
                // The error is logged and not rethrown, so callers get null for JSON that Gson
                // cannot map.
                Logger2.error("PaymentResponse", e.message)
            }

            return paymentResponse
        }
    }
}
