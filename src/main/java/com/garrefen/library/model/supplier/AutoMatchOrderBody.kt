/*
 * Request body whose type is set to auto_match and which adds an exposed cod amount.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AutoMatchOrderBody : AutoAcceptBody() {

    init {
        type = "auto_match"
    }

    @Expose
    @SerializedName("cod")
    var cod: Double = 0.0
}
