/*
 * Logs the outcome of a Milatro ringing signal: failures are logged after the base onError runs,
 * successes are logged, and progress only reaches the base class.
 */
package com.garrefen.supplier.service

import util.Logger

import com.milatro.exception.MilatroError
import com.milatro.listener.StatusListener

class RingSignalListener : StatusListener() {

    override fun onError(error: MilatroError?) {
        super.onError(error)
        Logger.log("Milatro", "Send ring signal failed")
    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
    }

    override fun onSuccess() {
        Logger.log("Milatro", "Send ring signal")
    }
}
