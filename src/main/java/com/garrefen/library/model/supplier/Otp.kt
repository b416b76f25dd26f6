/*
 * Gson-mapped OTP reply holding a nullable status and expiry time.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class Otp(
  @SerializedName("expire_time")
  val expireTime: Double?,
  @SerializedName("status")
  val status: String?
)
