/*
 * An ApiCallback for string results that ignores both success and error.
 */
package com.garrefen.supplier

import di.ApiCallback
import di.ApiError

class StringCallback : ApiCallback<String>() {
  override fun onSuccess(result: String) {
  }

  override fun onError(errorResponse: ApiError) {
  }
}
