/*
 * Gson-mapped partner entry; isChecked has no JSON name annotation and defaults to false when
 * built in Kotlin.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class Partner(
  @SerializedName("enabled")
  var enabled: Boolean?,
  @SerializedName("_id")
  var id: String?,
  @SerializedName("name")
  var name: String?,
  var isChecked: Boolean = false
) {
}
