/*
 * Receives the outcome of a push-token registration. Success logs and marks the supplier screen
 * ready, while failure only logs, leaving the ready flag as it was.
 */
package com.garrefen.supplier

import app.util.Logger2
import com.milatro.exception.MilatroError
import com.milatro.listener.StatusListener

class MilatroRegistrationListener(private val activity: SupplierMainActivity) : StatusListener() {
    override fun onSuccess() {
        Logger2.log("Milatro", "Registered push token")
        activity.setReady(true)
    }

    override fun onError(error: MilatroError?) {
        // The base handling runs first; a null error logs its message as "null".
        super.onError(error)
        Logger2.log("Milatro", "Registered push token failed ${error?.message}")
    }
}
