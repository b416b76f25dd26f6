/*
 * Holds a station list response with a message and an integer status.
 */
package com.garrefen.library.model.supplier

data class GHNStationResponse(
        val msg: String = "",
        val data: List<Station>?,
        val status: Int = 0
)
