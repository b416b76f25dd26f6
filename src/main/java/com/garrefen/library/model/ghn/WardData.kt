/*
 * Carries the nullable list of ward records, which has no default.
 */
package com.garrefen.library.model.ghn

data class WardData(
    val wards: List<WardItem>?
)
