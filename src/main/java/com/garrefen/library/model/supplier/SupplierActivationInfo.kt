/*
 * Gson fills the private supplier, token and firebase_token fields from JSON; the class exposes no
 * accessors for them.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SupplierActivationInfo : Serializable {
    @SerializedName("supplier")
    private var mSupplier: Supplier? = null
    @SerializedName("token")
    private var mToken: String? = null
    @SerializedName("firebase_token")
    private var mFirebaseToken: String? = null
}
