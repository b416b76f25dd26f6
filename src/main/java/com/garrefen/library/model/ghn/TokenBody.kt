/*
 * Pairs a mutable token with a nullable district id held as a string.
 */
package com.garrefen.library.model.ghn

data class TokenBody(
    var token: String = "",
    var districtId: String?
)
