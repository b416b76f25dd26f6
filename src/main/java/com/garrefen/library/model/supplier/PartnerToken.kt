/*
 * Gson-mapped partner token whose JSON access_token field is exposed as token.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class PartnerToken(
  @SerializedName("expired_at")
  val expiredAt: String,
  @SerializedName("audience")
  val audience: String,
  @SerializedName("access_token")
  val token: String
)
