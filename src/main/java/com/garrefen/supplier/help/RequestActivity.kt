package com.garrefen.supplier.help

import android.content.Context
import locale.LocaleContextWrapper
import app.dialog.AppSettings

/**
 * Force RequestActivity to use the same language with the app
 */
class RequestActivity : zendesk.support.request.RequestActivity() {
    /**
     * Wrapping the context before super means the resources this screen loads follow
     * AppSettings.defaultLanguage.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppSettings.defaultLanguage))
    }
}
