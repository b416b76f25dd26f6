package com.garrefen.supplier

import app.network.ApiCallback
import app.util.Logger2
import com.garrefen.library.model.Profile

/**
 * Passes the loaded profile to the activity.
 */
class UserProfileCallback(private val activity: SupplierMainActivity) : ApiCallback<Profile?>() {

    override fun onStart() {
    }

    override fun onSuccess(data: Profile?) {
        // data may be null and is passed on unchanged.
        activity.applyProfile(data)
    }

    /**
     * Logs the error message for debugging purposes, then applies the default handling.
     *
     * @param error The throwable that represents the error that occurred.
     * @return The result of the default handling.
     */
    override fun onError(error: Throwable): Boolean {
        // Logs only the message, then defers to the default handling.
        Logger2.log("mainActivityCheckk", "call count order from get user err, stauts " + error.message)
        return super.onError(error)
    }

}
