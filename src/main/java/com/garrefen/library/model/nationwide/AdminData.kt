/*
 * Holds one administrative area from a response; Gson maps level_vn, _id and name_vn onto
 * camelCase properties, and absent keys keep their defaults.
 */
package com.garrefen.library.model.nationwide

import com.google.gson.annotations.SerializedName

data class AdminData(
    @SerializedName("level_vn")
    val levelVn: String = "",
    val level: Int = 0,
    val name: String = "",
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("name_vn")
    val nameVn: String = ""
)
