package com.garrefen.library.model

import com.google.gson.annotations.SerializedName

/**
 * Base of the auto-accept modes (nearby destination, hub, auto match, ride connecting): each mode
 * is switched on or off by the server's "enable" flag.
 */
open class AutoAcceptFilter {
    @SerializedName("enable")
    var isEnable: Boolean? = false
}
