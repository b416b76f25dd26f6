/*
 * Describes one ward by code and name, tied to its province and district ids.
 */
package com.garrefen.library.model.ghn

data class WardItem(
    val provinceID: Int = 0,
    val wardCode: String = "",
    val districtID: Int = 0,
    val wardName: String = "",
    val districtCode: String = ""
)
