/*
 * Handles a status update by only logging success under the uniformCheck tag; start does nothing
 * and onError just returns false.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.network.ApiCallback
import app.util.Logger2

class OfflineStatusCallback : ApiCallback<Unit?>() {

    override fun onStart() {

    }

    override fun onSuccess(result: Unit?) {
        Logger2.log("uniformCheck", "update status to offline success")
    }

    override fun onError(ex: Throwable): Boolean {
        return false
    }
}
