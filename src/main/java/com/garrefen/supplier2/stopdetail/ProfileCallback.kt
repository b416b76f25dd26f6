/*
 * Stores the supplier from a fetched Profile on the app instance and logs its account status. A
 * null profile leaves the stored supplier unchanged.
 */
package com.garrefen.supplier2.stopdetail

import app.network.ApiCallback
import app.util.Logger2
import com.garrefen.library.model.Profile
import com.garrefen.supplier.App

@Suppress("NAME_SHADOWING")
class ProfileCallback : ApiCallback<Profile?>() {

    override fun onStart() {}

    override fun onSuccess(data: Profile?) {
        if (data != null) {
            App.instance.supplier = data.supplier
            Logger2.log("supplierStatus", App.instance.supplier?.accountStatus)
        }
    }
}
