/*
 * Gson-mapped auto-match option treated as an AutoAcceptFilter, with a cod amount and an assign
 * type. The constants hold the two assign-type strings. cod is private and can be written only
 * through setCOD.
 */
package com.garrefen.library.model.supplier

import com.garrefen.library.model.AutoAcceptFilter
import com.google.gson.annotations.SerializedName

class AutoMatchOrdersStatus : AutoAcceptFilter() {
    companion object {
        const val AUTO_ASSIGN = "AUTO_ASSIGN"
        const val RECOMMEND_ASSIGN = "RECOMMEND"
    }

    @SerializedName("cod")
    private var cod: Double = 0.0

    @SerializedName("assign_type")
    var assignType: String? = null

    fun setCOD(cod: Double) {
        this.cod = cod
    }

}
