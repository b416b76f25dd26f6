/*
 * Bundles the coordinate to look up with field flags, which default to AreaFields().
 */
package com.garrefen.library.model.nationwide

data class AdminAreaRequest(
    val fields: AreaFields = AreaFields(),
    val point: AreaPoint
)
