/*
 * A StatusListener whose success and MilatroError callbacks both do nothing, discarding every
 * result.
 */
package com.garrefen.supplier

import com.milatro.exception.MilatroError
import com.milatro.listener.StatusListener

class SilentStatusListener : StatusListener() {
    override fun onSuccess() {
    }

    override fun onError(error: MilatroError) {
    }
}
