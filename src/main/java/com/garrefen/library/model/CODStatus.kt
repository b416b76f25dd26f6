/*
 * Enumerates COD states, each paired with its own string value.
 */
package com.garrefen.library.model

enum class CODStatus(val value: String) {
  COD_PENDING("PENDING"),
  RETURN_COD("RETURN_COD"),
  COMPLETED("COMPLETED")
}
