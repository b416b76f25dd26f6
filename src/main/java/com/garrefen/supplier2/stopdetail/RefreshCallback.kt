/*
 * For a refresh request, onStart dismisses the fragment's loading state, and a successful result
 * reloads the stop.
 */
package com.garrefen.supplier2.stopdetail

import app.network.ApiCallback

class RefreshCallback(
    private val fragment: StopDetailV1Fragment
) : ApiCallback<Unit?>() {

    override fun onStart() {
        fragment.dismissLoading()
    }

    override fun onSuccess(data: Unit?) {
        fragment.reloadStop()
    }
}
