/*
 * A ResponseCallback that ignores both successful responses and API errors.
 */
package com.garrefen.supplier

import di.ResponseCallback
import di.ApiError

class SilentResponseCallback : ResponseCallback<Void>() {
    override fun onSuccess(response: Void?) {}
    override fun onError(errorResponse: ApiError) {}
}
