/*
 * Wraps a message and numeric code around a nullable list of district records.
 */
package com.garrefen.library.model.ghn

data class DistrictResponse(
    val msg: String = "",
    val code: Int = 0,
    val data: List<DistrictItem>?
)
