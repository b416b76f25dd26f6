/*
 * Wraps a message and code around a non-null ward payload that has no default.
 */
package com.garrefen.library.model.ghn

data class WardResponse(
    val msg: String = "",
    val code: Int = 0,
    val data: WardData
)
