/*
 * On success, stores the language given at construction as the current language, ignoring the
 * result value; the start callback does nothing.
 */
package com.garrefen.supplier

import app.dialog.AppSettings
import app.network.ApiCallback

class ShowMessageAction(private val language: String) : ApiCallback<Unit>() {
  override fun onSuccess(result: Unit?) {
    AppSettings.setCurrentLanguage(language)
  }

  override fun onStart() {
  }
}
