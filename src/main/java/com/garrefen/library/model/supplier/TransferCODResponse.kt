/*
 * Reads an optional deeplink from the JSON key "deeplink", which may be null.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class TransferCODResponse( @SerializedName("deeplink")
                                val deeplink : String?)
